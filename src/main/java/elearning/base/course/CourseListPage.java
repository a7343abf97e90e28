package elearning.base.course;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import edu.www.zsdx.R;

import elearning.base.common.App;
import elearning.base.common.view.listpage.ListPage;
import elearning.base.common.view.listpage.errmsg.ErrorMsgComponent;
import elearning.base.common.view.listview.CustomPagingListView;
import elearning.base.course.model.Course;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.ListUtil;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The first page: the logged-in user's courses. A choice sets App.currentCourse and offers the
 * course's pages.
 */
public class CourseListPage extends ListPage {

	private static final String[] PAGE_NAMES = { "课程通知", "课程作业", "课程讨论", "资料下载", "学习活动" };
	private static final int[] PAGE_IDS = { 170, 121, 1416, 1419, 1421 };

	private CustomPagingListView listView;
	private List<Course> courses = new ArrayList<Course>();
	private ArrayAdapter<String> adapter;
	private Handler handler;

	public CourseListPage(CustomActivity customActivity) {
		super(customActivity);
		titleBarStyle = new TitleBarStyle("我的课程");
		LayoutInflater.from(customActivity).inflate(R.layout.course_discuss, this);
		listView = (CustomPagingListView) findViewById(R.id.course_discuss_listview);
		mErrComponent = new ErrorMsgComponent(customActivity, this);
		adapter = new ArrayAdapter<String>(customActivity, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new CustomPagingListView.OnUpdateListener() {
			@Override
			public void onUpdateLast() {
				update();
			}

			@Override
			public void onUpdateMore() {
				listView.onUpdateMoreComplete();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				App.currentCourse = courses.get(position - 1);
				new AlertDialog.Builder(CourseListPage.this.customActivity).setTitle(App.currentCourse.name)
						.setItems(PAGE_NAMES, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								CourseListPage.this.customActivity.openNewPage(PAGE_IDS[which]);
							}
						}).show();
			}
		});
		handler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				hideLoadingView();
				listView.onUpdateLastComplete();
				if (msg.obj == null) {
					if (!NetworkReceiver.isNetworkAvailable()) {
						showNetworkError();
					} else {
						showEmptyList(true);
					}
					return;
				}
				courses = (List<Course>) msg.obj;
				adapter.clear();
				for (Course course : courses) {
					adapter.add(course.name);
				}
			}
		};
	}

	private void update() {
		clearMsg();
		listView.updateLastState();
		ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
			@Override
			public void run() {
				List<Course> list = new CourseListManager(customActivity).getDataServerPriority(null);
				handler.sendMessage(handler.obtainMessage(0, ListUtil.isEmpty(list) ? null : list));
			}
		});
	}

	@Override
	public void receiveFocus() {
		if (courses.isEmpty()) {
			update();
		}
	}

	@Override
	public void missFocus() {
	}

	@Override
	protected boolean hasData() {
		return !courses.isEmpty();
	}
}
