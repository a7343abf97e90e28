/*
 * Specialises the course material download manager: it reads each item's file name, illustration
 * and type from JSON, and writes the illustration to an HTML file when an item has no URL. It also
 * keeps every file it writes inside the item's folder, and makes stored file names distinct by
 * inserting the MD5 of the URL before the extension.
 */
package elearning.course.manager;

import android.text.TextUtils;

import elearning.base.course.matetial.CourseDataUpdateItemManager;
import elearning.base.course.matetial.CourseDownloadMaterial;
import elearning.base.util.cryption.MD5Util;
import elearning.base.util.parse.ParserJSONUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadMaterialMng extends CourseDataUpdateItemManager {

	private static final String FILE_SUB = ".html";
	/**
	 * Returned by getSubDir as the subdirectory used for this course's downloads.
	 */
	private static final String SUB_DIRECTORY = "/ZSDXDE/";

	@Override
	protected void resolveFileName(CourseDownloadMaterial courseUpdateItem,
			String url, JSONObject jsonObject) {
		try {
			courseUpdateItem.fileName = ParserJSONUtil.getString("FileName",
					jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// 处理课程内容和类型
	@Override
	protected void resolveOthers(CourseDownloadMaterial courseUpdateItem,
			JSONObject jsonObject) {
		try {
			courseUpdateItem.illustration = ParserJSONUtil.getString(
					"Illustration", jsonObject);
			courseUpdateItem.type = ParserJSONUtil.getString("Type", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void writeIllustration(
			CourseDownloadMaterial courseDownloadMaterial) {
		// An HTML file is written only when an item has no download URL but does have illustration
		// text; items with a URL are left alone.
		if (TextUtils.isEmpty(courseDownloadMaterial.url)
				&& !TextUtils.isEmpty(courseDownloadMaterial.illustration)) { // 没有下载地址时把说明文字写入 html 文件
			String fileName = courseDownloadMaterial.foloderPath
					+ courseDownloadMaterial.name + FILE_SUB;
			File file = new File(fileName);
			try {
				// If the item name contains path parts such as "../", the resolved file can fall
				// outside the folder, and in that case nothing is written. For example, folder
				// "/a/b/" with name "../x" resolves to "/a/x.html" and is skipped.
				if (!isInsideFolder(courseDownloadMaterial.foloderPath, file)) {
					return;
				}
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			// fileName is set before writing, so it points at the HTML path even if creating or
			// writing the file fails later.
			courseDownloadMaterial.fileName = fileName;

			try {
				file.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			FileWriter write = null;
			try {
				write = new FileWriter(file);
				write.write(courseDownloadMaterial.illustration);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (write != null) {
					try {
						write.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	private static boolean isInsideFolder(String folderPath, File file)
			throws IOException {
		// An empty folder path is treated as the current directory. The trailing separator keeps a
		// folder such as "/a/bc" from counting as inside "/a/b".
		String base = new File(TextUtils.isEmpty(folderPath) ? "."
				: folderPath).getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	@Override
	protected String getSubDir() {
		return SUB_DIRECTORY;
	}

	@Override
	protected String dealFileName(CourseDownloadMaterial courseUpdateItem) {
		// getName drops any directory part. The MD5 of the URL then goes before the last dot, so
		// "notes.pdf" becomes "notes" + md5 + ".pdf". A name with no dot, or whose only dot comes
		// first (index 0), is returned unchanged.
		String md5String = MD5Util.getMD5String(courseUpdateItem.url);
		String fileName = new File(courseUpdateItem.fileName).getName();
		int index = fileName.lastIndexOf(".");
		if (index > 0) {
			StringBuffer stringBuffer = new StringBuffer();
			fileName = stringBuffer.append(fileName, 0, index).append(md5String)
					.append(fileName, index, fileName.length()).toString();
		}
		return fileName;
	}
}
