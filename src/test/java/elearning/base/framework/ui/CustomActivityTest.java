/*
 * Builds CustomActivity with Robolectric, without logging in through the app, and checks its page
 * stack. Opening a page changes the title and shows the back control, and going back restores the
 * first page object and its title.
 */
package elearning.base.framework.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import edu.www.zsdx.R;

import elearning.base.common.App;
import elearning.base.course.model.Course;
import elearning.base.framework.ui.page.Page;
import elearning.base.login.model.User;
import elearning.course.page.CourseDiscussPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomActivityTest {

	@Test
	public void opensAPageOverTheCurrentOneAndGoesBack() {
		App.user = new User();
		App.currentCourse = new Course();
		CustomActivity activity = Robolectric.buildActivity(CustomActivity.class).setup().get();
		Page first = activity.getCurrentPage();
		TextView title = (TextView) activity.findViewById(R.id.title_text);
		assertEquals("我的课程", title.getText().toString());

		activity.openNewPage(1416);
		assertTrue(activity.getCurrentPage() instanceof CourseDiscussPage);
		assertEquals("课程讨论", title.getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.title_left).getVisibility());

		activity.openNewPage(4242);
		assertTrue(activity.getCurrentPage() instanceof CourseDiscussPage);

		activity.goBackPage();
		// assertSame requires the original page object, not a rebuilt one. Because one goBackPage
		// reaches it, the test expects the second openNewPage to leave only one page above the
		// first.
		assertSame(first, activity.getCurrentPage());
		assertEquals("我的课程", title.getText().toString());
	}
}
