/*
 * Holds a list of topic overviews, each with title, author, time, reply and click counts, id and
 * url; BBSForumItemView shows one.
 */
package elearning.base.course.bbs.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a learning activity's topics.
 */
public class BBSForumUFS {

	public static class BBSTopicOverview {
		public String createdTime;
		public String UserName;
		public String Title;
		public String Content;
		public String Id;
		public int ReNum;
		public int Click;
		public String TopicUrl;
	}

	public List<BBSTopicOverview> TopicList = new ArrayList<BBSTopicOverview>();
}
