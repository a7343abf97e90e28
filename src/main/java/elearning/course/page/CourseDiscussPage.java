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

import elearning.base.common.App;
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

/**
 * Lists the current course's discussion posts. Pages are fetched by index on a worker thread, and
 * the results come back to the handler on the UI thread.
 */
public class CourseDiscussPage extends ListPage {
    private Posts posts = new Posts();
    /**
     * Static so other pages can read it. It is overwritten by every successful page load, and it
     * decides which page a click opens, the right title element style, and which clickedPostInfo
     * ReplayDetailPage reads.
     */
    public static boolean isHasChild = false;
    private BaseAdapter adapter;
    private Handler handler;
    private String currentCourseId;
    private CustomPagingListView listView;
    private int total;
    private int index = 0;
    private boolean isLoading = false;
    /**
     * Static so the detail page can read the post that was last clicked here.
     */
    public static PostsInfo clickedPostInfo;

    public CourseDiscussPage(CustomActivity customActivity) {
        super(customActivity);
        titleBarStyle = new TitleBarStyle("课程讨论");
        LayoutInflater.from(customActivity).inflate(R.layout.course_discuss,
                this);
        listView = (CustomPagingListView) findViewById(R.id.course_discuss_listview);
        mErrComponent = new ErrorMsgComponent(customActivity, this);
        init();
    }

    // 侦听初始化
    private void init() {
        adapter = new BaseAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return new ElementDiscussView(customActivity,
                        posts.items.get(position), position);
            }

            @Override
            public long getItemId(int position) {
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
                if (!isLoading) {
                    // Once the loaded count equals the server total, nothing is fetched. The
                    // footer state still has to be ended here, since no handler message will end
                    // it.
                    if (total == posts.items.size()) {
                        ToastUtil.toast(customActivity, ListPage.NO_MORE_PAGE);
                        listView.onUpdateMoreComplete();
                    } else {
                        // The index is advanced before the fetch. If the page fails, the handler
                        // steps it back, so a retry asks for the same page again.
                        index++;
                        update(false);
                    }
                }
            }

            @Override
            public void onUpdateLast() {
                // Pull-to-refresh restarts at page 0, and the handler then replaces the posts
                // instead of appending them.
                index = 0;
                update(false);
            }
        });

        // 设置列表项的侦听器
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                clickedPostInfo = posts.items.get(position - 1);// 所有的过拉刷新都必须要减1才正确
                if(isHasChild){
                    customActivity.openNewPage(PageId.CHILD_PAGE);
                }else{
                    customActivity.openNewPage(PageId.DISCUSS_DETAIL);
                }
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
                isLoading = false;
                Posts temp = (Posts) msg.obj;
                // The total is only updated from a real response. On failure the previous value
                // stays, which the no-more-pages check relies on.
                if (temp != null)
                    total = temp.totalCount;
                // 0 means nothing was loaded (no network or an empty result). 1 means posts
                // changed and the list must be redrawn.
                switch (msg.what) {
                    case 0:
                        // An empty first page keeps the index at 0 and leaves posts as they were.
                        // A failed later page steps the index back, so a retry asks for the same
                        // page again.
                        if (index > 0)
                            index--;
                        hideLoadingView();
                        // Both refresh states are ended because either the header or the footer
                        // may have started this load.
                        onUpdateComplete();
                        if (!NetworkReceiver.isNetworkAvailable()) {
                            showNetworkError();
                        } else {
                            if (posts != null && posts.items.size() == 0)
                                showEmptyList(true);

                        }
                        break;

                    case 1:
                        // Page 0 replaces the whole posts object. Later pages append to the
                        // existing items.
                        if (index == 0)
                            posts = temp;
                        else
                            posts.items.addAll(temp.items);
                        isHasChild = temp.isHasChild;
                        hideLoadingView();
                        onUpdateComplete();
                        if(isHasChild){
                            titleBarStyle.rightElementStyle = 5;
                        }else{
                            titleBarStyle.rightElementStyle = 7;
                        }
                        updateTitleBar(titleBarStyle);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        };
    }

    // 更新完之后的操作
    private void onUpdateComplete() {
        listView.onUpdateLastComplete();
        listView.onUpdateMoreComplete();
    }

    // 更新数据
    private void update(boolean isNewPage) {
        clearMsg();
        if (isNewPage) {
            listView.updateLastState();
        }
        // While this is true, onUpdateMore ignores requests, so a second page fetch is not
        // started on top of this one. It is set here, before the worker starts.
        isLoading = true;
        final int pageIndex = index;
        ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putInt("PageIndex", pageIndex);
                Posts temp = new CourseDiscussListManager(customActivity)
                        .getDataServerPriority(bundle);
                // The handler applies the page on the UI thread, where the list reads posts.
                Message msg = new Message();
                msg.obj = temp;
                msg.arg1 = pageIndex;
                if (pageIndex == 0) {
                    if (temp == null || temp.items.size() == 0) {
                        msg.what = 0;
                    } else {
                        msg.what = 1;
                    }
                } else {
                    // Only a null result counts as failure for later pages. A non-null empty page
                    // appends nothing and is reported as success.
                    if (temp == null) {
                        msg.what = 0;
                    } else {
                        msg.what = 1;
                    }
                }
                // The handler was created on the UI thread in the constructor, so the view updates
                // in dispatchMessage run there.
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public boolean onRightElementPressed() {
        customActivity.openNewPage(153);
        return true;
    }

    @Override
    protected boolean hasData() {
        return false;
    }

    @Override
    public void receiveFocus() {
        // 判断是否切换课程,若切换,则清空界面
        if (App.currentCourse.id != currentCourseId) {
            posts = new Posts();
            adapter.notifyDataSetChanged();
            currentCourseId = App.currentCourse.id;
        }
        // Reloads from the first page, which replaces the list. Passing true also puts the list
        // into its refresh-last state, so the header shows that loading is in progress.
        index = 0;
        update(true);
    }

    @Override
    public void missFocus() {

    }

}
