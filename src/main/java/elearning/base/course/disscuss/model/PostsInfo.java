package elearning.base.course.disscuss.model;

/**
 * One row of a discussion list: a topic, or a category when the list has children.
 */
public class PostsInfo {
	public String id;
	public String title;
	public String datail;
	public String postName;
	public String createdTime;
	public String lastReplyName;
	public String lastReplyTime;
	public int reNum;
	public int click;
	public boolean isTop;
	public boolean isNew;
	public String topicUrl;
}
