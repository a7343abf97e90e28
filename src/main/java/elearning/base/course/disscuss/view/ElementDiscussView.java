package elearning.base.course.disscuss.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import edu.www.zsdx.R;

import elearning.base.course.disscuss.model.PostsInfo;

/**
 * A row of a discussion list: the title, then the author, the time and the number of replies.
 */
public class ElementDiscussView extends LinearLayout {

	public ElementDiscussView(Context context, PostsInfo postsInfo, int position) {
		this(context, postsInfo.title, postsInfo.postName, postsInfo.createdTime, postsInfo.reNum);
	}

	protected ElementDiscussView(Context context, String title, String userName, String time, int reNum) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.list_item, this);
		((TextView) findViewById(R.id.item_title)).setText(title);
		((TextView) findViewById(R.id.item_info)).setText(userName + "  " + time + "  回复 " + reNum);
	}
}
