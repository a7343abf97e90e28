/*
 * Fetches one list of the current course's items. getResponseString posts the session key and
 * course id to the url the subclass gives, and parse turns the answer's Data array into items
 * through parseItem. AbstractManager stores a good answer and falls back to the stored one.
 */
package elearning.base.course;

import android.content.Context;
import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.UFSParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The current course's items. Subclasses keep no fields: the stored answers are keyed by them
 * (not by url, a field of this class).
 */
public abstract class CourseItemManager<T> extends AbstractManager<List<T>> {

	private String url;

	public CourseItemManager(Context context, String url) {
		super(context);
		this.url = url;
	}

	protected abstract T parseItem(JSONObject json) throws Exception;

	@Override
	protected String getResponseString(Bundle args) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()));
		params.add(new BasicNameValuePair("CourseId", App.currentCourse.id));
		ResponseInfo info = CSInteraction.getInstance().post(url, new UFSParams(UFSParams.ParamType.JSON, params));
		// A failed request gives null, so getDataServerPriority returns the stored answer instead.
		return info.isResponseOK() ? info.responseString : null;
	}

	@Override
	protected List<T> parse(String responseString) {
		try {
			JSONArray data = new JSONObject(responseString).getJSONArray("Data");
			List<T> list = new ArrayList<T>();
			for (int i = 0; i < data.length(); i++) {
				// One item that fails to parse makes the whole list null, not a shorter list. An
				// empty Data array gives an empty list.
				list.add(parseItem(data.getJSONObject(i)));
			}
			return list;
		} catch (Exception e) {
			return null;
		}
	}
}
