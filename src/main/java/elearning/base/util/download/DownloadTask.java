package elearning.base.util.download;

import elearning.base.framework.common.connection.cookie.manager.CookieCache;

public class DownloadTask {
	public String type;
	public String fileName;
	public boolean canDownload = true;
	public long totalSize;
	public long hasDownloadSize;
	public String filePath;
	public boolean isSysOpen;
	private CookieCache cookieCache;

	public void setCookieCache(CookieCache cookieCache) {
		this.cookieCache = cookieCache;
	}
}
