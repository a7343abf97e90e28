/*
 * Fetches the replies to one discussion topic and turns them into a list of PostReply.
 * getResponseString posts the session key and the id held in url as "TopicId". parse reads
 * Data.TopicList from the reply and copies user name, title, detail and creation time from each
 * element.
 */
package elearning.course.manager;

import android.content.Context;
import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.course.disscuss.model.PostReply;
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

public class ReplayDetailManager extends AbstractManager<List<PostReply>> {

    public ReplayDetailManager(Context context, String url) {
        super(context);
        this.url = url;
    }

    @Override
    protected String getResponseString(Bundle params) {
        List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
        param.add(new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()));
        param.add(new BasicNameValuePair("TopicId", url));
        ResponseInfo responseInfo = CSInteraction.getInstance().post(UrlHelper.getTopicDetailUrl(),
                new UFSParams(UFSParams.ParamType.JSON, param));
        // Unlike NewTopicManager, this checks hasError rather than isResponseOK.
        return responseInfo.hasError() ? null : responseInfo.responseString;
    }

    /**
     * Despite its name, this holds the value sent to the server as "TopicId".
     */
    private String url;

    @Override
    protected List<PostReply> parse(String responseString) {
        List<PostReply> replayList = null;
        try {
            // The list is created inside the try. A reply with an empty TopicList gives an empty
            // list, while any failure gives null.
            replayList = new ArrayList<PostReply>();
            JSONObject jsonObject = new JSONObject(responseString);
            JSONObject dataObject = jsonObject.getJSONObject("Data");
            JSONArray jsonArray = dataObject.getJSONArray("TopicList");

            // A single element that is not a JSON object throws, and the whole result becomes
            // null, not a partial list.
            for (int i = 0; i < jsonArray.length(); i++) {
                PostReply replay = new PostReply();
                replay.userName = ParserJSONUtil.getString("UserName", jsonArray.getJSONObject(i));
                replay.title = ParserJSONUtil.getString("Title", jsonArray.getJSONObject(i));
                replay.detail = ParserJSONUtil.getString("Detail", jsonArray.getJSONObject(i));
                replay.createdTime = ParserJSONUtil.getString("CreatedTime", jsonArray.getJSONObject(i));
                replayList.add(replay);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Items parsed before the failure are discarded.
            replayList = null;
        }

        return replayList;
    }
}
