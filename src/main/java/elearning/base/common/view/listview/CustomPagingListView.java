package elearning.base.common.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with a refresh row at its head and a "more" row at its foot. The head row takes position
 * 0, so click positions run one ahead of the data.
 */
public class CustomPagingListView extends ListView {

	public interface OnUpdateListener {
		/** Reload from the first page. */
		void onUpdateLast();

		/** Load the next page. */
		void onUpdateMore();
	}

	private OnUpdateListener listener;
	private TextView headView;
	private TextView footView;

	public CustomPagingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headView = newRow(context);
		footView = newRow(context);
		headView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					updateLastState();
					listener.onUpdateLast();
				}
			}
		});
		footView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					footView.setText("正在加载...");
					listener.onUpdateMore();
				}
			}
		});
		addHeaderView(headView, null, false);
		addFooterView(footView, null, false);
		onUpdateLastComplete();
		onUpdateMoreComplete();
	}

	private TextView newRow(Context context) {
		TextView row = new TextView(context);
		row.setGravity(Gravity.CENTER);
		row.setPadding(0, 24, 0, 24);
		row.setTextColor(0xFF888888);
		return row;
	}

	public void setOnRefreshListener(OnUpdateListener listener) {
		this.listener = listener;
	}

	/** Shows that the list is reloading. */
	public void updateLastState() {
		headView.setText("正在刷新...");
	}

	public void onUpdateLastComplete() {
		headView.setText("点击刷新");
	}

	public void onUpdateMoreComplete() {
		footView.setText("点击加载更多");
	}
}
