/*
 * Asks the server for the payment status of one order and reads back only OrderStatus. The
 * inherited AbstractManager flow passes the posted reply's text to parse. The session key comes
 * from App.user, so a user must be logged in.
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
import org.json.JSONObject;

import payments.model.ResultInfo;

/**
 * Asks whether the order of the product and fee in the args (ProductId, FeeId) is paid.
 */
public class CheckOrderStatusManager extends AbstractManager<ResultInfo> {

	public CheckOrderStatusManager(Context context) {
		super(context);
	}

	@Override
	protected String getResponseString(Bundle args) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// A null ProductId or FeeId from the args is left out of the body, since UFSParams drops
		// null values.
		params.add(new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()));
		params.add(new BasicNameValuePair("ProductId", args.getString("ProductId")));
		params.add(new BasicNameValuePair("FeeId", args.getString("FeeId")));
		ResponseInfo responseInfo = CSInteraction.getInstance().post(UrlHelper.getOrderStatusUrl(),
				new UFSParams(UFSParams.ParamType.JSON, params));
		// Only a 200 reply's body is passed on; any other status or a failed connection gives
		// null.
		return responseInfo.isResponseOK() ? responseInfo.responseString : null;
	}

	@Override
	protected ResultInfo parse(String responseString) {
		try {
			ResultInfo resultInfo = new ResultInfo();
			// OrderStatus must be an int in the reply's Data object, else the catch yields null.
			// The returned object's activeResult and errorMessage keep their defaults.
			resultInfo.orderStatus = ParserJSONUtil.getInt("OrderStatus",
					new JSONObject(responseString).getJSONObject("Data"));
			return resultInfo;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
