/*
 * Shows one notice's title and time as plain text and its content rendered from HTML, all set once
 * when the page is built.
 */
package elearning.base.course.notice.page;

import android.text.Html;
import android.view.LayoutInflater;
import android.widget.TextView;

import edu.www.zsdx.R;

import elearning.base.course.notice.model.Notice;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;

/** The notice chosen in CourseNoticePage. */
public class NoticeDetailPage extends Page {

	public NoticeDetailPage(CustomActivity customActivity) {
		super(customActivity);
		titleBarStyle = new TitleBarStyle("通知详情");
		LayoutInflater.from(customActivity).inflate(R.layout.notice_detail, this);
		// Read only here, so clickedNotice must be set before construction; a later choice does
		// not change a page already made.
		Notice notice = CourseNoticePage.clickedNotice;
		((TextView) findViewById(R.id.notice_title)).setText(notice.title);
		((TextView) findViewById(R.id.notice_time)).setText(notice.createdTime);
		((TextView) findViewById(R.id.notice_content)).setText(Html.fromHtml(notice.content));
	}

	@Override
	public void receiveFocus() {
	}

	@Override
	public void missFocus() {
	}
}
