package elearning.base.framework.ui.titlebar;

/**
 * What the title bar shows for a page. rightElementStyle: 7 writes a topic or a reply, 8 submits;
 * any other style has no right element.
 */
public class TitleBarStyle {
	public String title;
	public int rightElementStyle;
	public String rightText;

	public TitleBarStyle(String title) {
		this(title, 0, "");
	}

	public TitleBarStyle(String title, int rightElementStyle, String rightText) {
		this.title = title;
		this.rightElementStyle = rightElementStyle;
		this.rightText = rightText;
	}
}
