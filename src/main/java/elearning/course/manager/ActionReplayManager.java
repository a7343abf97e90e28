/*
 * Posts a reply with a title and content to a discussion topic and reports whether the server
 * accepted it. The topic, activity and course ids are taken from static state on the discussion
 * pages and in App, so the matching page must have set its current or clicked item before this
 * manager runs.
 */
package elearning.course.manager;

import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.common.connection.http.url.UrlHelper;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.util.parse.ParserJSONUtil;
import elearning.course.page.CategoryListPage;
import elearning.course.page.CourseDiscussListPage;
import elearning.course.page.CourseDiscussPage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ActionReplayManager extends AbstractManager<Boolean> {
	private int index;
	private String content;
	private String title;

	public ActionReplayManager(CustomActivity customActivity, String title,
			String content, int index) {
		super(customActivity);
		this.index = index;
		this.content = content;
		this.title = title;
	}

	@Override
	protected String getResponseString(Bundle args) {
		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.add(new BasicNameValuePair("SessionKey", App.user
				.getUFSSesstionKey()));
		list.add(new BasicNameValuePair("Title", title));
		list.add(new BasicNameValuePair("Content", content));
		// An index of 1 means a reply from the category list, which uses the current topic and the
		// access URL of the current category as ActivityId; any other index uses the clicked post.
		if (index == 1) {
			list.add(new BasicNameValuePair("TopicId",
					App.currentBBSTopicOVUFS.Id));
			list.add(new BasicNameValuePair("ActivityId",
					CategoryListPage.currentInfo.acessUrl));
		} else {
			// When the discussion has child lists, the reply targets the post clicked in the list
			// page, using its topic URL as the activity; otherwise it targets the post clicked on
			// the discussion page within the current course.
			if (CourseDiscussPage.isHasChild) {
				list.add(new BasicNameValuePair("ActivityId",
						CourseDiscussListPage.clickedPostInfo.topicUrl));
				list.add(new BasicNameValuePair("TopicId",
						CourseDiscussListPage.clickedPostInfo.id));
			} else {
				list.add(new BasicNameValuePair("TopicId",
						CourseDiscussPage.clickedPostInfo.id));
				list.add(new BasicNameValuePair("CourseId",
						App.currentCourse.id));
			}
		}
		ResponseInfo responseInfo = CSInteraction.getInstance().post(
				UrlHelper.getReplyTopicUrl(),
				new UFSParams(UFSParams.ParamType.JSON, list), true);
		// A response that is not OK yields null, so no reply text is passed on as a result.
		return responseInfo.isResponseOK() ? responseInfo.responseString : null;
	}

	@Override
	protected Boolean parse(String responseString) {
		// The result stays false unless Data parses to true, so malformed JSON or a missing Data
		// field reads as a failed reply.
		boolean isResult = false;
		try {
			JSONObject jsonObject = new JSONObject(responseString);
			isResult = ParserJSONUtil.getBoolean("Data", jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isResult;
	}
}
