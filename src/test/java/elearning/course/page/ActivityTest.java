/*
 * Tests the learning activities page, page index 4 of course 0, and the topic pages under it. Only
 * an activity with topics shows the goto_topic control and opens a TopicListPage titled with the
 * activity's name; choosing the other activity stays on CategoryListPage. The topic list pages in
 * more topics until a short page. Inside a topic the right title button opens a reply form, and on
 * the topic list it opens a new topic form.
 */
package elearning.course.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

public class ActivityTest extends AppTestCase {

	private static final String ACTIVITY_WITH_TOPICS = "第一章学习活动：极限的概念";

	private static CustomActivity openActivities() throws Exception {
		CustomActivity activity = openCoursePage("20260001", "123456", 0, 4);
		waitForRows(activity, R.id.course_discuss_listview, 2);
		return activity;
	}

	private static ListView listOf(CustomActivity activity) {
		// Looked up from the current page on each call, since opening another page replaces the
		// list a test may still hold.
		return (ListView) activity.getCurrentPage().findViewById(R.id.course_discuss_listview);
	}

	@Test
	public void activitiesShowTheirDescriptionOnATapAndOnlyThoseWithTopicsOpen() throws Exception {
		CustomActivity activity = openActivities();
		ListView list = listOf(activity);
		// Rows are found by their text rather than a fixed position, so the checks do not depend
		// on the order of the activities.
		View withTopics = list.getAdapter().getView(positionOf(list, ACTIVITY_WITH_TOPICS), null, list);
		View withoutTopics = list.getAdapter().getView(positionOf(list, "第二章自测练习"), null, list);
		assertEquals(View.VISIBLE, withTopics.findViewById(R.id.goto_topic).getVisibility());
		assertEquals(View.GONE, withoutTopics.findViewById(R.id.goto_topic).getVisibility());

		TextView description = (TextView) withTopics.findViewById(R.id.action_desc);
		assertEquals("点击查看描述", description.getText().toString());
		// Each tap toggles the row between the placeholder and the full description.
		description.performClick();
		assertTrue(description.getText().toString().contains("阅读教材第一章"));
		description.performClick();
		assertEquals("点击查看描述", description.getText().toString());

		list.performItemClick(null, positionOf(list, "第二章自测练习"), 0);
		assertTrue(activity.getCurrentPage() instanceof CategoryListPage);
	}

	@Test
	public void topicsListUnderTheActivityAndStopAtAShortPage() throws Exception {
		CustomActivity activity = openActivities();
		listOf(activity).performItemClick(null, positionOf(listOf(activity), ACTIVITY_WITH_TOPICS), 0);
		ListView topics = waitForRows(activity, R.id.course_discuss_listview, 20);
		assertTrue(activity.getCurrentPage() instanceof TopicListPage);
		assertEquals(ACTIVITY_WITH_TOPICS, ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
		List<String> firstPage = titles(topics);

		// The first page held 20 rows. One press of more brings the count to 23 together with the
		// toast, so a page shorter than the page size ends paging without a further press.
		pressMore(topics);
		waitForRows(activity, R.id.course_discuss_listview, 23);
		assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
		openFirstRowAndGoBack(activity, topics, firstPage);
	}

	@Test
	public void aTopicOpensWithItsRepliesAndTakesAReplyAndANewTopic() throws Exception {
		final CustomActivity activity = openActivities();
		listOf(activity).performItemClick(null, positionOf(listOf(activity), ACTIVITY_WITH_TOPICS), 0);
		ListView topics = waitForRows(activity, R.id.course_discuss_listview, 20);
		topics.performItemClick(null, positionOf(topics, "两个重要极限的记忆方法"), 0);
		ListView replies = waitForRows(activity, R.id.course_discuss_detail_listview, 2);
		// Data rows only: the adapter adds a header and a footer.
		int count = replies.getAdapter().getCount() - 2;

		pressRight(activity);
		submit(activity, "也谢谢", "记住了。");
		replies = waitForRows(activity, R.id.course_discuss_detail_listview, count + 1);
		// Position 0 is the header and position 1 is the topic's own post, so the new reply must
		// come after both.
		assertTrue(positionOf(replies, "也谢谢") > 1);

		// Back on the topic list, the same right button opens a new topic form instead of a reply
		// form.
		activity.goBackPage();
		pressRight(activity);
		submit(activity, "无穷小的比较", "等价无穷小怎么用？");
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.getCurrentPage() instanceof TopicListPage
						&& positionOf(listOf(activity), "无穷小的比较") > 0;
			}
		});
	}
}
