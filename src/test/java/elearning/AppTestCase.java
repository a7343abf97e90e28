package elearning;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import edu.www.zsdx.R;

import elearning.base.framework.common.connection.http.url.UrlHelper;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.SchoolServer;

/**
 * Runs the app under Robolectric against the stand-in server, which starts once in this JVM on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	@Before
	public void startServer() {
		UrlHelper.BASE_URL = "http://127.0.0.1:" + SchoolServer.start(0);
	}

	/** Runs the UI thread's messages until the condition holds: workers answer through Handlers. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}

	/** Types the student's id and password into the launcher and presses login. */
	protected static LoginActivity login(String studentId, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_id)).setText(studentId);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.login_button).performClick();
		return login;
	}

	/** The activity that the screen started, once it has started one. */
	protected static CustomActivity startedCustomActivity(final LoginActivity login) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(login).peekNextStartedActivity() != null;
			}
		});
		Intent intent = shadowOf(login).getNextStartedActivity();
		return Robolectric.buildActivity(CustomActivity.class, intent).setup().get();
	}

	/** Logs in as a user whom the test marked paid: the course list, once it shows the courses. */
	protected static CustomActivity openCourses(String studentId, String password) throws Exception {
		SchoolServer.markPaid(studentId);
		CustomActivity activity = startedCustomActivity(login(studentId, password));
		waitForRows(activity, R.id.course_discuss_listview, 1);
		return activity;
	}

	/** Chooses the course in the course list and the page from its menu (0 notices ... 4 activities). */
	protected static void choosePage(CustomActivity activity, int course, int pageItem) {
		((ListView) activity.getCurrentPage().findViewById(R.id.course_discuss_listview)).performItemClick(null,
				course + 1, 0);
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(pageItem);
	}

	protected static CustomActivity openCoursePage(String studentId, String password, int course, int pageItem)
			throws Exception {
		CustomActivity activity = openCourses(studentId, password);
		choosePage(activity, course, pageItem);
		return activity;
	}

	/** The device loses its network: no connection, and the server cannot be reached. */
	protected static void goOffline() {
		UrlHelper.BASE_URL = "http://127.0.0.1:1";
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
	}

	/** Whether the view or one of its children shows the text. */
	protected static boolean showsText(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (showsText(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The current page's list, once it shows at least that many rows (head and foot rows aside). */
	protected static ListView waitForRows(final CustomActivity activity, final int listId, final int rows)
			throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ListView list = (ListView) activity.getCurrentPage().findViewById(listId);
				return list != null && list.getAdapter().getCount() - 2 >= rows;
			}
		});
		return (ListView) activity.getCurrentPage().findViewById(listId);
	}

	/** The list position of the first data row that shows the text, or -1. */
	protected static int positionOf(ListView list, String text) {
		for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
			if (showsText(list.getAdapter().getView(i, null, list), text)) {
				return i;
			}
		}
		return -1;
	}

	/** The titles of the list's data rows, in order. */
	protected static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
			View row = list.getAdapter().getView(i, null, list);
			titles.add(((TextView) row.findViewById(R.id.item_title)).getText().toString());
		}
		return titles;
	}

	/** Opens the list's first row and goes back, until the list shows just these titles again. */
	protected static void openFirstRowAndGoBack(CustomActivity activity, final ListView list,
			final List<String> firstPage) throws Exception {
		list.performItemClick(null, 1, 0);
		activity.goBackPage();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return titles(list).equals(firstPage);
			}
		});
	}

	/** Presses the "more" row at the list's foot. */
	protected static void pressMore(ListView list) {
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
	}

	protected static void pressRight(CustomActivity activity) {
		activity.findViewById(R.id.title_right).performClick();
	}

	/** Fills the form page and presses its right element (submit). */
	protected static void submit(CustomActivity activity, String title, String content) {
		((EditText) activity.findViewById(R.id.bbs_add_title)).setText(title);
		((EditText) activity.findViewById(R.id.bbs_add_content)).setText(content);
		pressRight(activity);
	}
}
