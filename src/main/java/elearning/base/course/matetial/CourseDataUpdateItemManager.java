package elearning.base.course.matetial;

import org.json.JSONObject;

public abstract class CourseDataUpdateItemManager {

	protected abstract void resolveFileName(CourseDownloadMaterial courseUpdateItem, String url, JSONObject jsonObject);

	protected abstract void resolveOthers(CourseDownloadMaterial courseUpdateItem, JSONObject jsonObject);

	protected abstract void writeIllustration(CourseDownloadMaterial courseDownloadMaterial);

	protected abstract String getSubDir();

	protected abstract String dealFileName(CourseDownloadMaterial courseUpdateItem);
}
