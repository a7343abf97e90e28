package elearning.base.framework.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import edu.www.zsdx.R;

import elearning.PageConstructor;
import elearning.base.course.CourseListPage;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a stack of pages under one title bar. The first page lists the user's courses.
 */
public class CustomActivity extends Activity {

	private List<Page> pages = new ArrayList<Page>();
	private PageConstructor pageConstructor = new PageConstructor();
	private FrameLayout container;
	private TextView titleText;
	private Button leftButton;
	private Button rightButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_activity);
		container = (FrameLayout) findViewById(R.id.page_container);
		titleText = (TextView) findViewById(R.id.title_text);
		leftButton = (Button) findViewById(R.id.title_left);
		rightButton = (Button) findViewById(R.id.title_right);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!getCurrentPage().onLeftElementPressed()) {
					goBackPage();
				}
			}
		});
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getCurrentPage().onRightElementPressed();
			}
		});
		showPage(new CourseListPage(this));
	}

	public Page getCurrentPage() {
		return pages.get(pages.size() - 1);
	}

	/** Shows the page that PageConstructor builds for the id over the current one; an id it does not build opens nothing. */
	public void openNewPage(int pageId) {
		Page page = pageConstructor.getPage(pageId, this);
		if (page != null) {
			showPage(page);
		}
	}

	private void showPage(Page page) {
		if (!pages.isEmpty()) {
			getCurrentPage().missFocus();
		}
		pages.add(page);
		focus(page);
	}

	/** Returns to the page before; on the first page, the activity ends. */
	public void goBackPage() {
		if (pages.size() < 2) {
			finish();
			return;
		}
		pages.remove(pages.size() - 1).missFocus();
		focus(getCurrentPage());
	}

	private void focus(Page page) {
		container.removeAllViews();
		container.addView(page);
		page.receiveFocus();
		showTitleBar(page);
	}

	/** Shows the page's title bar style, when the page is the one shown. */
	public void showTitleBar(Page page) {
		if (page != getCurrentPage()) {
			return;
		}
		TitleBarStyle style = page.titleBarStyle;
		titleText.setText(style.title);
		leftButton.setVisibility(pages.size() > 1 ? View.VISIBLE : View.INVISIBLE);
		rightButton.setVisibility(style.rightElementStyle == 7 || style.rightElementStyle == 8 ? View.VISIBLE : View.GONE);
		rightButton.setText(!TextUtils.isEmpty(style.rightText) ? style.rightText
				: style.rightElementStyle == 7 ? "发表" : "提交");
	}

	@Override
	public void onBackPressed() {
		if (!getCurrentPage().onBackKeyDown()) {
			goBackPage();
		}
	}
}
