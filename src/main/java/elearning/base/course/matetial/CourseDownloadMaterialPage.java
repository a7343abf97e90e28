package elearning.base.course.matetial;

import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;

public abstract class CourseDownloadMaterialPage extends Page {

	public CourseDownloadMaterialPage(CustomActivity customActivity) {
		super(customActivity);
	}

	@Override
	public void receiveFocus() {
	}

	@Override
	public void missFocus() {
	}
	protected abstract CourseDataUpdateItemManager newDownLoadManager();

	protected abstract void initTask(CourseDownloadMaterial item, elearning.base.util.download.DownloadTask task);
}
