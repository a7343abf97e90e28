package elearning.base.course.notice.page;

import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;

public class CourseNoticePage extends Page {

	public CourseNoticePage(CustomActivity customActivity) {
		super(customActivity);
	}

	@Override
	public void receiveFocus() {
	}

	@Override
	public void missFocus() {
	}
}
