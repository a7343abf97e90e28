/*
 * One shared instance, made when the class loads, keeps the cookie cache last given to
 * setCookieCache.
 */
package elearning.base.course.homework.base.manager.image;

import elearning.base.framework.common.connection.cookie.manager.CookieCache;

public class ImageStore {
	private static ImageStore instance = new ImageStore();
	private CookieCache cookieCache;

	public static ImageStore getInstance() {
		return instance;
	}

	public void setCookieCache(CookieCache cookieCache) {
		this.cookieCache = cookieCache;
	}
}
