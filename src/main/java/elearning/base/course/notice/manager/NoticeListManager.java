/*
 * Fetches the current course's notices from the notice-list url. Each Data entry needs Title,
 * CreatedTime and Content, or CourseItemManager.parse drops the whole list.
 */
package elearning.base.course.notice.manager;

import android.content.Context;

import elearning.base.course.CourseItemManager;
import elearning.base.course.notice.model.Notice;
import elearning.base.framework.common.connection.http.url.UrlHelper;

import org.json.JSONObject;

public class NoticeListManager extends CourseItemManager<Notice> {

	public NoticeListManager(Context context) {
		super(context, UrlHelper.getNoticeListUrl());
	}

	@Override
	protected Notice parseItem(JSONObject json) throws Exception {
		Notice notice = new Notice();
		notice.title = json.getString("Title");
		notice.createdTime = json.getString("CreatedTime");
		notice.content = json.getString("Content");
		return notice;
	}
}
