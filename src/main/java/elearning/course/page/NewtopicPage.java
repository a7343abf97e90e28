/*
 * Form page for writing a new topic or a reply, chosen by the index it is built with. Pressing the
 * right title-bar element checks the title, the content and the network. A worker thread then
 * sends the text through a topic or reply manager and reports success as message 1 and failure as
 * message 0. The handler hides the loading view, clears both fields, shows a toast and goes back a
 * page, for either result. Leaving the page hides the soft keyboard.
 */
package elearning.course.page;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import edu.www.zsdx.R;

import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.ToastUtil;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;
import elearning.course.manager.ActionReplayManager;
import elearning.course.manager.NewTopicManager;

import java.util.ArrayList;

public class NewtopicPage extends Page {

    private String[] titleStrings = { "发表新贴", "回复" };
    /**
     * Takes a value from 0 to 3. For both the title and the manager, 0 and 2 mean a new topic and
     * 1 and 3 mean a reply, and the value itself is also passed to the manager.
     */
    private int index;

    private Handler handler;
    private EditText edit_reply_content;
    private EditText edit_reply_title;

    ArrayList<String> ImageInfoList = new ArrayList<String>();

    public NewtopicPage(CustomActivity activity, int index) {
        super(activity);
        this.index = index;
        // Maps 2 and 3 onto the same two titles, so 2 shows the new-topic title and 3 the reply
        // title. Any value outside 0 to 3 indexes past the array and throws.
        if (index > 1) {
            titleBarStyle = new TitleBarStyle(titleStrings[index - 2],
                8, "");
        } else {
            titleBarStyle = new TitleBarStyle(titleStrings[index],
                8, "");
        }
        LayoutInflater.from(customActivity).inflate(R.layout.bbs_add_topic,
            this);
        edit_reply_content = (EditText) this.findViewById(R.id.bbs_add_content);
        edit_reply_title = (EditText) this.findViewById(R.id.bbs_add_title);

        handler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                hideLoadingView();
                clearEditText();
                switch (msg.what) {
                    case 0:
                        ToastUtil.toast(customActivity, "提交失败！");
                        break;
                    case 1:
                    	ToastUtil.toast(customActivity, "提交成功");
                        break;
                }
                customActivity.goBackPage();
            }
        };
    }

    protected void clearEditText() {
        edit_reply_title.setText("");
        edit_reply_content.setText("");
    }

    @Override
    public boolean onRightElementPressed() {
        boolean handled = false;
        String  title = edit_reply_title.getText().toString();
        String content = edit_reply_content.getText().toString();
        // The blank check removes only ASCII spaces, so a title of "  " is rejected, but a title
        // made of tabs or newlines passes.
        if (title == null || title.replace(" ", "").equals("")) {
        	ToastUtil.toast(customActivity, R.string.bbs_error_msg5);
        } else if (content == null || content.replace(" ", "").equals("")) {
        	ToastUtil.toast(customActivity, R.string.bbs_error_msg6);
        } else if (!NetworkReceiver.isNetworkAvailable()) { // 检查网络状况
        	ToastUtil.toast(customActivity, R.string.net_fail);
        } else {
            post(title, content, index);
            // Returns false whenever a check fails and nothing is posted. Otherwise it returns
            // whatever the base page's handler returns.
            handled = super.onRightElementPressed();
        }
        return handled;
    }

    private void post(final String title, final String content, final int index) {
        showLoadingView("正在提交");
        ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
            boolean success;
            @Override
            public void run() {
                // Index 0 and 2 go through NewTopicManager.parse, and every other index goes
                // through ActionReplayManager. Both return a boolean success that picks the
                // message.
                if (index == 0 || index == 2) {
                    success = new NewTopicManager(customActivity, title, content, index).parse();
                } else {
                    success = new ActionReplayManager(customActivity, title, content, index)
                                    .getDataFromServer(null);
                }

                if (!success) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }

    @Override
    public void receiveFocus() {

    }

    @Override
    public void missFocus() {
        InputMethodManager imm = (InputMethodManager) customActivity
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses this page's window token, so a keyboard opened from either text field closes when
        // the page loses focus.
        imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
    }

    @Override
    public boolean onBackKeyDown() {
        customActivity.goBackPage();
        return true;
    }

    @Override
    public boolean onLeftElementPressed() {
        customActivity.goBackPage();
        return true;
    }
}
