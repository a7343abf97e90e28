/*
 * Fetches the user's products, and how each can be paid, as a list of PayInfo. getResponseString
 * posts the session key and QyffId, and parse walks the Data array, building each PayInfo with its
 * PayTypeList.
 */
package payments.manager;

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
import org.json.JSONArray;
import org.json.JSONObject;

import payments.model.PayInfo;

/**
 * The logged-in user's products, whether each is paid, and how it can be paid.
 */
public class PayInfoManager extends AbstractManager<List<PayInfo>> {

	public PayInfoManager(Context context) {
		super(context);
	}

	@Override
	protected String getResponseString(Bundle args) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()));
		// The QyffId is read from App.qyffId, not from the logged-in User.
		params.add(new BasicNameValuePair("QyffId", App.qyffId));
		ResponseInfo responseInfo = CSInteraction.getInstance().post(UrlHelper.getPayInfoUrl(),
				new UFSParams(UFSParams.ParamType.JSON, params));
		// A non-200 status or a failed connection gives null instead of a body.
		return responseInfo.isResponseOK() ? responseInfo.responseString : null;
	}

	@Override
	protected List<PayInfo> parse(String responseString) {
		List<PayInfo> list = new ArrayList<PayInfo>();
		try {
			// An empty Data array gives an empty list, not null.
			JSONArray data = new JSONObject(responseString).getJSONArray("Data");
			for (int i = 0; i < data.length(); i++) {
				JSONObject item = data.getJSONObject(i);
				PayInfo payInfo = new PayInfo();
				payInfo.productId = ParserJSONUtil.getString("ProductId", item);
				payInfo.productName = ParserJSONUtil.getString("ProductName", item);
				payInfo.feeId = ParserJSONUtil.getString("FeeId", item);
				payInfo.paid = ParserJSONUtil.getBoolean("IsPaid", item);
				// Every product needs a PayTypeList, even an empty one, or the whole parse fails.
				JSONArray types = item.getJSONArray("PayTypeList");
				for (int j = 0; j < types.length(); j++) {
					PayInfo.PayType payType = new PayInfo.PayType();
					// Each pay type needs an int TypeId and a string TypeName.
					payType.typeId = ParserJSONUtil.getInt("TypeId", types.getJSONObject(j));
					payType.typeName = ParserJSONUtil.getString("TypeName", types.getJSONObject(j));
					payInfo.payTypeList.add(payType);
				}
				list.add(payInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any error discards the whole list, including products already read. For example, if
			// the third of three products lacks FeeId, the result is null, not two items.
			list = null;
		}
		return list;
	}
}
