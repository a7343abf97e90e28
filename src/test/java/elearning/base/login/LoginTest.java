/*
 * Runs logins through LoginActivity for three kinds of student. A wrong password gets an error
 * message and no pay panel. An unpaid student sees the pay information, but neither an activation
 * code nor an order check lets them in. A paid student reaches the course list and opens each
 * course page. Messages are awaited by polling the login_msg text.
 */
package elearning.base.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import edu.www.zsdx.R;

import elearning.AppTestCase;
import elearning.base.common.App;
import elearning.base.framework.ui.CustomActivity;
import elearning.course.page.CategoryListPage;
import elearning.course.page.CourseDiscussPage;
import elearning.course.page.CourseUpdatePage;
import elearning.course.page.HomeworkListPage;
import elearning.base.course.notice.page.CourseNoticePage;

import java.util.concurrent.Callable;

import org.junit.Test;

public class LoginTest extends AppTestCase {

	private static void waitForMessage(final LoginActivity login, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// An exact match is required, so a longer message that merely contains the text
				// does not end the wait.
				return ((TextView) login.findViewById(R.id.login_msg)).getText().toString().equals(text);
			}
		});
	}

	@Test
	public void aWrongPasswordIsRefused() throws Exception {
		LoginActivity login = login("20260001", "000000");
		waitForMessage(login, "学号或密码错误");
		assertEquals(View.GONE, login.findViewById(R.id.pay_panel).getVisibility());
	}

	@Test
	public void anUnpaidUserSeesThePayInfoAndGetsNoFurther() throws Exception {
		LoginActivity login = login("20260002", "654321");
		waitForMessage(login, "尚未开通课程服务，请激活或支付");
		assertTrue(((TextView) login.findViewById(R.id.pay_info)).getText().toString().contains("2026学年网络课程学习服务"));
		assertEquals(View.VISIBLE, login.findViewById(R.id.check_order_button).getVisibility());

		((EditText) login.findViewById(R.id.activate_code)).setText("ABCD-1234");
		login.findViewById(R.id.activate_button).performClick();
		waitForMessage(login, "激活码无效");

		login.findViewById(R.id.check_order_button).performClick();
		waitForMessage(login, "订单尚未支付");
		// Null means that neither button started another activity.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void aPaidUserChoosesACourseAndOpensEachOfItsPages() throws Exception {
		CustomActivity activity = openCourses("20260001", "123456");
		// The page classes are listed in the order of the page index that choosePage takes.
		Class<?>[] pages = { CourseNoticePage.class, HomeworkListPage.class, CourseDiscussPage.class,
				CourseUpdatePage.class, CategoryListPage.class };
		for (int i = 0; i < pages.length; i++) {
			choosePage(activity, 1, i);
			assertEquals("c2", App.currentCourse.id);
			assertEquals(pages[i], activity.getCurrentPage().getClass());
			// Each round goes back to the course list, so the next choosePage starts from the same
			// place.
			activity.goBackPage();
		}
	}
}
