/*
 * Holds one file's download state. download copies the url's body to a .part file beside filePath,
 * updating hasDownloadSize as it goes, and renames the file to filePath only at the end. It needs
 * setCookieCache called first, because the session cookie is read from that cache.
 */
package elearning.base.util.download;

import android.os.Handler;

import elearning.base.framework.common.connection.cookie.manager.CookieCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** A material's file: its url, where it goes and how much has come. */
public class DownloadTask {
	public String url;
	public String type;
	public String fileName;
	public boolean canDownload = true;
	public long totalSize;
	public long hasDownloadSize;
	public String filePath;
	public boolean isSysOpen;
	public boolean isDownloading;
	private CookieCache cookieCache;

	public void setCookieCache(CookieCache cookieCache) {
		this.cookieCache = cookieCache;
	}

	/** Downloads url to filePath (shown once complete) with the session cookies, sending what as bytes come. */
	public boolean download(Handler handler, int what) {
		// Writing to a side file means filePath exists only once the whole body has arrived.
		File part = new File(filePath + ".part");
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			String cookie = cookieCache.getCookie();
			if (cookie != null) {
				connection.setRequestProperty("Cookie", cookie);
			}
			if (connection.getResponseCode() != 200) {
				return false;
			}
			hasDownloadSize = 0;
			// getContentLength gives -1 when the server sends no length, so totalSize may be -1
			// until the end.
			totalSize = connection.getContentLength();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(part);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				hasDownloadSize += n;
				// At most one progress message waits in the queue, so a fast download does not
				// flood the Handler.
				if (!handler.hasMessages(what)) {
					handler.sendEmptyMessage(what);
				}
			}
			out.close();
			in.close();
			connection.disconnect();
			// The byte count received replaces the header's length, which covers an unknown length
			// of -1.
			totalSize = hasDownloadSize;
			// The result is the rename's success, so a failed rename returns false even after a
			// full download.
			return part.renameTo(new File(filePath));
		} catch (IOException e) {
			e.printStackTrace();
			part.delete();
			return false;
		}
	}
}
