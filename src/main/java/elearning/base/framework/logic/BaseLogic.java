package elearning.base.framework.logic;

import android.os.Handler;

/**
 * Logic that runs off the UI thread and reports to the screen that uses it, through the screen's
 * Handler.
 */
public class BaseLogic {

	private Handler handler;

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	protected void sendEmptyMessage(int what) {
		handler.sendEmptyMessage(what);
	}

	protected void sendMessage(int what, Object obj) {
		handler.sendMessage(handler.obtainMessage(what, obj));
	}
}
