/*
 * Tests the discussion area of two courses: one lists its topics directly and the other splits
 * them into categories. The tests cover paging with more, the end-of-list toast, refreshing from
 * the header, opening a post with its replies, replying, and creating topics, including the
 * empty-field checks. waitWhileShown turns the UI thread itself and checks between turns that the
 * list's row count matches its adapter. Data changed without notifying the list therefore fails
 * the test.
 */
package elearning.course.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import edu.www.zsdx.R;

import elearning.AppTestCase;
import elearning.base.framework.ui.CustomActivity;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DiscussionTest extends AppTestCase {

	/**
	 * Course and page indexes for openCoursePage and choosePage; page index 2 is the discussion
	 * page.
	 */
	private static final int COURSE_NO_CATEGORIES = 0;
	private static final int COURSE_WITH_CATEGORIES = 1;
	private static final int DISCUSSION = 2;

	/**
	 * Waits while, before each turn of the UI thread, the list holds to what ListView checks in each
	 * layout: the rows that it was last told of are the rows that its adapter has.
	 */
	private static void waitWhileShown(CustomActivity activity, Callable<Boolean> condition) throws Exception {
		// At most 1000 rounds of 10 ms sleeps, so about ten seconds plus each round's work before
		// the test fails.
		for (int i = 0; i < 1000; i++) {
			Thread.sleep(10);
			// Fetched each round, because the current page, and with it the list, can change while
			// waiting. A page without this list gives null and skips the check.
			ListView list = (ListView) activity.getCurrentPage().findViewById(R.id.course_discuss_listview);
			if (list != null) {
				assertEquals("rows changed before the list was told", list.getAdapter().getCount(), list.getCount());
			}
			// The check runs before idle runs the queued work, because ListView throws during
			// layout on this mismatch; the assertion names the cause instead.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
		}
		fail("timed out");
	}

	private static void waitForText(final CustomActivity activity, final String text) throws Exception {
		waitWhileShown(activity, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ListView list = (ListView) activity.getCurrentPage().findViewById(R.id.course_discuss_listview);
				// Position 0 is the header, so only a match at 1 or later counts; positionOf gives
				// -1 when nothing matches.
				return list != null && positionOf(list, text) > 0;
			}
		});
	}

	@Test
	public void postsPageOnMoreStopAtTheEndAndRefresh() throws Exception {
		CustomActivity activity = openCoursePage("20260001", "123456", COURSE_NO_CATEGORIES, DISCUSSION);
		final ListView list = waitForRows(activity, R.id.course_discuss_listview, 20);
		assertEquals(20, list.getAdapter().getCount() - 2);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.title_right).getVisibility());

		pressMore(list);
		waitWhileShown(activity, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waiting through waitWhileShown checks the rows appended by more against the list
				// on every turn.
				return list.getAdapter().getCount() - 2 >= 23;
			}
		});
		pressMore(list);
		// Read at once with no wait, so the test expects the toast to appear without a load once
		// every row is loaded.
		assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());

		// Clicking the header view refreshes the list, which must drop the loaded second page and
		// leave exactly 20 rows.
		list.getAdapter().getView(0, null, list).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter().getCount() - 2 == 20;
			}
		});

		List<String> firstPage = titles(list);
		pressMore(list);
		waitForRows(activity, R.id.course_discuss_listview, 23);
		openFirstRowAndGoBack(activity, list, firstPage);
	}

	@Test
	public void aPostOpensWithItsRepliesAndTakesANewOne() throws Exception {
		CustomActivity activity = openCoursePage("20260001", "123456", COURSE_NO_CATEGORIES, DISCUSSION);
		ListView posts = waitForRows(activity, R.id.course_discuss_listview, 20);
		posts.performItemClick(null, positionOf(posts, "洛必达法则什么时候不能用？"), 0);
		ListView replies = waitForRows(activity, R.id.course_discuss_detail_listview, 3);
		// Position 1 is the original post, marked by its tv_post_sign text.
		View original = replies.getAdapter().getView(1, null, replies);
		assertEquals("原帖", ((TextView) original.findViewById(R.id.tv_post_sign)).getText().toString());
		int count = replies.getAdapter().getCount() - 2;

		pressRight(activity);
		assertTrue(activity.getCurrentPage() instanceof NewtopicPage);
		submit(activity, "补充", "还要看极限是否存在。");
		replies = waitForRows(activity, R.id.course_discuss_detail_listview, count + 1);
		assertTrue(positionOf(replies, "补充") > 1);
	}

	@Test
	public void aNewTopicNeedsTitleAndContentAndThenLists() throws Exception {
		CustomActivity activity = openCoursePage("20260001", "123456", COURSE_NO_CATEGORIES, DISCUSSION);
		waitForRows(activity, R.id.course_discuss_listview, 20);
		pressRight(activity);
		// A title of one space is refused like an empty one, so the title is checked after
		// trimming.
		submit(activity, " ", "内容");
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		submit(activity, "标题", "");
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

		submit(activity, "导数的几何意义", "切线斜率怎么求？");
		// The topic must be listed once the form closes, and waitForText runs the row count check
		// on every turn.
		waitForText(activity, "导数的几何意义");
		assertTrue(activity.getCurrentPage() instanceof CourseDiscussPage);
	}

	@Test
	public void categoriesListTheirTopicsAndTakeNewOnes() throws Exception {
		CustomActivity activity = openCoursePage("20260001", "123456", COURSE_WITH_CATEGORIES, DISCUSSION);
		ListView categories = waitForRows(activity, R.id.course_discuss_listview, 2);
		// The course with categories offers no new topic button at the category level.
		assertEquals(View.GONE, activity.findViewById(R.id.title_right).getVisibility());
		categories.performItemClick(null, positionOf(categories, "英语角"), 0);
		assertTrue(activity.getCurrentPage() instanceof CourseDiscussListPage);
		waitForRows(activity, R.id.course_discuss_listview, 2);

		pressRight(activity);
		submit(activity, "English corner this Friday", "Room 301, 7 pm.");
		waitForText(activity, "English corner this Friday");

		activity.goBackPage();
		categories = waitForRows(activity, R.id.course_discuss_listview, 2);
		categories.performItemClick(null, positionOf(categories, "学习交流"), 0);
		waitForText(activity, "四级听力怎么提高？");
		// A topic made in one category must not show in another; -1 means it was not found.
		assertEquals(-1, positionOf((ListView) activity.getCurrentPage().findViewById(R.id.course_discuss_listview),
				"English corner this Friday"));
	}

	@Test
	public void offlineTheListShowsTheNetworkError() throws Exception {
		final CustomActivity activity = openCourses("20260001", "123456");
		goOffline();
		// Going offline only after the course list has loaded means the discussion page's own
		// request is what fails.
		choosePage(activity, COURSE_NO_CATEGORIES, DISCUSSION);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return showsText(activity.getCurrentPage(), activity.getString(R.string.net_fail));
			}
		});
	}
}
