package elearning.base.util.parse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one field of a JSON object; a missing field throws.
 */
public class ParserJSONUtil {

	public static String getString(String key, JSONObject jsonObject) throws JSONException {
		return jsonObject.getString(key);
	}

	public static int getInt(String key, JSONObject jsonObject) throws JSONException {
		return jsonObject.getInt(key);
	}

	public static boolean getBoolean(String key, JSONObject jsonObject) throws JSONException {
		return jsonObject.getBoolean(key);
	}
}
