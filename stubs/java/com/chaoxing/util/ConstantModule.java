package com.chaoxing.util;

import java.io.File;

/**
 * Stand-in for the outside reader SDK's settings class, which no registry serves: only the two
 * fields that CApplication sets.
 */
public class ConstantModule {
	public static String packageName;
	public static File homeFolder;
}
