/*
 * Lists the materials newDownLoadManager fetches and keeps one DownloadTask per item, built in
 * onLoaded and set up by initTask. row shows each task's state. choose opens a finished or
 * view-only item, or starts its download on a worker thread. The download posts progress and its
 * end to downloadHandler, which redraws the rows on the UI thread.
 */
package elearning.base.course.matetial;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.webkit.MimeTypeMap;

import elearning.base.course.CourseItemListPage;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.util.ToastUtil;
import elearning.base.util.download.DownloadTask;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The current course's materials with their state; a choice downloads an item or opens a finished one. */
public abstract class CourseDownloadMaterialPage extends CourseItemListPage<CourseDownloadMaterial> {

	/**
	 * Keyed by the very item objects in the adapter, since CourseDownloadMaterial keeps Object's
	 * equality. onLoaded runs before the rows are added, so row finds a task.
	 */
	private Map<CourseDownloadMaterial, DownloadTask> tasks = new HashMap<CourseDownloadMaterial, DownloadTask>();
	private Handler downloadHandler;

	public CourseDownloadMaterialPage(CustomActivity customActivity) {
		super(customActivity, "资料下载");
		downloadHandler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				if (msg.what == 2) { // a download ended (1: its progress)
					((DownloadTask) msg.obj).isDownloading = false;
					if (msg.arg1 == 0) {
						ToastUtil.toast(getContext(), "下载失败");
					}
				}
				adapter.notifyDataSetChanged();
			}
		};
	}

	@Override
	protected List<CourseDownloadMaterial> load() {
		return newDownLoadManager().getMaterials();
	}

	@Override
	protected void onLoaded(List<CourseDownloadMaterial> list) {
		tasks = new HashMap<CourseDownloadMaterial, DownloadTask>();
		for (CourseDownloadMaterial item : list) {
			DownloadTask task = new DownloadTask();
			task.url = item.url;
			task.filePath = item.fileName;
			initTask(item, task);
			tasks.put(item, task);
		}
	}

	@Override
	protected String[] row(CourseDownloadMaterial item) {
		return new String[] { item.name, state(tasks.get(item)) };
	}

	private static String state(DownloadTask task) {
		if (!task.canDownload) {
			return "可查看";
		}
		if (task.isDownloading) {
			// For example, 512 of 2048 gives 25; an unknown total shows 0.
			return "下载中 " + (task.totalSize > 0 ? task.hasDownloadSize * 100 / task.totalSize : 0) + "%";
		}
		return new File(task.filePath).exists() ? "已下载" : "未下载";
	}

	@Override
	protected void choose(CourseDownloadMaterial item) {
		final DownloadTask task = tasks.get(item);
		// A view-only task or a file already on disk opens. Otherwise a download starts unless one
		// is running, so a second tap while loading does nothing.
		if (!task.canDownload || new File(task.filePath).exists()) {
			open(task);
		} else if (!task.isDownloading) {
			task.isDownloading = true;
			adapter.notifyDataSetChanged();
			ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
				@Override
				public void run() {
					// Progress comes to the same handler with what 1. The end message carries the
					// task, so the right one is cleared even after onLoaded made a new map.
					downloadHandler.obtainMessage(2, task.download(downloadHandler, 1) ? 1 : 0, 0, task).sendToTarget();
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

	protected abstract CourseDataUpdateItemManager newDownLoadManager();

	protected abstract void initTask(CourseDownloadMaterial item, DownloadTask task);
}
