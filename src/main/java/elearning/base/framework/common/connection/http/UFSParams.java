/*
 * Turns name-value pairs into the JSON body and content type that CSInteraction posts.
 */
package elearning.base.framework.common.connection.http;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parameters of one request. JSON sends the pairs as one JSON object.
 */
public class UFSParams {

	public enum ParamType {
		JSON
	}

	private JSONObject json = new JSONObject();

	/**
	 * The type is not read; every instance builds JSON. With a repeated name the last value wins,
	 * and a null value leaves its key out of the body, since JSONObject.put with null removes the
	 * key.
	 */
	public UFSParams(ParamType type, List<BasicNameValuePair> pairs) {
		try {
			for (BasicNameValuePair pair : pairs) {
				json.put(pair.getName(), pair.getValue());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getContentType() {
		return "application/json; charset=utf-8";
	}

	public String getBody() {
		return json.toString();
	}
}
