/*
 * A notice's title, time and content; the content is shown as HTML.
 */
package elearning.base.course.notice.model;

public class Notice {
	public String title;
	public String createdTime;
	public String content;
}
