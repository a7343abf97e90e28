/*
 * Logs a student in by posting the id and password to the login address, and builds a User from
 * the reply's Data object.
 */
package elearning.base.login.manager;

import android.content.Context;

import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.common.connection.http.url.UrlHelper;
import elearning.base.login.model.User;
import elearning.base.util.parse.ParserJSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UserManager {

	public UserManager(Context context) {
	}

	/** Logs in on the server: the user, or null when the server refuses or cannot be reached. */
	public User getFromNetwork(String studentId, String password) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("StudentId", studentId));
		params.add(new BasicNameValuePair("Password", password));
		ResponseInfo responseInfo = CSInteraction.getInstance().post(UrlHelper.getLoginUrl(),
				new UFSParams(UFSParams.ParamType.JSON, params));
		// A refused login with a non-200 status, and a failed connection with status 0, both end
		// here as null.
		if (!responseInfo.isResponseOK()) {
			return null;
		}
		try {
			// All four fields must be present as strings. If any is missing, getString throws and
			// the whole login yields null.
			JSONObject data = new JSONObject(responseInfo.responseString).getJSONObject("Data");
			User user = new User();
			user.studentId = ParserJSONUtil.getString("StudentId", data);
			user.name = ParserJSONUtil.getString("Name", data);
			// Later requests send this key as SessionKey through User.getUFSSesstionKey.
			user.sessionKey = ParserJSONUtil.getString("SessionKey", data);
			user.qyffId = ParserJSONUtil.getString("QyffId", data);
			return user;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
