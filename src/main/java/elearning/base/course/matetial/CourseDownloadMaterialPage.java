package elearning.base.course.matetial;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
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
import elearning.base.util.ToastUtil;
import elearning.base.util.download.DownloadTask;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The current course's materials with their state; a choice downloads an item or opens a finished one. */
public abstract class CourseDownloadMaterialPage extends ListPage {

	private CustomPagingListView listView;
	private List<DownloadTask> tasks = new ArrayList<DownloadTask>();
	private ArrayAdapter<CourseDownloadMaterial> adapter;
	private Handler handler;
	private String lastCourseId;

	public CourseDownloadMaterialPage(CustomActivity customActivity) {
		super(customActivity);
		titleBarStyle = new TitleBarStyle("资料下载");
		LayoutInflater.from(customActivity).inflate(R.layout.course_discuss, this);
		listView = (CustomPagingListView) findViewById(R.id.course_discuss_listview);
		mErrComponent = new ErrorMsgComponent(customActivity, this);
		adapter = new ArrayAdapter<CourseDownloadMaterial>(customActivity, R.layout.list_item, R.id.item_title) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				((TextView) row.findViewById(R.id.item_title)).setText(getItem(position).name);
				((TextView) row.findViewById(R.id.item_info)).setText(state(tasks.get(position)));
				return row;
			}
		};
		listView.setAdapter(adapter);
		handler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				if (msg.what == 0) { // the list, null when nothing came
					listView.onUpdateLastComplete();
					if (msg.obj != null) {
						setItems((List<CourseDownloadMaterial>) msg.obj);
					} else if (!NetworkReceiver.isNetworkAvailable()) {
						showNetworkError();
					} else {
						showEmptyList(true);
					}
				} else if (msg.what == 2) { // a download ended (1: its progress)
					((DownloadTask) msg.obj).isDownloading = false;
					if (msg.arg1 == 0) {
						ToastUtil.toast(getContext(), "下载失败");
					}
				}
				adapter.notifyDataSetChanged();
			}
		};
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
				choose(tasks.get(position - 1));
			}
		});
	}

	private void setItems(List<CourseDownloadMaterial> list) {
		tasks = new ArrayList<DownloadTask>();
		for (CourseDownloadMaterial item : list) {
			DownloadTask task = new DownloadTask();
			task.url = item.url;
			task.filePath = item.fileName;
			initTask(item, task);
			tasks.add(task);
		}
		adapter.clear();
		adapter.addAll(list);
	}

	private static String state(DownloadTask task) {
		if (!task.canDownload) {
			return "可查看";
		}
		if (task.isDownloading) {
			return "下载中 " + (task.totalSize > 0 ? task.hasDownloadSize * 100 / task.totalSize : 0) + "%";
		}
		return new File(task.filePath).exists() ? "已下载" : "未下载";
	}

	private void choose(final DownloadTask task) {
		if (!task.canDownload || new File(task.filePath).exists()) {
			open(task);
		} else if (!task.isDownloading) {
			task.isDownloading = true;
			adapter.notifyDataSetChanged();
			ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
				@Override
				public void run() {
					handler.obtainMessage(2, task.download(handler, 1) ? 1 : 0, 0, task).sendToTarget();
				}
			});
		}
	}

	/** Opens the file in the system's viewer, typed by its extension; an illustration is html. */
	private void open(DownloadTask task) {
		String ext = task.isSysOpen ? task.filePath.substring(task.filePath.lastIndexOf('.') + 1) : "html";
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		// The viewer gets a file:// Uri, which the default policy refuses since Android 7
		StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
		try {
			customActivity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(
					Uri.fromFile(new File(task.filePath)), type == null ? "*/*" : type));
		} catch (Exception e) { // no viewer for the type
			ToastUtil.toast(customActivity, "无法打开");
		}
	}

	private void update() {
		clearMsg();
		listView.updateLastState();
		ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
			@Override
			public void run() {
				List<CourseDownloadMaterial> list = newDownLoadManager().getMaterials();
				handler.obtainMessage(0, ListUtil.isEmpty(list) ? null : list).sendToTarget();
			}
		});
	}

	@Override
	public void receiveFocus() {
		// Reloads when the course changed or nothing is loaded
		if (!TextUtils.equals(lastCourseId, App.currentCourse.id) || adapter.isEmpty()) {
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

	protected abstract CourseDataUpdateItemManager newDownLoadManager();

	protected abstract void initTask(CourseDownloadMaterial item, DownloadTask task);
}
