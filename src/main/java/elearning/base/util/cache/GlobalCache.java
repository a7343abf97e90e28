package elearning.base.util.cache;

import android.content.Context;

import elearning.MApplication;

/** Values kept on the device for every user. */
public class GlobalCache {

	public static void cacheBoolean(String key, boolean value) {
		MApplication.instance.getSharedPreferences("GlobalCache", Context.MODE_PRIVATE).edit()
				.putBoolean(key, value).commit();
	}
}
