/*
 * Builds the header view for one post in a discussion thread: it fills in the title, author and
 * time, shows the HTML body in a WebView, and labels the item as the original post or a reply
 * depending on its position.
 */
package elearning.course.constant;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import edu.www.zsdx.R;

import elearning.base.course.disscuss.model.PostReply;

public class RepItemView extends RelativeLayout {
    private TextView userName;
    private TextView createdTime;
    private TextView sign;
    private TextView title;
    private LinearLayout contentContainer;

    public RepItemView(Context context, PostReply postReply, int pos) {

        super(context);

        LayoutInflater.from(context).inflate(R.layout.course_discuss_headview, this);

        userName = (TextView) findViewById(R.id.tv_postsender);
        createdTime = (TextView) findViewById(R.id.tv_postsend_time);
        sign = (TextView) findViewById(R.id.tv_post_sign);
        title = (TextView) findViewById(R.id.tv_post_title);
        contentContainer = (LinearLayout) findViewById(R.id.tv_postdetail_content);

        // A WebView is used for the body so that the post's HTML markup renders fully instead of
        // as plain text.
        WebView wv = new WebView(context);
        wv.setScrollbarFadingEnabled(false); // 滚动条持续显示

        title.setText(postReply.title);
        // Prepending a style rule forces a single text colour on all elements of the post body;
        // the base URL is null because the content is loaded inline.
        wv.loadDataWithBaseURL(null, "<style>* {color:#434A54;}</style>" + postReply.detail, "text/html", "utf-8", null);

        RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The container is cleared first, so exactly one WebView holds the body even if the layout
        // already had children.
        contentContainer.removeAllViews();
        contentContainer.addView(wv, l);
        // The user name may contain HTML, so it is reduced to plain text and trimmed before
        // display.
        userName.setText(Html.fromHtml(postReply.userName).toString().trim());
        createdTime.setText(postReply.createdTime);
        // Position 0 is labelled as the original post, and every later position is labelled as a
        // reply.
        if (pos == 0) {
            sign.setText("原帖");
        } else {
            sign.setText("回帖");
        }
    }
}
