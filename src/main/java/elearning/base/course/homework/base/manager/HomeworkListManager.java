/*
 * Fetches the current course's homework from the homework-list url through CourseItemManager.
 */
package elearning.base.course.homework.base.manager;

import android.content.Context;

import elearning.base.course.CourseItemManager;
import elearning.base.course.homework.base.model.Homework;
import elearning.base.framework.common.connection.http.url.UrlHelper;

import org.json.JSONObject;

public class HomeworkListManager extends CourseItemManager<Homework> {

	public HomeworkListManager(Context context) {
		super(context, UrlHelper.getHomeworkListUrl());
	}

	@Override
	protected Homework parseItem(JSONObject json) throws Exception {
		Homework homework = new Homework();
		// getString throws when a key is missing, and CourseItemManager.parse then returns null
		// for the whole list.
		homework.title = json.getString("Title");
		homework.deadline = json.getString("Deadline");
		homework.state = json.getString("State");
		return homework;
	}
}
