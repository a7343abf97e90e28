/*
 * Shows the paged discussion posts of the topic picked in CourseDiscussPage and stores the tapped
 * post in the static clickedPostInfo before opening the detail page. index is the zero-based page
 * being shown. "More" advances it and refresh resets it to 0, and each request carries its page
 * index to the handler in arg1, so the handler drops replies for pages no longer current.
 * isLoading blocks overlapping "more" requests. Page 0 replaces posts while later pages are
 * appended, and total, the server's count, tells when every post has been loaded.
 */
package elearning.course.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import edu.www.zsdx.R;

import elearning.base.common.view.listpage.ListPage;
import elearning.base.common.view.listpage.errmsg.ErrorMsgComponent;
import elearning.base.common.view.listview.CustomPagingListView;
import elearning.base.course.disscuss.model.Posts;
import elearning.base.course.disscuss.model.PostsInfo;
import elearning.base.course.disscuss.view.ElementDiscussView;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.ToastUtil;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;
import elearning.constants.PageId;
import elearning.course.manager.CourseDiscussListManager;

public class CourseDiscussListPage extends ListPage {

    private Posts posts = new Posts();
    /**
     * The server's totalCount from the last successful page; paging stops once the loaded count
     * equals it.
     */
    private int total;
    private BaseAdapter adapter;
    private int index = 0;
    private boolean isLoading = false;
    private CustomPagingListView listView;

    /**
     * Set on each tap, just before the detail page opens.
     */
    public static PostsInfo clickedPostInfo;
    /**
     * The topic URL whose posts are loaded; it is sent to the server as "CategoryId".
     */
    private String currentTopicUrl;

    public CourseDiscussListPage(CustomActivity customActivity) {
        super(customActivity);
        titleBarStyle = new TitleBarStyle("课程讨论", 7, "");
        LayoutInflater.from(customActivity).inflate(R.layout.course_discuss, this);
        listView = (CustomPagingListView) findViewById(R.id.course_discuss_listview);
        mErrComponent = new ErrorMsgComponent(customActivity, this);
        init();
    }

    private void init() {
        adapter = new BaseAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return new ElementDiscussView(customActivity, posts.items.get(position), position);
            }

            @Override
            public long getItemId(int position) {
                // Every row reports id 0, so the adapter has no stable ids.
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return posts.items.get(position);
            }

            @Override
            public int getCount() {
                return posts.items.size();
            }
        };

        listView.setOnRefreshListener(new CustomPagingListView.OnUpdateListener() {
            @Override
            public void onUpdateMore() {
                // Ignored while a request is in flight, so a second page cannot be requested
                // before the first arrives.
                if (isLoading) {
                    return;
                }

                // With total 25 and 25 posts loaded, a toast says there is no more; with 20
                // loaded, the next page is requested.
                if (total == posts.items.size()) {
                    ToastUtil.toast(customActivity, NO_MORE_PAGE);
                    listView.onUpdateMoreComplete();
                } else {
                    // Steps ahead before loading. The handler steps back if that page fails.
                    index += 1;
                    update(false);
                }
            }

            @Override
            public void onUpdateLast() {
                // Refresh always goes back to the first page, whose reply replaces the whole list.
                index = 0;
                update(false);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Positions run one ahead of posts.items, so position 1 is the first post.
                clickedPostInfo = posts.items.get(position - 1);
                customActivity.openNewPage(PageId.DISCUSS_DETAIL);
            }
        });

        listView.setAdapter(adapter);

        handler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                // arg1 is the page index that was fetched. A page that a refresh has since moved
                // past is dropped; the current one ends the loading.
                if (msg.arg1 != index) {
                    return;
                }
                // Cleared only for the current page. A dropped stale reply leaves isLoading as the
                // newer request set it.
                isLoading = false;
                Posts temp = (Posts) msg.obj;
                switch (msg.what) {
                    case 0:
                        if (index > 0) {
                            index--;
                        }
                        // 更新完成和隐藏等待
                        onUpdateComplete();
                        if (!NetworkReceiver.isNetworkAvailable()) {
                            showNetworkError();
                        } else {
                            // The empty-list message appears only when nothing is loaded, so a
                            // failed later page keeps the posts already shown.
                            if (posts != null && posts.items.size() == 0) {
                                showEmptyList(true);
                            }
                        }
                        break;
                    case 1:
                        // Taken from every successful page, so the stop condition follows the
                        // server's latest count.
                        total = temp.totalCount;
                        if (index == 0) {
                            // For example, page 0 with 10 posts replaces the list, and page 1 with
                            // 10 more brings it to 20.
                            posts = temp;
                        } else {
                            posts.items.addAll(temp.items);
                        }
                        // 更新完成和隐藏等待
                        onUpdateComplete();
                        updateTitleBar(titleBarStyle);

                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        };
    }

    private void onUpdateComplete() {
        listView.onUpdateLastComplete();
        listView.onUpdateMoreComplete();
    }

    /**
     * Only receiveFocus passes true, which puts the list view into its refresh state. The gesture
     * callbacks pass false.
     */
    private void update(boolean isNewPage) {
        clearMsg();

        if (isNewPage) {
            listView.updateLastState();
        }

        // Set before the worker starts, so a second "more" is ignored at once.
        isLoading = true;
        // Captured so that the request and its reply both use the page index from scheduling time,
        // even if index changes before the worker runs.
        final int pageIndex = index;
        ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
            @Override
            public void run() {
                Message msg;

                Bundle bundle = new Bundle();
                bundle.putInt("PageIndex", pageIndex);
                bundle.putString("CategoryId", currentTopicUrl);

                CourseDiscussListManager manager = new CourseDiscussListManager(customActivity);
                Posts temp = manager.getDataServerPriority(bundle);

                // The handler applies the page on the UI thread, where the list reads posts.
                msg = new Message();
                msg.obj = temp;
                msg.arg1 = pageIndex;
                // An empty first page counts as failure so the empty-list message can show. An
                // empty later page still counts as success and simply appends nothing.
                if (pageIndex == 0) {
                    if (temp == null || temp.items.size() == 0) {
                        msg.what = 0;
                    } else {
                        msg.what = 1;
                    }
                } else {
                    if (temp == null) {
                        msg.what = 0;
                    } else {
                        msg.what = 1;
                    }
                }
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public void receiveFocus() {
        // On a topic change, the old posts are dropped at once so they are not shown while the new
        // topic loads.
        if (CourseDiscussPage.clickedPostInfo.topicUrl != currentTopicUrl) {
            posts = new Posts();
            adapter.notifyDataSetChanged();
            currentTopicUrl = CourseDiscussPage.clickedPostInfo.topicUrl;
        }

        // Reloads from the first page on every focus, even when the topic is unchanged.
        index = 0;
        update(true);
    }

    @Override
    public void missFocus() {
    }

    private Handler handler;

    @Override
    public boolean onRightElementPressed() {
        customActivity.openNewPage(153);

        return true;
    }

    @Override
    protected boolean hasData() {
        return false;
    }
}
