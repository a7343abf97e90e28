/*
 * Loads through CourseListManager, server first, and shows each course's name over its id. A
 * choice's dialog maps a tapped name to a page id.
 */
package elearning.base.course;

import android.app.AlertDialog;
import android.content.DialogInterface;

import elearning.base.common.App;
import elearning.base.course.model.Course;
import elearning.base.framework.ui.CustomActivity;
import elearning.constants.PageId;

import java.util.List;

/**
 * The first page: the logged-in user's courses. A choice sets App.currentCourse and offers the
 * course's pages.
 */
public class CourseListPage extends CourseItemListPage<Course> {

	private static final String[] PAGE_NAMES = { "课程通知", "课程作业", "课程讨论", "资料下载", "学习活动" };
	/**
	 * Parallel to PAGE_NAMES: the dialog's index picks the id at the same index, so both arrays
	 * keep one length and order. Tapping the third name opens PageId.DISCUSS.
	 */
	private static final int[] PAGE_IDS = { 170, 121, PageId.DISCUSS, PageId.DOWNLOAD, PageId.COURSE_ACTION_LIST };

	public CourseListPage(CustomActivity customActivity) {
		super(customActivity, "我的课程");
	}

	@Override
	protected List<Course> load() {
		return new CourseListManager(customActivity).getDataServerPriority(null);
	}

	@Override
	protected String[] row(Course item) {
		return new String[] { item.name, "课程编号：" + item.id };
	}

	@Override
	protected void choose(Course item) {
		// Set before any page opens, since the course pages read it when they get focus.
		App.currentCourse = item;
		new AlertDialog.Builder(customActivity).setTitle(item.name)
				.setItems(PAGE_NAMES, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						customActivity.openNewPage(PAGE_IDS[which]);
					}
				}).show();
	}

	/** The courses do not depend on the chosen course: loaded once. */
	@Override
	public void receiveFocus() {
		if (!hasData()) {
			update();
		}
	}
}
