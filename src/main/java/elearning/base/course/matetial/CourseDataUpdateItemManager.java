/*
 * Posts the session key and course id to the material-list url and turns the answer's Data array
 * into materials. parse gives each item a folder under the app's storage folder. It hands the
 * subclass hooks the raw JSON to fill the file name and other fields. An item with a url is kept
 * with its download path. One without is written out by writeIllustration and kept only if its
 * file then exists.
 */
package elearning.base.course.matetial;

import android.text.TextUtils;

import config.ResourceFactory;

import elearning.base.common.App;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.common.connection.http.url.UrlHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The current course's materials from the server's list, shaped by the subclass's hooks.
 */
public abstract class CourseDataUpdateItemManager {

	/** The materials, or null when the server gave no answer. */
	public List<CourseDownloadMaterial> getMaterials() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()));
		params.add(new BasicNameValuePair("CourseId", App.currentCourse.id));
		ResponseInfo info = CSInteraction.getInstance().post(UrlHelper.getMaterialListUrl(),
				new UFSParams(UFSParams.ParamType.JSON, params));
		try {
			// A JSON error in the answer or in any item gives null, as a failed request does.
			return info.isResponseOK() ? parse(new JSONObject(info.responseString).getJSONArray("Data")) : null;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The items in their folder: an illustration written to its file, a download with its file name. */
	public List<CourseDownloadMaterial> parse(JSONArray data) throws JSONException {
		String folder = ResourceFactory.BASE_PATH_ON_SDCARD + getSubDir();
		// Created before any item so that writeIllustration can write into it.
		new File(folder).mkdirs();
		List<CourseDownloadMaterial> list = new ArrayList<CourseDownloadMaterial>();
		for (int i = 0; i < data.length(); i++) {
			JSONObject json = data.getJSONObject(i);
			CourseDownloadMaterial item = new CourseDownloadMaterial();
			item.name = json.getString("Name");
			// optString gives an empty string for a missing Url, which sends the item down the
			// illustration path.
			item.url = json.optString("Url");
			item.foloderPath = folder;
			resolveFileName(item, item.url, json);
			resolveOthers(item, json);
			if (!TextUtils.isEmpty(item.url)) {
				// dealFileName's result is joined straight onto folder, so it must begin with a
				// separator when getSubDir does not end with one.
				item.fileName = folder + dealFileName(item);
				list.add(item);
				continue;
			}
			writeIllustration(item);
			// Left out when not written (its name would leave the folder)
			if (!TextUtils.isEmpty(item.fileName) && new File(item.fileName).isFile()) {
				list.add(item);
			}
		}
		return list;
	}

	protected abstract void resolveFileName(CourseDownloadMaterial courseUpdateItem, String url, JSONObject jsonObject);

	protected abstract void resolveOthers(CourseDownloadMaterial courseUpdateItem, JSONObject jsonObject);

	protected abstract void writeIllustration(CourseDownloadMaterial courseDownloadMaterial);

	protected abstract String getSubDir();

	protected abstract String dealFileName(CourseDownloadMaterial courseUpdateItem);
}
