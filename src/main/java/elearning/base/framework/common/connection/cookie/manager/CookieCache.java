package elearning.base.framework.common.connection.cookie.manager;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The session cookies that the server set, sent again with every request and download.
 */
public class CookieCache {

	private static CookieCache instance;
	private Map<String, String> cookies = new LinkedHashMap<String, String>();

	public static synchronized CookieCache getInstance(Context context) {
		if (instance == null) {
			instance = new CookieCache();
		}
		return instance;
	}

	/** Keeps the name=value part of each Set-Cookie header. */
	public synchronized void save(List<String> setCookieHeaders) {
		if (setCookieHeaders == null) {
			return;
		}
		for (String header : setCookieHeaders) {
			String pair = header.split(";")[0];
			int index = pair.indexOf('=');
			if (index > 0) {
				cookies.put(pair.substring(0, index).trim(), pair.substring(index + 1).trim());
			}
		}
	}

	/** The Cookie header's value, or null when there is no cookie. */
	public synchronized String getCookie() {
		StringBuilder cookie = new StringBuilder();
		for (Map.Entry<String, String> entry : cookies.entrySet()) {
			cookie.append(cookie.length() == 0 ? "" : "; ").append(entry.getKey()).append('=').append(entry.getValue());
		}
		return cookie.length() == 0 ? null : cookie.toString();
	}
}
