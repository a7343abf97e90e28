/*
 * Sends a new discussion topic, built from the given title and content, to the create-topic URL
 * and reports whether the server accepted it. parse() drives the work: it calls getResponseString,
 * which posts the session key, title, content and one target id, then reads the boolean "Data"
 * from the JSON reply. The target id comes from static state in CategoryListPage,
 * CourseDiscussPage and App, so that state must be set before parse() is called.
 */
package elearning.course.manager;

import android.content.Context;
import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.common.connection.http.url.UrlHelper;
import elearning.course.page.CategoryListPage;
import elearning.course.page.CourseDiscussPage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class NewTopicManager {

    private String title;
    private String content;
    private int index;

    public NewTopicManager(Context context, String title, String content, int index) {
        this.title = title;
        this.content = content;
        this.index = index;
    }

    protected String getResponseString(Bundle params) {
        List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
        param.add(new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()));
        param.add(new BasicNameValuePair("Title", title));
        param.add(new BasicNameValuePair("Content", content));

        // Index 0 posts under the activity last tapped in CategoryListPage. Otherwise it posts
        // under the clicked post's topic URL when the discussion page has children, and under the
        // current course, sent as "CourseId" rather than "ActivityId", when it does not.
        if (index == 0) {
            param.add(new BasicNameValuePair("ActivityId", CategoryListPage.currentInfo.acessUrl));
        } else {
            if (CourseDiscussPage.isHasChild) {
                param.add(new BasicNameValuePair("ActivityId", CourseDiscussPage.clickedPostInfo.topicUrl));
            } else {
                param.add(new BasicNameValuePair("CourseId", App.currentCourse.id));
            }
        }

        ResponseInfo responseInfo = CSInteraction.getInstance().post(UrlHelper.getCreateTopicUrl(),
                new UFSParams(UFSParams.ParamType.JSON, param));


        // A reply that is not OK yields null, which parse then cannot turn into JSON.
        return responseInfo.isResponseOK() ? responseInfo.responseString : null;
    }

    public Boolean parse() {
        // Stays false on any exception, so a failed request and a refusal by the server look the
        // same to the caller.
        Boolean newTopic = false;
        try {
            // getResponseString ignores its Bundle, so null is enough here.
            String responseString = getResponseString(null);
            JSONObject jsonObject = new JSONObject(responseString);
            newTopic = jsonObject.getBoolean("Data");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return newTopic;
    }
}
