/*
 * Checks the course notice and homework lists as the app shows them. Each test logs in, opens one
 * page of a course, waits for the list to fill and checks its rows. Notice rows open a detail
 * page, and after going back to the course list, another course must show only its own rows.
 */
package elearning.base.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import edu.www.zsdx.R;

import elearning.AppTestCase;
import elearning.base.framework.ui.CustomActivity;

import java.util.concurrent.Callable;

import org.junit.Test;

public class NoticeHomeworkTest extends AppTestCase {

	private static final int LIST = R.id.course_discuss_listview;

	/** Whether the list's data row (from 0) shows the text. */
	private static boolean rowShows(ListView list, int row, String text) {
		// Adapter position 0 is a header, so data row n sits at position n + 1. A view built fresh
		// by getView reflects the adapter's current data.
		return showsText(list.getAdapter().getView(row + 1, null, list), text);
	}

	@Test
	public void coursesListTheirNoticesAndEachOpensItsOwn() throws Exception {
		CustomActivity activity = openCoursePage("20260001", "123456", 0, 0);
		ListView list = waitForRows(activity, LIST, 3);
		assertTrue(rowShows(list, 0, "期中考试安排") && rowShows(list, 0, "2026-10-20 09:00"));

		// Item positions also count the header, so 1 opens the first notice and, below, 3 opens
		// the third.
		list.performItemClick(null, 1, 0);
		assertTrue(showsText(activity.getCurrentPage(), "教学楼A201"));
		activity.onBackPressed();
		list.performItemClick(null, 3, 0);
		assertTrue(showsText(activity.getCurrentPage(), "本周答疑改为周四下午3点"));
		assertTrue(showsText(activity.findViewById(R.id.title_text), "通知详情"));

		// The first back leaves the detail page and the second leaves the notice list, so
		// choosePage starts from the course list.
		activity.onBackPressed();
		activity.onBackPressed();
		choosePage(activity, 1, 0);
		list = waitForRows(activity, LIST, 2);
		// Two data rows plus the header and footer. An exact 4 shows that course 1 lists none of
		// course 0's notices.
		assertEquals(4, list.getAdapter().getCount());
		assertTrue(rowShows(list, 1, "英语角活动"));
	}

	@Test
	public void coursesListTheirOwnHomework() throws Exception {
		CustomActivity activity = openCoursePage("20260001", "123456", 0, 1);
		ListView list = waitForRows(activity, LIST, 3);
		assertTrue(rowShows(list, 2, "第三章 微分中值定理 习题") && rowShows(list, 2, "2026-11-15 23:59")
				&& rowShows(list, 2, "未提交"));

		activity.onBackPressed();
		choosePage(activity, 1, 1);
		list = waitForRows(activity, LIST, 2);
		assertEquals(4, list.getAdapter().getCount());
		assertTrue(rowShows(list, 0, "Unit 1 作文：My Hometown") && rowShows(list, 0, "已批改"));
	}

	@Test
	public void offlineHomeworkShowsTheNetworkError() throws Exception {
		final CustomActivity activity = openCourses("20260001", "123456");
		goOffline();
		choosePage(activity, 0, 1);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return showsText(activity.getCurrentPage(), activity.getString(R.string.net_fail));
			}
		});
	}
}
