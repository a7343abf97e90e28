/*
 * Runs login, activation-code and order-status checks as background worker tasks and reports each
 * outcome to the UI as a numbered message, recording the activation state in the user request
 * cache. A single shared instance keeps the context, and each task builds its manager into a field
 * before calling the server, so these fields and payInfoList are written from worker threads. The
 * message codes are: for login, 0 means no user, 1 means paid and 3 means unpaid (the message
 * carries the current pay info, possibly null); for activation, 4 means no result, 5 means success
 * and 2 carries the error text; for an order check, 1 means paid and 2 covers everything else.
 */
package elearning.base.login.logic;

import android.content.Context;
import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.framework.logic.BaseLogic;
import elearning.base.login.active.ActivateInfoManager;
import elearning.base.util.ListUtil;
import elearning.base.util.cache.GlobalCache;
import elearning.base.util.cache.UserReqCache;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;
import elearning.data.EventManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import payments.manager.CheckOrderStatusManager;
import payments.manager.PayInfoManager;
import payments.model.PayInfo;
import payments.model.ResultInfo;

public class LoginControler extends BaseLogic implements ILoginControler {

	private Context mContext;
	private List<PayInfo> payInfoList = new ArrayList<PayInfo>();
	private PayInfoManager payInfoManager = null;
	private ActivateInfoManager activateInfoManager = null;
	private CheckOrderStatusManager checkOrderStatusManager = null;

	private static LoginControler mLoginControler;

	private LoginControler(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance; the context passed on
	 * the first call is kept, and contexts passed on later calls are ignored.
	 */
	public static synchronized LoginControler getInstance(Context mContext) {
		if (mLoginControler == null) {
			mLoginControler = new LoginControler(mContext);
		}
		return mLoginControler;
	}

	@Override
	public void login(final String studentId, final String password) {

		ThreadProvider.getInstance().scheduleTask("login", new WorkerTask() {

			@Override
			public void run() {
				// The null check below reads App.user after setUser, so a failed network login is
				// detected through that field rather than through the manager's return value.
				App.setUser(mContext, App.getUserManager(mContext).getFromNetwork(studentId, password));
				if (App.user == null) {
					sendEmptyMessage(0);
				} else {
					App.qyffId = EventManager.getInstance().getQyffId();
					payInfoManager = new PayInfoManager(mContext);
					payInfoList = payInfoManager.getDataFromServer(null);

					// The first pay info is used as the current one.
					PayInfo curPayInfo = null;
					// An empty or null list leaves curPayInfo null, so nothing is cached and the
					// unpaid branch runs, sending message 3 with a null payload.
					if (!ListUtil.isEmpty(payInfoList)) {
						curPayInfo = payInfoList.get(0);
						savePayInfo(curPayInfo);
					}

					if (curPayInfo != null && curPayInfo.isPaid()) {
						saveIsActivated(true);
						sendEmptyMessage(1);
					} else {
						saveIsActivated(false);
						// Records whether an activation code is the only way to pay, so the UI can
						// offer just that option.
						savePayMethodIsOnlyActivateCode(curPayInfo);
						sendMessage(3, curPayInfo);
					}
				}
			}
		});
	}

	@Override
	public void activateCode(final Bundle bundle) {

		ThreadProvider.getInstance().scheduleTask("activate", new WorkerTask() {

			@Override
			public void run() {
				activateInfoManager = new ActivateInfoManager(mContext);
				ResultInfo resultInfo = activateInfoManager.checkActivateInfo(bundle);
				if (resultInfo == null) {
					sendEmptyMessage(4);
				} else {
					if (resultInfo.isActiveResult()) {
						// activate successfully.
						saveIsActivated(true);
						App.qyffId = EventManager.getInstance().getQyffId();
						sendEmptyMessage(5);
					} else {
						saveIsActivated(false);
						sendMessage(2, resultInfo.getErrorMessage());
					}
				}
			}
		});
	}

	public void saveIsActivated(boolean isActived) {
		UserReqCache.putBoolean("ELearning", "isActivated", isActived);
	}

	public void savePayMethodIsOnlyActivateCode(PayInfo curPayInfo) {
		UserReqCache.putBoolean("ELearning", "OnlyActivateCode", isOnlyCode(curPayInfo));
	}

	private boolean isOnlyCode(PayInfo curPayInfo) {
		// This is true only for exactly one pay type whose type id is 2; a null pay info, two or
		// more types, or a different id all return false.
		if (curPayInfo != null && curPayInfo.getPayTypeList().size() == 1 && curPayInfo.getPayTypeList().get(0).getTypeId() == 2) {
			return true;
		}
		return false;
	}

	/**
	 * Resets the global ChooseSchool flag to false.
	 */
	public void setChooseSchoolState() {
		GlobalCache.cacheBoolean("ChooseSchool", false);
	}

	public void savePayInfo(PayInfo payInfo) {

		String jsonString = generateJsonString(payInfo);
		UserReqCache.put("ELearning", "PAY_INFO", jsonString);
	}

	/**
	 * A null payInfo throws inside the try, and the catch swallows it, so the method returns null
	 * and savePayInfo stores null under PAY_INFO.
	 */
	private String generateJsonString(PayInfo payInfo) {
		String result = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("ProductId", payInfo.getProductId());
			jsonObject.put("ProductName", payInfo.getProductName());
			jsonObject.put("FeeId", payInfo.getFeeId());
			result = jsonObject.toString();
		} catch (Exception e) {

		}
		return result;
	}

	@Override
	public void checkOrderStatus(final Bundle bundle) {
		ThreadProvider.getInstance().scheduleTask("checkOrderStatus", new WorkerTask() {

			@Override
			public void run() {
				checkOrderStatusManager = new CheckOrderStatusManager(mContext);
				ResultInfo result = (ResultInfo) checkOrderStatusManager.getDataFromServer(bundle);
				// Only an order status of 1 counts as paid; a null result or any other status
				// clears the activation flag and sends message 2.
				if (result != null && result.getOrderStatus() == 1) {
					// checkorderstatus successfully.
					saveIsActivated(true);
					sendEmptyMessage(1);
				} else {
					saveIsActivated(false);
					sendEmptyMessage(2);
				}

			}

		});
	}
}
