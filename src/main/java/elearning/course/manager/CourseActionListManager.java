/*
 * Fetches the action list for the current course and turns each entry of the response's Data array
 * into an ActionInfo with its access URL, name, description and id.
 */
package elearning.course.manager;

import android.content.Context;
import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.common.connection.http.url.UFSUrlHelper;
import elearning.base.util.parse.ParserJSONUtil;
import elearning.course.model.ActionInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class CourseActionListManager extends AbstractManager<List<ActionInfo>> {

	public CourseActionListManager(Context context) {
		super(context);
	}

	@Override
	protected String getResponseString(Bundle args) {
		// The request sends only the session key and the current course id, so App.user and
		// App.currentCourse must be set before the call.
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("SessionKey", App.user
				.getUFSSesstionKey()));
		params.add(new BasicNameValuePair("CourseId", App.currentCourse.id));
		ResponseInfo responseInfo = CSInteraction.getInstance().post(
				UFSUrlHelper.getCourseActionListUrl(),
				new UFSParams(UFSParams.ParamType.JSON, params));
		// A response that is not OK returns null instead of a response body.
		return responseInfo.isResponseOK() ? responseInfo.responseString : null;
	}

	@Override
	protected List<ActionInfo> parse(String response) {
		List<ActionInfo> list;
		// The list is created inside the try, so any failure discards the entries parsed so far.
		try {
			list = new ArrayList<ActionInfo>();
			JSONObject jsonObject = new JSONObject(response);
			JSONArray actionArray = jsonObject.getJSONArray("Data");
			for (int i = 0; i < actionArray.length(); i++) {
				JSONObject items = actionArray.getJSONObject(i);
				ActionInfo info = new ActionInfo();
				info.acessUrl = ParserJSONUtil.getString("AcessUrl", items);
				info.name = ParserJSONUtil.getString("Name", items);
				info.description = ParserJSONUtil.getString("Description",
						items);
				info.Id = ParserJSONUtil.getString("Id", items);
				list.add(info);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// On any parse error the result comes from the base manager's parse instead of a
			// partly filled list.
			list = super.parse(response);
		}
		return list;
	}
}
