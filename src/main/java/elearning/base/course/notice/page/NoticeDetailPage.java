package elearning.base.course.notice.page;

import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;

public class NoticeDetailPage extends Page {

	public NoticeDetailPage(CustomActivity customActivity) {
		super(customActivity);
	}

	@Override
	public void receiveFocus() {
	}

	@Override
	public void missFocus() {
	}
}
