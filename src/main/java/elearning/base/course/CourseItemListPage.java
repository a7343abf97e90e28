/*
 * Lists the current course's items in a paging list. update runs the subclass's load on a worker
 * thread and posts the result to a Handler, which fills the adapter on the UI thread and calls
 * onLoaded first. row gives each row's two lines, and a click hands the item to choose.
 * receiveFocus decides when to reload by comparing the course id loaded last. App.currentCourse
 * must be set before the page gets focus.
 */
package elearning.base.course;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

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

import java.util.List;

/** Items from the server in two-line rows: by default the current course's, reloaded when the course changes. */
public abstract class CourseItemListPage<T> extends ListPage {

	private CustomPagingListView listView;
	protected ArrayAdapter<T> adapter;
	private Handler handler;
	private String lastCourseId;

	public CourseItemListPage(CustomActivity customActivity, String title) {
		super(customActivity);
		titleBarStyle = new TitleBarStyle(title);
		LayoutInflater.from(customActivity).inflate(R.layout.course_discuss, this);
		listView = (CustomPagingListView) findViewById(R.id.course_discuss_listview);
		mErrComponent = new ErrorMsgComponent(customActivity, this);
		adapter = new ArrayAdapter<T>(customActivity, R.layout.list_item, R.id.item_title) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The base adapter puts the item's toString into item_title; both lines are then
				// overwritten from row, which must return at least two strings.
				View row = super.getView(position, convertView, parent);
				String[] texts = row(getItem(position));
				((TextView) row.findViewById(R.id.item_title)).setText(texts[0]);
				((TextView) row.findViewById(R.id.item_info)).setText(texts[1]);
				return row;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new CustomPagingListView.OnUpdateListener() {
			@Override
			public void onUpdateLast() {
				update();
			}

			@Override
			public void onUpdateMore() {
				// The more row loads nothing here; it is only set back to its idle text.
				listView.onUpdateMoreComplete();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the refresh row, so the adapter index is one less: a click on
				// position 1 chooses item 0.
				choose(adapter.getItem(position - 1));
			}
		});
		handler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				listView.onUpdateLastComplete();
				// what 0 means the load gave nothing. Without a network the rows already shown
				// stay, and showNetworkError toasts over them or shows the message in an empty
				// page.
				if (msg.what == 0 && !NetworkReceiver.isNetworkAvailable()) {
					showNetworkError();
					return;
				}
				adapter.clear();
				if (msg.what == 1) {
					onLoaded((List<T>) msg.obj);
					adapter.addAll((List<T>) msg.obj);
				} else {
					showEmptyList(true);
				}
			}
		};
	}

	/** The items from the server; runs on a worker thread. */
	protected abstract List<T> load();

	/** Called on the UI thread with the loaded items before they show. */
	protected void onLoaded(List<T> list) {
	}

	/** The row's title and second line. */
	protected abstract String[] row(T item);

	protected void choose(T item) {
	}

	protected void update() {
		clearMsg();
		listView.updateLastState();
		ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
			@Override
			public void run() {
				List<T> list = load();
				// The Handler was made on the constructing thread, so the result is handled there
				// rather than on this worker.
				handler.obtainMessage(ListUtil.isEmpty(list) ? 0 : 1, list).sendToTarget();
			}
		});
	}

	@Override
	public void receiveFocus() {
		// Reloads when the chosen course changed or nothing is listed. The adapter is cleared
		// first so the last course's rows do not show while loading.
		if (!App.currentCourse.id.equals(lastCourseId) || adapter.isEmpty()) {
			lastCourseId = App.currentCourse.id;
			adapter.clear();
			update();
		}
	}

	@Override
	public void missFocus() {
	}

	@Override
	protected boolean hasData() {
		return !adapter.isEmpty();
	}
}
