/*
 * Checks which stored discussion pages CourseDiscussListManager hands back once the network is
 * gone. A page fetched online is served again offline, by both the server-first call and the
 * local-first call. It is served only for the same page index, course id and student id.
 */
package elearning.base.framework.common.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Bundle;

import elearning.AppTestCase;
import elearning.base.common.App;
import elearning.base.course.model.Course;
import elearning.base.course.disscuss.model.Posts;
import elearning.course.manager.CourseDiscussListManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AbstractManagerTest extends AppTestCase {

	private static Posts page(int pageIndex, boolean localFirst) {
		Bundle args = new Bundle();
		args.putInt("PageIndex", pageIndex);
		CourseDiscussListManager manager = new CourseDiscussListManager(RuntimeEnvironment.getApplication());
		// A new manager is made for each call, so a page served offline cannot come from an
		// earlier manager object's fields.
		return localFirst ? manager.getDataLocalPriority(args) : manager.getDataServerPriority(args);
	}

	@Test
	public void aStoredAnswerServesOnlyTheSameRequestOfTheSameUserAndCourse() {
		Context context = RuntimeEnvironment.getApplication();
		App.user = App.getUserManager(context).getFromNetwork("20260001", "123456");
		App.currentCourse = new Course();
		App.currentCourse.id = "c1";
		assertEquals(20, page(0, false).items.size());

		goOffline();
		assertEquals(20, page(0, false).items.size());
		assertEquals(20, page(0, true).items.size());
		assertNull(page(1, false));
		App.currentCourse.id = "c2";
		assertNull(page(0, false));
		App.currentCourse.id = "c1";
		App.user.studentId = "20260002";
		assertNull(page(0, true));
	}
}
