/*
 * Fills each download task for a course material page from its material item, and supplies
 * DownloadMaterialMng as the page's download manager. Items with no url but with illustration text
 * become tasks that cannot be downloaded.
 */
package elearning.course.page;

import android.text.TextUtils;

import elearning.base.course.matetial.CourseDataUpdateItemManager;
import elearning.base.course.matetial.CourseDownloadMaterial;
import elearning.base.course.matetial.CourseDownloadMaterialPage;
import elearning.base.framework.common.connection.cookie.manager.CookieCache;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.util.download.DownloadTask;
import elearning.course.manager.DownloadMaterialMng;

public class CourseUpdatePage extends CourseDownloadMaterialPage {

    public CourseUpdatePage(CustomActivity activity) {
        super(activity);
    }

    @Override
    protected CourseDataUpdateItemManager newDownLoadManager() {
        return new DownloadMaterialMng();
    }

    @Override
    protected void initTask(CourseDownloadMaterial item, DownloadTask task) {
        task.type = item.type;
        task.fileName = item.fileName;
        // For a text-only item, both the total size and the downloaded size are set to the
        // illustration's length, so the two always match.
        if (TextUtils.isEmpty(item.url)
                && !TextUtils.isEmpty(item.illustration)) {
            task.canDownload = false;
            int size = item.illustration.length();
            task.totalSize = size;
            task.hasDownloadSize = size;
            task.filePath = item.fileName;
        } else {
            task.isSysOpen = true; //由系统自动打开
        }
        // This is set after both branches, so text-only tasks get the cookie cache too.
        task.setCookieCache(CookieCache.getInstance(customActivity));
    }

}
