package elearning.base.course.disscuss.model;

/**
 * A topic's original post or one of its replies.
 */
public class PostReply {
	public String userName;
	public String title;
	public String detail;
	public String createdTime;
}
