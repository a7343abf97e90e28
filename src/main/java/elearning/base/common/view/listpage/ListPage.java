package elearning.base.common.view.listpage;

import edu.www.zsdx.R;

import elearning.base.common.view.listpage.errmsg.ErrorMsgComponent;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.util.ToastUtil;

/**
 * A page whose content is a list, with its empty and network-error messages.
 */
public abstract class ListPage extends Page {

	public static final String NO_MORE_PAGE = "没有更多了";
	public static final int PAGE_SIZE = 20;

	protected ErrorMsgComponent mErrComponent;

	public ListPage(CustomActivity customActivity) {
		super(customActivity);
	}

	protected void clearMsg() {
		mErrComponent.clearMsg();
	}

	/** Over rows already shown the error is a toast; otherwise it shows in the page. */
	protected void showNetworkError() {
		if (hasData()) {
			ToastUtil.toast(customActivity, R.string.net_fail);
		} else {
			mErrComponent.showMsg(customActivity.getString(R.string.net_fail));
		}
	}

	protected void showEmptyList(boolean isShow) {
		if (isShow) {
			mErrComponent.showMsg("暂无内容");
		} else {
			clearMsg();
		}
	}

	protected abstract boolean hasData();
}
