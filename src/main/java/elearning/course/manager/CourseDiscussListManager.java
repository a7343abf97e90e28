/*
 * Loads one page of discussion topics, either for a category or for the current course, and parses
 * it into a Posts object. The object holds the total count, a has-child flag and one PostsInfo per
 * topic, with its title, author, reply and click counts, top and new flags, and topic URL.
 */
package elearning.course.manager;

import android.content.Context;
import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.course.disscuss.model.Posts;
import elearning.base.course.disscuss.model.PostsInfo;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.common.connection.http.url.UrlHelper;
import elearning.base.util.parse.ParserJSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class CourseDiscussListManager extends
        AbstractManager<Posts> {

    public CourseDiscussListManager(Context context) {
        super(context);
    }

    @Override
    protected String getResponseString(Bundle args) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("SessionKey", App.user
                .getUFSSesstionKey()));
        // A CategoryId in args takes precedence; only when it is absent are the topics requested
        // by the current course id.
        if (args.getString("CategoryId") != null) params.add(new BasicNameValuePair("CategoryId", args.getString("CategoryId")));
        else params.add(new BasicNameValuePair("CourseId", App.currentCourse.id));
        // The page size is fixed at 20, and PageIndex comes from args, falling back to Bundle's
        // default of 0 when missing; for example, a PageIndex of 2 is sent as "2".
        params.add(new BasicNameValuePair("PageSize", "20"));
        params.add(new BasicNameValuePair("PageIndex", args.getInt("PageIndex")+""));
        ResponseInfo responseInfo = CSInteraction.getInstance().post(
                UrlHelper.getTopicListUrl(), new UFSParams(UFSParams.ParamType.JSON, params), true);
        return responseInfo.isResponseOK() ? responseInfo.responseString : null;
    }

    @Override
    protected Posts parse(String responseString) {
        // Any exception while parsing returns null instead of a partly filled Posts, so callers
        // see either a whole page or nothing.
        Posts posts=new Posts();
        try {
            posts.items=new ArrayList<PostsInfo>();
            JSONObject root = new JSONObject(responseString);
            JSONObject jsonObject = root.getJSONObject("Data");
            // Total and IsHasChild are read from the Data object itself, while the topics come
            // from its TopicList array.
            posts.totalCount= ParserJSONUtil.getInt("Total", jsonObject);
            posts.isHasChild = ParserJSONUtil.getBoolean("IsHasChild", jsonObject);
            JSONArray jsonArray = jsonObject.getJSONArray("TopicList");
            for (int i = 0; i < jsonArray.length(); i++) {
                PostsInfo postsInfo = new PostsInfo();
                // An entry that is not a JSON object makes this cast throw, which falls through to
                // the catch and returns null for the whole page.
                JSONObject jsonOb = (JSONObject) jsonArray.opt(i);

                postsInfo.id = ParserJSONUtil.getString("Id", jsonOb);
                postsInfo.title = ParserJSONUtil.getString("Title", jsonOb);
                postsInfo.datail = ParserJSONUtil.getString("Detail", jsonOb);
                postsInfo.postName = ParserJSONUtil.getString("UserName", jsonOb);
                postsInfo.createdTime = ParserJSONUtil.getString("CreatedTime", jsonOb);
                postsInfo.lastReplyName = ParserJSONUtil.getString("LastPostUser", jsonOb);
                postsInfo.lastReplyTime = ParserJSONUtil.getString("LastPostTime",jsonOb);
                postsInfo.reNum = ParserJSONUtil.getInt("ReNum", jsonOb);
                postsInfo.click = ParserJSONUtil.getInt("Click", jsonOb);
                postsInfo.isTop = ParserJSONUtil.getBoolean("IsTop", jsonOb);
                postsInfo.isNew = ParserJSONUtil.getBoolean("IsNew", jsonOb);
                postsInfo.topicUrl = ParserJSONUtil.getString("TopicUrl", jsonOb);
                posts.items.add(postsInfo);
            }
        }catch (Exception e){
            posts=null;
        }
        return posts;
    }

}
