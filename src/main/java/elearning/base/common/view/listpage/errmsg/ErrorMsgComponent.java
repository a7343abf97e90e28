/*
 * Shows one grey line of text in the middle of a list page and hides it again. The page calls
 * showMsg for an empty list or a network error, and clearMsg before each reload.
 */
package elearning.base.common.view.listpage.errmsg;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import elearning.base.common.view.listpage.ListPage;
import elearning.base.framework.ui.CustomActivity;

/**
 * The message that a list page shows in its middle when it has nothing to list.
 */
public class ErrorMsgComponent {

	private TextView msgView;

	public ErrorMsgComponent(CustomActivity customActivity, ListPage listPage) {
		msgView = new TextView(customActivity);
		msgView.setTextColor(0xFF888888);
		// Hidden until showMsg, so a new page starts with no message.
		msgView.setVisibility(View.GONE);
		listPage.addView(msgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public void showMsg(String msg) {
		msgView.setText(msg);
		msgView.setVisibility(View.VISIBLE);
	}

	public void clearMsg() {
		// Only hides the view; the old text stays and is replaced by the next showMsg.
		msgView.setVisibility(View.GONE);
	}
}
