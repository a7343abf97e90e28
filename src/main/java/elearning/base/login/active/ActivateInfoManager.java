/*
 * Posts an activation code to the server and turns the reply into a ResultInfo. The inherited
 * getDataFromServer gets the text from getResponseString and hands it to parse. The session key is
 * read from App.user, so a user must be logged in first.
 */
package elearning.base.login.active;

import android.content.Context;
import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.common.connection.http.url.UrlHelper;
import elearning.base.util.parse.ParserJSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import payments.model.ResultInfo;

/**
 * Sends an activation code (args: ProductId, Code) to the server.
 */
public class ActivateInfoManager extends AbstractManager<ResultInfo> {

	public ActivateInfoManager(Context context) {
		super(context);
	}

	/** The server's verdict, or null when it did not answer. */
	public ResultInfo checkActivateInfo(Bundle args) {
		return getDataFromServer(args);
	}

	@Override
	protected String getResponseString(Bundle args) {
		// The first parameter is the logged-in user's session key.
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()));
		params.add(new BasicNameValuePair("ProductId", args.getString("ProductId")));
		params.add(new BasicNameValuePair("Code", args.getString("Code")));
		ResponseInfo responseInfo = CSInteraction.getInstance().post(UrlHelper.getActivateUrl(),
				new UFSParams(UFSParams.ParamType.JSON, params));
		// A non-200 status gives null, so a server error body is never parsed.
		return responseInfo.isResponseOK() ? responseInfo.responseString : null;
	}

	@Override
	protected ResultInfo parse(String responseString) {
		try {
			// The reply must be shaped as {"Data":{"ActiveResult":bool,"ErrorMessage":string}}. A
			// missing field, a wrong type or text that is not JSON throws, and the catch turns
			// that into null. The returned object's orderStatus stays 0.
			JSONObject data = new JSONObject(responseString).getJSONObject("Data");
			ResultInfo resultInfo = new ResultInfo();
			resultInfo.activeResult = ParserJSONUtil.getBoolean("ActiveResult", data);
			resultInfo.errorMessage = ParserJSONUtil.getString("ErrorMessage", data);
			return resultInfo;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
