/*
 * Shows one course action as a row with its name, a tappable description and a go-to icon, and
 * expands or collapses the description on each tap.
 */
package elearning.course.constant;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import edu.www.zsdx.R;

import elearning.course.model.ActionInfo;

public class ActionItemView extends RelativeLayout {
	private TextView actionName;
	private TextView description;
	private ImageView gotoView;
	private ActionInfo actionInfo;
	private boolean isExpanded;

	public ActionItemView(Context context, ActionInfo actionInfo) {
		super(context);
		this.actionInfo = actionInfo;
		LayoutInflater.from(context).inflate(R.layout.course_action_item, this);
		actionName = (TextView) findViewById(R.id.action_name);
		description = (TextView) findViewById(R.id.action_desc);
		gotoView = (ImageView) findViewById(R.id.goto_topic);
		actionName.setText(actionInfo.name);
		description.setTextColor(Color.GRAY);
		description.setText("点击查看描述");
		// The go-to icon is hidden when the action has no access URL, because it would have
		// nowhere to lead.
		if (TextUtils.isEmpty(actionInfo.acessUrl)) {
			gotoView.setVisibility(View.GONE);
		}
		description.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The collapsed state shows the grey placeholder text, and the expanded state
				// renders the description as HTML in black; isExpanded starts false, so the first
				// tap expands.
				if (isExpanded) {
					description.setTextColor(Color.GRAY);
					description.setText("点击查看描述");
				} else {
					description.setTextColor(Color.BLACK);
					description.setText(Html.fromHtml(ActionItemView.this.actionInfo.description));
				}
				isExpanded = !isExpanded;
			}
		});
	}
}
