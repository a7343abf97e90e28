package elearning.base.course.homework.base.view.page;

import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;

public class BaseHomeworkListPage extends Page {

	public BaseHomeworkListPage(CustomActivity customActivity) {
		super(customActivity);
	}

	@Override
	public void receiveFocus() {
	}

	@Override
	public void missFocus() {
	}
}
