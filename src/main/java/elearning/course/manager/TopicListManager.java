/*
 * Fetches one page of topics in a forum category and builds a BBSForumUFS from it.
 * getResponseString posts the session key, the category id, the page index given at construction
 * and TopicListPage.PAGE_SIZE, so the server's page size matches the list page. parse reads
 * Data.TopicList and copies each element's fields into a BBSTopicOverview, keeping the server's
 * order. Any parse failure returns null instead of a partly filled forum.
 */
package elearning.course.manager;

import android.content.Context;
import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.course.bbs.model.BBSForumUFS;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.common.connection.http.url.UrlHelper;
import elearning.base.util.parse.ParserJSONUtil;
import elearning.course.page.TopicListPage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class TopicListManager extends AbstractManager<BBSForumUFS> {

	private String categoryId;
	private int pageIndex;

	public TopicListManager(Context context, String categoryId, int pageIndex) {
		super(context);
		this.categoryId = categoryId;
		this.pageIndex = pageIndex;
	}

	@Override
	protected String getResponseString(Bundle params) {
		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		param.add(new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()));
		param.add(new BasicNameValuePair("CategoryId", categoryId));
		// Numbers are sent as strings, so a page size of 20 goes out as "20".
		param.add(new BasicNameValuePair("PageSize", TopicListPage.PAGE_SIZE + ""));
		param.add(new BasicNameValuePair("PageIndex", pageIndex + ""));

		ResponseInfo responseInfo = CSInteraction.getInstance().post(UrlHelper.getTopicListUrl(), new UFSParams(UFSParams.ParamType.JSON, param), true);
		
		return responseInfo.hasError() ? null : responseInfo.responseString;
	}

	@Override
	protected BBSForumUFS parse(String responseString) {
		BBSForumUFS bbsForum = null;

		try {
			JSONObject jsonObject = new JSONObject(responseString);
			JSONObject dataObject = jsonObject.getJSONObject("Data");
			JSONArray jsonArray = dataObject.getJSONArray("TopicList");
			// Created only after "Data" and "TopicList" are found, so a reply missing either of
			// them yields null rather than an empty forum.
			bbsForum = new BBSForumUFS();

			for (int i = 0; i < jsonArray.length(); i++) {
				BBSForumUFS.BBSTopicOverview topic = new BBSForumUFS.BBSTopicOverview();
				topic.createdTime = ParserJSONUtil.getString("CreatedTime", jsonArray.getJSONObject(i));
				topic.UserName = ParserJSONUtil.getString("UserName", jsonArray.getJSONObject(i));
				topic.Title = ParserJSONUtil.getString("Title", jsonArray.getJSONObject(i));
				// The server's "Detail" field fills Content.
				topic.Content = ParserJSONUtil.getString("Detail", jsonArray.getJSONObject(i));
				topic.Id = ParserJSONUtil.getString("Id", jsonArray.getJSONObject(i));
				// Reply and click counts are read as integers, unlike the string fields above.
				topic.ReNum = ParserJSONUtil.getInt("ReNum", jsonArray.getJSONObject(i));
				topic.Click = ParserJSONUtil.getInt("Click", jsonArray.getJSONObject(i));
                topic.TopicUrl = ParserJSONUtil.getString("TopicUrl", jsonArray.getJSONObject(i));
				bbsForum.TopicList.add(topic);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Drops topics already added, so callers see either every topic or none.
			bbsForum = null;
		}

		return bbsForum;
	}
}
