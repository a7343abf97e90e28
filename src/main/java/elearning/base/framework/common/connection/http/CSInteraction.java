/*
 * Sends one request as an HTTP POST and gathers the outcome in a ResponseInfo. The shared instance
 * keeps no state of its own. The state it does share is CookieCache: its cookie goes out with each
 * request, and the Set-Cookie headers of each answer are stored back in it unless the caller
 * passes saveCookie false. A session cookie set by one reply therefore rides on every later post.
 * The body and content type come from UFSParams, and the answer is read as UTF-8 text whatever its
 * status.
 */
package elearning.base.framework.common.connection.http;

import elearning.MApplication;
import elearning.base.framework.common.connection.cookie.manager.CookieCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Talks to the server: an HTTP POST of the params, with the session cookies.
 */
public class CSInteraction {

	private static CSInteraction instance = new CSInteraction();

	public static CSInteraction getInstance() {
		return instance;
	}

	public ResponseInfo post(String url, UFSParams params) {
		return post(url, params, true);
	}

	/**
	 * @param saveCookie whether the cookies that the server sets are kept in CookieCache.
	 */
	public ResponseInfo post(String url, UFSParams params, boolean saveCookie) {
		ResponseInfo responseInfo = new ResponseInfo();
		CookieCache cookieCache = CookieCache.getInstance(MApplication.instance);
		try {
			// Any IOException from here on, such as a refused connection or a timeout, lands in
			// the catch below. That leaves responseCode 0 and responseString null, so isResponseOK
			// is false and hasError is true.
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(30000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", params.getContentType());
			if (cookieCache.getCookie() != null) {
				connection.setRequestProperty("Cookie", cookieCache.getCookie());
			}
			OutputStream out = connection.getOutputStream();
			out.write(params.getBody().getBytes("UTF-8"));
			out.close();
			responseInfo.responseCode = connection.getResponseCode();
			if (saveCookie) {
				// Header names are case-insensitive; the JDK keeps the server's case (e.g. "Set-cookie")
				for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
					// getHeaderFields also holds the status line under a null key.
					// equalsIgnoreCase(null) is false, so that entry is passed over.
					if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
						cookieCache.save(header.getValue());
					}
				}
			}
			// A non-200 reply still yields a string, read from the error stream, so callers must
			// test isResponseOK to tell success. getErrorStream may return null, and the guard
			// below then leaves the string empty rather than null.
			InputStream in = responseInfo.isResponseOK() ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; in != null && (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			responseInfo.responseString = body.toString("UTF-8");
			connection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return responseInfo;
	}
}
