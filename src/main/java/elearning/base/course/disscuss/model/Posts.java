package elearning.base.course.disscuss.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a discussion list. isHasChild: the rows are categories that hold topics.
 */
public class Posts {
	public List<PostsInfo> items = new ArrayList<PostsInfo>();
	public int totalCount;
	public boolean isHasChild;
}
