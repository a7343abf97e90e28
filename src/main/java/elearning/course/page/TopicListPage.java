/*
 * Shows a paged list of discussion topics for the category currently set on CategoryListPage.
 * Scroll callbacks set the page index and call update. update fetches that page on a worker thread
 * and posts the result to a Handler, which replaces or extends bbsForum and refreshes the adapter.
 * The listener, update and the Handler share index, isLoading and noMorePage. Tapping a row stores
 * the topic in App and opens the reply detail page.
 */
package elearning.course.page;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import edu.www.zsdx.R;

import elearning.base.common.App;
import elearning.base.common.view.listpage.ListPage;
import elearning.base.common.view.listpage.errmsg.ErrorMsgComponent;
import elearning.base.common.view.listview.CustomPagingListView;
import elearning.base.course.bbs.model.BBSForumUFS;
import elearning.base.course.bbs.view.BBSForumItemView;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.ToastUtil;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;
import elearning.constants.PageId;
import elearning.course.manager.TopicListManager;
import elearning.course.model.ActionInfo;

public class TopicListPage extends ListPage {
	private CustomPagingListView listView;
	private boolean noMorePage = false;
	private BaseAdapter adapter;
	private BBSForumUFS bbsForum = new BBSForumUFS();
	private Handler handler;
	private ActionInfo info;
	
	private int index = 0;
	private boolean isLoading = false;
	public TopicListPage(CustomActivity customActivity) {
		super(customActivity);
		LayoutInflater.from(customActivity).inflate(R.layout.course_discuss, this);
		listView = (CustomPagingListView) findViewById(R.id.course_discuss_listview);
		mErrComponent = new ErrorMsgComponent(customActivity, this);
		init();
	}
	private void init() {
		listView.setOnRefreshListener(new CustomPagingListView.OnUpdateListener() {
			@Override
			public void onUpdateMore() {
				if(!isLoading){
					if (noMorePage) {
						listView.onUpdateMoreComplete();
						// No fetch is made here. A what=1 message with no obj and the current
						// index is posted, so the handler clears loading and shows the
						// no-more-page toast without changing the data.
						handler.sendMessage(handler.obtainMessage(1, index, 0));
					}else {
						index++;
						update();
					}
				}
			}
			@Override
			public void onUpdateLast() {
				// Pull-to-refresh does not check isLoading. A later page still in flight is then
				// discarded by the handler's arg1 check, because index is now 0.
				index = 0;
				update();
			}
		});
		handler = new Handler(){
			@Override
			public void dispatchMessage(Message msg) {
				// arg1 is the page index that was fetched. A page that a refresh has since moved
				// past is dropped; the current one ends the loading.
				if (msg.arg1 != index)
					return;
				isLoading = false;
				switch (msg.what) {
				case 0:
					// A first-page load re-enables paging after an earlier end of data. A failed
					// later page steps index back, so the next load-more asks for the same page
					// again.
					if (index == 0)
						noMorePage = false;
					else
						index--;
					hideLoadingView();
					onUpdateComplete();
					if (!NetworkReceiver.isNetworkAvailable()) 
						showNetworkError();
					else if(bbsForum != null && bbsForum.TopicList.size()==0)
						showEmptyList(true);	
					break;
				case 1:
					hideLoadingView();
					onUpdateComplete();
					// an empty message carries no page when there is nothing more to load
					if (msg.obj != null) {
						if (index == 0) {
							// The first page replaces the whole list rather than appending, so a
							// refresh drops topics loaded from later pages.
							bbsForum = (BBSForumUFS)msg.obj;
							noMorePage = false;
						}else {
							bbsForum.TopicList.addAll(((BBSForumUFS)msg.obj).TopicList);
							// Any later page shorter than PAGE_SIZE marks the end. For example,
							// with a page size of 20, a page of 7 topics sets noMorePage. A later
							// page that comes back empty also ends paging here.
							if(((BBSForumUFS)msg.obj).TopicList.size()!=ListPage.PAGE_SIZE)
								noMorePage = true;
						}
					}
					if (noMorePage)
						ToastUtil.toast(customActivity, NO_MORE_PAGE);
					adapter.notifyDataSetChanged();
					break;
				}
			}
		};
		adapter = new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A new item view is built for every row; convertView is not reused.
				return new BBSForumItemView(customActivity, bbsForum.TopicList.get(position));
			}
			@Override
			public long getItemId(int position) {
				return 0;
			}
			@Override
			public Object getItem(int position) {
				return bbsForum.TopicList.get(position);
			}
			@Override
			public int getCount() {
				return bbsForum.TopicList.size();
			}
		};
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position is one ahead of TopicList, so row 1 maps to the first topic.
				App.currentBBSTopicOVUFS = bbsForum.TopicList.get(position - 1);
				customActivity.openNewPage(PageId.ACTION_REP_DETAIL);
			}
		});
		listView.setAdapter(adapter);
	}
	private void onUpdateComplete() {
		listView.onUpdateLastComplete();
		listView.onUpdateMoreComplete();
	}
	private void update(){	
		clearMsg();
		listView.updateLastState();
		// Set before the worker starts, so a second load-more is ignored at once.
		isLoading = true;
		// The index is copied so the worker and its message keep the page that was requested, even
		// if a refresh changes index before the fetch returns.
		final int pageIndex = index;
		ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
			@Override
			public void run() {
				TopicListManager manager = new TopicListManager(customActivity, CategoryListPage.currentInfo.acessUrl, pageIndex);
				BBSForumUFS tempCourseForum = manager.getDataServerPriority(null);
				// The handler applies the page on the UI thread, where the list reads bbsForum.
				Message msg = new Message();
				msg.arg1 = pageIndex;
				// For the first page, both a null and an empty result count as failure (what 0),
				// which leads to the empty-list or network-error view. For later pages only null
				// fails.
				if (pageIndex == 0) {
					if (tempCourseForum != null && tempCourseForum.TopicList.size()!=0) {
						msg.obj = tempCourseForum;
						msg.what = 1;
					}else {
						msg.what = 0;
					}
				}else {
					if (tempCourseForum == null) {
						msg.what = 0;
					}else {
						msg.what = 1;
						msg.obj = tempCourseForum;
					}
				}
				handler.sendMessage(msg);
			}
		});
	}
	@Override
	public void receiveFocus(){
		// Compared by reference; a different category clears the old topics before reloading.
		if(info == null || info != CategoryListPage.currentInfo){
			info = CategoryListPage.currentInfo;
			// The title bar is rebuilt only when the category changes, using its name.
			titleBarStyle = new TitleBarStyle(CategoryListPage.currentInfo.name, 7, "");
			bbsForum.TopicList.clear();
			adapter.notifyDataSetChanged();
		}
		// Every focus reloads from the first page, even when the category is the same one as
		// before.
		index = 0;
		update();
	}
	@Override
	protected boolean hasData() {
		return false;
	}
	@Override
	public boolean onRightElementPressed() {
		customActivity.openNewPage(PageId.ACTION_NEW_REP);
		return true;
	}
	@Override
	public void missFocus() {
		
	}
}
