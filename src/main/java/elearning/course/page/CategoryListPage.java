/*
 * Lists the learning activities of the current course and records the tapped one in the static
 * currentInfo, which NewTopicManager reads as the ActivityId. receiveFocus reloads when the course
 * has changed or the list is empty. update runs CourseActionListManager on a worker thread and
 * passes the result to the handler. On the UI thread, the handler either swaps in the new list and
 * refreshes the adapter or shows a network or empty-list message. "Load more" has no paging here
 * and finishes at once.
 */
package elearning.course.page;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.ListUtil;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;
import elearning.constants.PageId;
import elearning.course.constant.ActionItemView;
import elearning.course.manager.CourseActionListManager;
import elearning.course.model.ActionInfo;

import java.util.ArrayList;
import java.util.List;

public class CategoryListPage extends ListPage {

    private BaseAdapter adapter;
    private CustomPagingListView listView;
    private List<ActionInfo> infoList = new ArrayList<ActionInfo>();

    /**
     * Shared across pages: set on each tap and read later when a topic is created under an
     * activity.
     */
    public static ActionInfo currentInfo;

    public CategoryListPage(CustomActivity customActivity) {
		super(customActivity);
        titleBarStyle = new TitleBarStyle("学习活动");
        LayoutInflater.from(customActivity).inflate(R.layout.course_discuss, this);
        listView = (CustomPagingListView) this.findViewById(R.id.course_discuss_listview);
        mErrComponent = new ErrorMsgComponent(customActivity, this);
        setListView();
    }

    private void setListView() {
        adapter = new BaseAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Builds a new row view each time from infoList at that position; convertView is
                // not reused.
                return new ActionItemView(customActivity, infoList.get(position));
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public Object getItem(int i) {
                return infoList.get(i);
            }

            @Override
            public int getCount() {
                return infoList.size();
            }
        };

        listView.setAdapter(adapter);
        handler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                // What 0 means nothing was loaded; what 1 carries the new list in obj.
                switch (msg.what) {
                    case 0:
                        // 更新完成和隐藏等待
                        listView.onUpdateLastComplete();
                        hideLoadingView();
                        // With no data, the message shown depends on connectivity at the moment
                        // the reply arrives.
                        if (!NetworkReceiver.isNetworkAvailable()) {
                            showNetworkError();
                        } else {
                            showEmptyList(true);
                        }
                        break;
                    case 1:
                        hideLoadingView();
                        listView.onUpdateLastComplete();
                        // Replaces the field's reference. The adapter reads infoList on every
                        // call, so it sees the new list after the notify.
                        infoList = (List<ActionInfo>) msg.obj;
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        };
        listView.setOnRefreshListener(new CustomPagingListView.OnUpdateListener() {
            @Override
            public void onUpdateLast() {
                update();
            }

            @Override
            public void onUpdateMore() {
                // Completes at once so the list view does not stay in its loading-more state.
                listView.onUpdateMoreComplete();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // List positions run one ahead of infoList indices, so position 1 maps to the
                // first activity.
                currentInfo  = infoList.get(position - 1);
                // An activity without an access URL is still recorded in currentInfo, but no page
                // opens.
                if(!TextUtils.isEmpty(currentInfo.acessUrl)){
                    customActivity.openNewPage(PageId.COURSE_ACTION_DETAIL);
                }
            }
        });
    }

    /**
     * The course whose activities infoList holds, compared on focus to detect a course switch.
     */
    private String lastCourseId;

    private void update() {
        clearMsg();
        listView.updateLastState();
        ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
            @Override
            public void run() {
                CourseActionListManager manager = new CourseActionListManager(customActivity);
                // Runs on the worker thread; only the handler touches the views.
                List<ActionInfo> temp = manager.getDataLocalPriority(null);

                Message msg = new Message();
                // A null result and an empty result both end up as the "no data" message.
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
    public void receiveFocus() {
        // For example, switching from course A to course B reloads, and returning to B with rows
        // already shown does not. An empty list reloads even for the same course.
        if (!TextUtils.equals(lastCourseId, App.currentCourse.id) || ListUtil.isEmpty(infoList)) {
            lastCourseId = App.currentCourse.id;

            // 清除之前的状态
            if (infoList != null && adapter != null) {
                // Cleared first so the previous course's rows are not shown while the new ones
                // load.
                infoList.clear();
                adapter.notifyDataSetChanged();
            }

            // 更新数据
            update();
        }
    }

    @Override
    public void missFocus() {
    }

    private Handler handler;

    @Override
    protected boolean hasData() {
        // Reports data whenever infoList holds at least one activity.
        return !ListUtil.isEmpty(infoList);
    }
}
