/*
 * Stores flags and strings per user. Each group is a SharedPreferences file named after the group
 * and the logged-in student's id, so App.user must be set before any call.
 */
package elearning.base.util.cache;

import android.content.Context;
import android.content.SharedPreferences;

import elearning.MApplication;
import elearning.base.common.App;

/** Values kept on the device for the logged-in user, in groups. */
public class UserReqCache {

	private static SharedPreferences getGroup(String group) {
		// For example, group ELearning for student 1001 reads the file ELearning_1001. Another
		// user on the same device gets separate values.
		return MApplication.instance.getSharedPreferences(group + "_" + App.user.studentId, Context.MODE_PRIVATE);
	}

	public static void putBoolean(String group, String key, boolean value) {
		getGroup(group).edit().putBoolean(key, value).commit();
	}

	public static void put(String group, String key, String value) {
		getGroup(group).edit().putString(key, value).commit();
	}

	public static boolean getBoolean(String group, String key) {
		// A key never stored reads as false.
		return getGroup(group).getBoolean(key, false);
	}
}
