/*
 * Shows the replies of one discussion topic in a pull-to-refresh list. On focus it picks the topic
 * the user opened, empties the list and starts a load. A worker thread fetches the replies for
 * that topic's url and sends them to the handler, tagged with the url. The handler drops any
 * result whose url no longer matches the current one. Otherwise it shows an error or empty state,
 * or replaces the list. The right title-bar element opens a reply page chosen by the index.
 */
package elearning.course.page;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import edu.www.zsdx.R;

import elearning.base.common.App;
import elearning.base.common.view.listpage.ListPage;
import elearning.base.common.view.listpage.errmsg.ErrorMsgComponent;
import elearning.base.common.view.listview.CustomPagingListView;
import elearning.base.course.bbs.model.BBSForumUFS;
import elearning.base.course.disscuss.model.PostReply;
import elearning.base.course.disscuss.model.PostsInfo;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;
import elearning.constants.PageId;
import elearning.course.constant.RepItemView;
import elearning.course.manager.ReplayDetailManager;

import java.util.ArrayList;
import java.util.List;

public class ReplayDetailPage extends ListPage {

    private BaseAdapter adapter;
    private Handler handler;
    private BBSForumUFS.BBSTopicOverview currentBBSTopicOVUFS;
    private List<PostReply> postReplies = new ArrayList<PostReply>();
    private CustomPagingListView listView;
    private String url;
    private PostsInfo currentInfo;
    /**
     * Picks where the topic comes from and which reply page opens. 1 reads the url from
     * App.currentBBSTopicOVUFS, and any other value reads it from the clicked post. On the right
     * element, 0 opens the discussion reply page and any other value opens the list reply page.
     */
    private int index;

    public ReplayDetailPage(CustomActivity customActivity, int index) {
        super(customActivity);
        this.index = index;
        LayoutInflater.from(customActivity).inflate(
            R.layout.course_discuss_detail, this);
        titleBarStyle = new TitleBarStyle("贴子详情",
            7, "");
        listView = (CustomPagingListView) findViewById(R.id.course_discuss_detail_listview);
        mErrComponent = new ErrorMsgComponent(customActivity, this);
        init();
    }

    private void init() {
        adapter = new BaseAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Builds a new RepItemView on every call without reusing convertView, so each row
                // is made from the current postReplies entry.
                return new RepItemView(customActivity,
                    postReplies.get(position), position);
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return postReplies.get(position);
            }

            @Override
            public int getCount() {
                return postReplies.size();
            }
        };
        listView.setOnRefreshListener(new CustomPagingListView.OnUpdateListener() {
            @Override
            public void onUpdateMore() {
                // There is no next page to request, so loading more only ends the list's load-more
                // state.
                listView.onUpdateMoreComplete();
            }
            @Override
            public void onUpdateLast() {
                // Pull-to-refresh reloads the same topic without the full-page loading view, which
                // only a load from receiveFocus shows.
                update(false);
            }
        });
        listView.setAdapter(adapter);
        handler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                // Replies loaded for a topic that another load has since replaced are dropped.
                if (!TextUtils.equals(msg.getData().getString("url"), url)) {
                    return;
                }
                switch (msg.what) {
                    // Handles null or empty results. postReplies is not changed here, so a failed
                    // refresh keeps the replies shown before it.
                    case 0:
                        hideLoadingView();
                        listView.onUpdateLastComplete();
                        if (!NetworkReceiver.isNetworkAvailable()) {
                            showNetworkError();
                        } else {
                            showEmptyList(true);
                        }
                        break;
                    case 1:
                        hideLoadingView();
                        // Replaces the list instead of appending to it, since every fetch asks for
                        // the same topic with no page index.
                        postReplies = (List<PostReply>) msg.obj;
                        listView.onUpdateLastComplete();
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        };
    }

    private void update(boolean isNewPage) {
        clearMsg();
        if (isNewPage) {
            showLoadingView();
        }
        // The url is read on the UI thread from the fields that receiveFocus set, so the handler
        // can tell the current topic's replies from an earlier load's.
        if(index==1){
            url = currentBBSTopicOVUFS.TopicUrl;
        }else{
            url = currentInfo.topicUrl;
        }
        final String topicUrl = url;
        ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
            @Override
            public void run() {
                List<PostReply> temp = new ReplayDetailManager(
                    customActivity, topicUrl).getDataServerPriority(null);
                Message msg = new Message();
                // The url tag is the value read before the fetch, and the handler compares it with
                // url when the message arrives. TextUtils.equals also treats two nulls as equal.
                msg.getData().putString("url", topicUrl);
                if (temp == null || temp.size() == 0) {
                    msg.what = 0;
                } else {
                    msg.obj = temp;
                    msg.what = 1;
                }
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public boolean onRightElementPressed() {
        if(index==0){
            customActivity.openNewPage(PageId.DISCUSS_REPLY);
        }else{
            customActivity.openNewPage(PageId.LIST_REP_DETAIL);
        }
        // The reply page is opened before the base handler runs, and the base handler's return
        // value is passed on.
        return super.onRightElementPressed();
    }

    @Override
    protected boolean hasData() {
        return false;
    }

    @Override
    public void receiveFocus() {
        // CourseDiscussListPage holds the clicked post when the discussion page last reported
        // children, and CourseDiscussPage holds it otherwise.
        if(CourseDiscussPage.isHasChild){
            currentInfo = CourseDiscussListPage.clickedPostInfo;
        }else{
            currentInfo = CourseDiscussPage.clickedPostInfo;
        }
        currentBBSTopicOVUFS = App.currentBBSTopicOVUFS;
        // Clearing before the load keeps the previous topic's replies from showing while the new
        // ones are fetched.
        postReplies.clear();
        adapter.notifyDataSetChanged();
        update(true);
    }

    @Override
    public void missFocus() {

    }

}
