package org.geometerplus.android.fbreader.api;

/**
 * Stand-in for the outside e-book reader's intent constants, which no registry serves: only the
 * field that CApplication sets.
 */
public class FBReaderIntents {
	public static String DEFAULT_PACKAGE;
}
