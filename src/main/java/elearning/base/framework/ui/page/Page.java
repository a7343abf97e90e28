/*
 * A page is a FrameLayout that CustomActivity stacks, shows and hides. It tells CustomActivity its
 * title bar through updateTitleBar, and can lay a centered loading overlay over its own content.
 */
package elearning.base.framework.ui.page;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.titlebar.TitleBarStyle;

/**
 * One screen of CustomActivity. Pages inflate their layout into it.
 */
public abstract class Page extends FrameLayout {

	protected CustomActivity customActivity;
	public TitleBarStyle titleBarStyle;
	/**
	 * Created on the first showLoadingView, then reused.
	 */
	private TextView loadingView;

	public Page(CustomActivity customActivity) {
		super(customActivity);
		this.customActivity = customActivity;
	}

	/** Called when the page is shown. */
	public abstract void receiveFocus();

	/** Called when the page is covered or left. */
	public abstract void missFocus();

	/** Each returns whether the page handled the press. */
	public boolean onRightElementPressed() {
		// Returning false here makes CustomActivity go back a page for the left button and the
		// back key. For the right button, false leads to no action.
		return false;
	}

	public boolean onLeftElementPressed() {
		return false;
	}

	public boolean onBackKeyDown() {
		return false;
	}

	public void showLoadingView() {
		showLoadingView("正在加载...");
	}

	public void showLoadingView(String text) {
		if (loadingView == null) {
			loadingView = new TextView(customActivity);
			loadingView.setBackgroundColor(0xCC434A54);
			loadingView.setTextColor(Color.WHITE);
			loadingView.setPadding(40, 30, 40, 30);
			// Added after the layout the page inflated, so it draws over it.
			addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
		loadingView.setText(text);
		loadingView.setVisibility(View.VISIBLE);
	}

	/**
	 * Does nothing before the first show.
	 */
	public void hideLoadingView() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * The style is kept even for a covered page. CustomActivity repaints only for the current
	 * page, so a covered page's style shows when it comes back to the top.
	 */
	public void updateTitleBar(TitleBarStyle style) {
		titleBarStyle = style;
		customActivity.showTitleBar(this);
	}
}
