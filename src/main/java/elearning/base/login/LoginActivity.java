/*
 * Drives sign-in. The login button sends the trimmed id and password to LoginControler, which
 * answers through the Handler set here with a message code. Codes 1 and 5 open CustomActivity and
 * close this screen. Code 3 carries a PayInfo that opens the pay panel; from there the activate
 * and check-order buttons send the shown product, with the code or fee, back to the controler. The
 * other handled codes only change the message line.
 */
package elearning.base.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import edu.www.zsdx.R;

import elearning.base.framework.ui.CustomActivity;
import elearning.base.login.logic.LoginControler;
import elearning.base.util.cache.UserReqCache;

import payments.model.PayInfo;

/**
 * The launcher: logs the student in, then checks the purchase. Only a paid or activated user goes
 * on to the courses.
 */
public class LoginActivity extends Activity {

	private LoginControler loginControler;
	/**
	 * Set only by showPayInfo; until then the pay bundles carry null ids.
	 */
	private PayInfo payInfo;
	private TextView msgView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		msgView = (TextView) findViewById(R.id.login_msg);
		loginControler = LoginControler.getInstance(getApplicationContext());
		loginControler.setHandler(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Codes not listed here leave the screen as it is.
				switch (msg.what) {
				case 0:
					msgView.setText("学号或密码错误");
					break;
				case 1:
				case 5:
					startActivity(new Intent(LoginActivity.this, CustomActivity.class));
					finish();
					break;
				case 3:
					showPayInfo((PayInfo) msg.obj);
					break;
				case 2:
					// Code 2 shows the controler's own text when it sends one, else a fixed
					// not-paid message.
					msgView.setText(msg.obj != null ? (String) msg.obj : "订单尚未支付");
					break;
				case 4:
					msgView.setText("激活失败，服务器没有应答");
					break;
				}
			}
		});
		findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				msgView.setText("正在登录...");
				loginControler.login(getInput(R.id.login_id), getInput(R.id.login_password));
			}
		});
		findViewById(R.id.activate_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bundle keys ProductId and Code are the ones ActivateInfoManager reads.
				Bundle bundle = newPayBundle();
				bundle.putString("Code", getInput(R.id.activate_code));
				loginControler.activateCode(bundle);
			}
		});
		findViewById(R.id.check_order_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = newPayBundle();
				// With no PayInfo shown, FeeId is null, and UFSParams then leaves it out of the
				// request body.
				bundle.putString("FeeId", payInfo == null ? null : payInfo.getFeeId());
				loginControler.checkOrderStatus(bundle);
			}
		});
	}

	private String getInput(int editTextId) {
		// Trimmed, so an input of spaces alone is sent as an empty string.
		return ((EditText) findViewById(editTextId)).getText().toString().trim();
	}

	private Bundle newPayBundle() {
		Bundle bundle = new Bundle();
		bundle.putString("ProductId", payInfo == null ? null : payInfo.getProductId());
		return bundle;
	}

	/** The user has not paid: the product and fee, the activation code, and the order check unless the code is the only way. */
	private void showPayInfo(PayInfo payInfo) {
		this.payInfo = payInfo;
		msgView.setText("尚未开通课程服务，请激活或支付");
		((TextView) findViewById(R.id.pay_info)).setText(payInfo == null ? "没有取到缴费信息"
				: "产品：" + payInfo.getProductName() + "\n费用：" + payInfo.getFeeId());
		// The flag is read from the logged-in user's ELearning group and is false when never
		// stored, so the check-order button shows unless it was stored true.
		findViewById(R.id.check_order_button).setVisibility(
				UserReqCache.getBoolean("ELearning", "OnlyActivateCode") ? View.GONE : View.VISIBLE);
		findViewById(R.id.pay_panel).setVisibility(View.VISIBLE);
	}
}
