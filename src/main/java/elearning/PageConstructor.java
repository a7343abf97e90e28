/*
 * Maps a numeric page id to a new Page bound to the given host activity, and returns null for any
 * id with no case. Several ids share one page class and differ only in the int passed to its
 * constructor: ReplayDetailPage gets 0 or 1, and NewtopicPage gets 0 to 3.
 */
package elearning;

import elearning.base.course.notice.page.CourseNoticePage;
import elearning.base.course.notice.page.NoticeDetailPage;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.constants.PageId;
import elearning.course.page.CategoryListPage;
import elearning.course.page.CourseDiscussListPage;
import elearning.course.page.CourseDiscussPage;
import elearning.course.page.CourseUpdatePage;
import elearning.course.page.HomeworkListPage;
import elearning.course.page.NewtopicPage;
import elearning.course.page.ReplayDetailPage;
import elearning.course.page.TopicListPage;

public class PageConstructor
{
    /**
     * Nothing is cached, so each call builds a fresh page and two calls with the same id return
     * different objects.
     */
    public Page getPage(int pageid, CustomActivity hostActivity)
    {
        Page page = null;
        switch (pageid)
        {
            // These raw numbers must not equal any PageId constant used below, or the duplicate
            // case labels will not compile.
            case 170:
                page = new CourseNoticePage(hostActivity);
                break;
            case 171:
                page = new NoticeDetailPage(hostActivity);
                break;
            case 121:
                page = new HomeworkListPage(hostActivity);
                break;
            case PageId.CHILD_PAGE:
                page = new CourseDiscussListPage(hostActivity);
                break;

            case PageId.DISCUSS:
                page = new CourseDiscussPage(hostActivity);
                break;
            case PageId.COURSE_ACTION_DETAIL:
                page = new TopicListPage(hostActivity);
                break;
	        case PageId.ACTION_REP_DETAIL:
		        page = new ReplayDetailPage(hostActivity, 1);
		        break;
            case PageId.DISCUSS_DETAIL:
                page = new ReplayDetailPage(hostActivity, 0);
                break;
            case PageId.ACTION_NEW_REP:
                page = new NewtopicPage(hostActivity, 0);
                break;
            case PageId.LIST_REP_DETAIL:
                page = new NewtopicPage(hostActivity, 1);
                break;
            case PageId.DISCUSS_REPLY:
                page = new NewtopicPage(hostActivity, 3);
                break;
            case PageId.DOWNLOAD:
                page = new CourseUpdatePage(hostActivity);
                break;
	        case PageId.COURSE_ACTION_LIST:
		        page = new CategoryListPage(hostActivity);
		        break;
	        // 153 falls through to the DISCUSS_SEND case, so both ids build a NewtopicPage with
	        // mode 2.
	        case 153:
	        case PageId.DISCUSS_SEND:
		        page = new NewtopicPage(hostActivity, 2);
		        break;
        }
        return page;
    }
}
