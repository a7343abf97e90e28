package elearning.base.course.bbs.view;

import android.content.Context;

import elearning.base.course.bbs.model.BBSForumUFS;
import elearning.base.course.disscuss.view.ElementDiscussView;

/**
 * A row of a learning activity's topic list, shown as a discussion row.
 */
public class BBSForumItemView extends ElementDiscussView {

	public BBSForumItemView(Context context, BBSForumUFS.BBSTopicOverview topic) {
		super(context, topic.Title, topic.UserName, topic.createdTime, topic.ReNum);
	}
}
