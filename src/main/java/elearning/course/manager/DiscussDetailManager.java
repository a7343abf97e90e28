/*
 * Declares a manager typed to produce a list of PostReply; it adds only a context constructor and
 * inherits all request and parse behaviour.
 */
package elearning.course.manager;

import android.content.Context;

import elearning.base.course.disscuss.model.PostReply;
import elearning.base.framework.common.connection.AbstractManager;

import java.util.List;

public class DiscussDetailManager extends
		AbstractManager<List<PostReply>> {

	public DiscussDetailManager(Context context) {
		super(context);
	}

}
