/*
 * Posts the session key to the course-list url and reads each Data entry's Id and Name into a
 * Course. When this fails, getDataServerPriority falls back to the stored list.
 */
package elearning.base.course;

import android.content.Context;
import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.course.model.Course;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.common.connection.http.url.UrlHelper;
import elearning.base.util.parse.ParserJSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The logged-in user's courses.
 */
public class CourseListManager extends AbstractManager<List<Course>> {

	public CourseListManager(Context context) {
		super(context);
	}

	@Override
	protected String getResponseString(Bundle args) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// No CourseId is sent, but AbstractManager's key still takes App.currentCourse's id. A
		// list stored while one course was chosen is found again only while that course is chosen.
		params.add(new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()));
		ResponseInfo responseInfo = CSInteraction.getInstance().post(UrlHelper.getCourseListUrl(),
				new UFSParams(UFSParams.ParamType.JSON, params));
		return responseInfo.isResponseOK() ? responseInfo.responseString : null;
	}

	@Override
	protected List<Course> parse(String responseString) {
		List<Course> list = new ArrayList<Course>();
		try {
			JSONArray data = new JSONObject(responseString).getJSONArray("Data");
			for (int i = 0; i < data.length(); i++) {
				Course course = new Course();
				course.id = ParserJSONUtil.getString("Id", data.getJSONObject(i));
				course.name = ParserJSONUtil.getString("Name", data.getJSONObject(i));
				list.add(course);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A missing Data array or a bad entry gives null for the whole list, so the stored
			// list is used.
			list = null;
		}
		return list;
	}
}
