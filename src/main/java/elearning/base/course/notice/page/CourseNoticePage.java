/*
 * Lists the current course's notices, title over time, loading server first.
 */
package elearning.base.course.notice.page;

import elearning.base.course.CourseItemListPage;
import elearning.base.course.notice.manager.NoticeListManager;
import elearning.base.course.notice.model.Notice;
import elearning.base.framework.ui.CustomActivity;

import java.util.List;

/** The current course's notices; a choice opens it (171). */
public class CourseNoticePage extends CourseItemListPage<Notice> {

	/** Read by NoticeDetailPage. */
	public static Notice clickedNotice;

	public CourseNoticePage(CustomActivity customActivity) {
		super(customActivity, "课程通知");
	}

	@Override
	protected List<Notice> load() {
		return new NoticeListManager(customActivity).getDataServerPriority(null);
	}

	@Override
	protected String[] row(Notice item) {
		// The time string is shown as the server sent it.
		return new String[] { item.title, item.createdTime };
	}

	@Override
	protected void choose(Notice item) {
		// Stored in the static before page 171 opens, so the page built there finds the notice
		// already set.
		clickedNotice = item;
		customActivity.openNewPage(171);
	}
}
