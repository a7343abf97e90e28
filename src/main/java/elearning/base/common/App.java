package elearning.base.common;

import android.content.Context;

import elearning.base.course.bbs.model.BBSForumUFS;
import elearning.base.course.model.Course;
import elearning.base.login.manager.UserManager;
import elearning.base.login.model.User;

/**
 * What the running app shares between its screens.
 */
public class App {
	/** The logged-in user, null before a login. */
	public static User user;
	/** The course chosen in the course list. */
	public static Course currentCourse;
	/** The learning-activity topic chosen in TopicListPage. */
	public static BBSForumUFS.BBSTopicOverview currentBBSTopicOVUFS;
	public static String qyffId;

	public static void setUser(Context context, User user) {
		App.user = user;
	}

	public static UserManager getUserManager(Context context) {
		return new UserManager(context);
	}
}
