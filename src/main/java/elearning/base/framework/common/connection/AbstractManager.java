package elearning.base.framework.common.connection;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.util.cryption.MD5Util;

import java.lang.reflect.Field;

/**
 * Asks the server (getResponseString) and turns the answer into T (parse). The last good answer of
 * each request is stored on the device, keyed by the manager, the user, the course, the args and
 * the manager's own fields, so another user, course or request never gets it.
 */
public class AbstractManager<T> {

	protected Context context;

	public AbstractManager(Context context) {
		this.context = context;
	}

	protected String getResponseString(Bundle args) {
		return null;
	}

	protected T parse(String responseString) {
		return null;
	}

	public T getDataFromServer(Bundle args) {
		return parse(getResponseString(args));
	}

	/** The server's answer, else the last stored one. */
	public T getDataServerPriority(Bundle args) {
		String response = getResponseString(args);
		T result = response == null ? null : parse(response);
		if (result == null) {
			return getLocalData(args);
		}
		getStore().edit().putString(getKey(args), response).commit();
		return result;
	}

	/** The stored answer, else the server's. */
	public T getDataLocalPriority(Bundle args) {
		T result = getLocalData(args);
		return result != null ? result : getDataServerPriority(args);
	}

	private T getLocalData(Bundle args) {
		String stored = getStore().getString(getKey(args), null);
		return stored == null ? null : parse(stored);
	}

	private SharedPreferences getStore() {
		return context.getSharedPreferences("ManagerCache", Context.MODE_PRIVATE);
	}

	private String getKey(Bundle args) {
		StringBuilder key = new StringBuilder(getClass().getName());
		key.append('|').append(App.user == null ? "" : App.user.studentId);
		key.append('|').append(App.currentCourse == null ? "" : App.currentCourse.id);
		if (args != null) {
			for (String name : args.keySet()) {
				key.append('|').append(name).append('=').append(args.get(name));
			}
		}
		for (Field field : getClass().getDeclaredFields()) {
			field.setAccessible(true);
			try {
				key.append('|').append(field.get(this));
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return MD5Util.getMD5String(key.toString());
	}
}
