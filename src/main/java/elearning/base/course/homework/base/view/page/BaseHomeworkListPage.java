/*
 * Lists the current course's homework, server first, and reloads on a course change as
 * CourseItemListPage does.
 */
package elearning.base.course.homework.base.view.page;

import elearning.base.course.CourseItemListPage;
import elearning.base.course.homework.base.manager.HomeworkListManager;
import elearning.base.course.homework.base.model.Homework;
import elearning.base.framework.ui.CustomActivity;

import java.util.List;

/** The current course's homework. */
public class BaseHomeworkListPage extends CourseItemListPage<Homework> {

	public BaseHomeworkListPage(CustomActivity customActivity) {
		super(customActivity, "课程作业");
	}

	@Override
	protected List<Homework> load() {
		return new HomeworkListManager(customActivity).getDataServerPriority(null);
	}

	@Override
	protected String[] row(Homework item) {
		// The second line joins deadline and state: a deadline D and a state S give 截止：D  S.
		return new String[] { item.title, "截止：" + item.deadline + "  " + item.state };
	}
}
