/*
 * Activity base for a paged pull-to-refresh ListView. A pull or load-more gesture, or the
 * MSG_GET_DATA that getData posts, calls requestData(type), which records the type and restarts
 * paging unless it is loading more. The subclass then sends the page request and passes the result
 * first to onRefreshFinish, which ends the matching gesture, and then to setData, which uses
 * showPage to replace or append rows, switch load-more on or off, and add the empty or error
 * footer. mPageNo grows only when a page arrives.
 */
package cn.com.pelvitia.ui;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelvitia.ResourceIds.StringIds;
import cn.com.pelvitia.ResourceIds.ViewIds;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.refresh.PullToRefreshLayout;
import cn.com.pelvitia.ui.refresh.PullToRefreshLayout.OnRefreshListener;
import cn.com.pelvitia.ui.views.ListNullView;

import com.android.tenmin.utils.UtilTools;

import java.util.ArrayList;

/**
 * 带下拉刷新、分页加载的列表界面（同 BaseScrollviewRefreshFragment）。mPageNo 是已加载的页数，
 * 子类在 requestData 里请求第 mPageNo+1 页；结果先交 onRefreshFinish，再交 setData。
 */
public class BaseRefreshActivity extends BaseTitleActivity implements OnRefreshListener {

	private static final long serialVersionUID = 1L;
	/**
	 * 10 keeps clear of message 9, which BaseActivity's handler turns into requestData().
	 */
	public static final int MSG_GET_DATA = 10;

	public PullToRefreshLayout mPtrl;
	public ListView mListView;
	public BaseRefreshAdapter mAdapter;
	public ListNullView mListNullView;
	/** 列表为空、出错时显示在列表底部 */
	public View mEmptyView, mErrorView;
	public View mHeaderView;
	/** 为 false 时列表为空也不显示 mEmptyView */
	public boolean showEmpty = true;
	/**
	 * After the first page loads, mPageNo is 1, so the next load-more asks for page 2.
	 */
	public int mPageNo = 0;
	/**
	 * A page shorter than this is taken to mean there are no more pages.
	 */
	public int mPageSize = 10;
	/** 0 刷新，1 加载更多，2 静默刷新 */
	public int mRefreshType = 0;

	/**
	 * setContentView 之后调用；不设置适配器，子类还要加列表头
	 */
	public void initRefreshView() {
		mPtrl = (PullToRefreshLayout) findViewById(ViewIds.refresh_view);
		mListView = (ListView) findViewById(ViewIds.listview);
		mPtrl.setOnRefreshListener(this);
		// Pull-down is enabled here; showPage sets mCanDown from each page's size.
		mPtrl.mCanPull = true;
	}

	@Override
	public void handleMessageSecond(Message msg) {
		// getData 延时 200 ms 发来，按刷新处理
		if (msg.what == MSG_GET_DATA) {
			// The delayed message counts as a normal refresh, type 0, and also runs pull() for the
			// extra content.
			requestData(0);
			pull();
		}
		super.handleMessageSecond(msg);
	}

	/**
	 * 获取数据
	 */
	public void getData() {
		// Each call posts its own message, so two calls within 200 ms lead to two refreshes;
		// onDestroy drops any still pending.
		mBaseHandler.sendEmptyMessageDelayed(MSG_GET_DATA, 200);
	}

	/** 刷新时另外要加载的内容（如列表头） */
	public void pull() {
	}

	/**
	 * @param refreshType 0 刷新，1 加载更多，2 静默刷新；不是加载更多时从第一页开始
	 */
	public void requestData(int refreshType) {
		mRefreshType = refreshType;
		// Silent refresh (2) also restarts at page 0; only load more (1) keeps mPageNo.
		if (refreshType != 1) {
			mPageNo = 0;
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// 下拉刷新操作
		if (UtilTools.isNetworkAvailable(this)) {
			requestData(0);
			pull();
		} else {
			// Offline, no request is made; refreshFinish(1) ends the spinner with the failure
			// text.
			mPtrl.refreshFinish(1);
			showToast(StringIds.network_error);
		}
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// 加载操作
		if (UtilTools.isNetworkAvailable(this)) {
			requestData(1);
		} else {
			showToast(StringIds.network_error);
			mPtrl.loadmoreFinish(1);
		}
	}

	public void onRefreshFinish(TaskData data) {
		// Uses data.refreshType, with retStatus 2 as success 0 and anything else as failure 1. The
		// layout ignores finish calls unless it is in the matching refreshing or loading state, so
		// a silent refresh ends no animation.
		if (data.refreshType == 1) {
			mPtrl.loadmoreFinish(data.retStatus == 2 ? 0 : 1);
		} else {
			mPtrl.refreshFinish(data.retStatus == 2 ? 0 : 1);
		}
	}

	/**
	 * 显示一页数据：刷新时替换，加载更多时追加；list 为 null 表示失败
	 */
	@SuppressWarnings("rawtypes")
	public void setData(ArrayList list, TaskData data) {
		if (showPage(this, mListView, mAdapter, mPtrl, mEmptyView, mErrorView, showEmpty, mPageSize, list, data)) {
			// Only a non-null list advances the page, so a failed load-more asks for the same page
			// again.
			mPageNo++;
		}
	}

	/**
	 * 把一页数据交给列表（BaseRefreshFragment 也用它）：刷新时替换，加载更多时追加；不满一页说明没有更多了；
	 * 列表为空时显示空白提示，失败且没有数据时显示出错提示；列表还没有适配器时设置它。
	 * @return 这一页是否成功
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	static boolean showPage(BaseActivity activity, ListView listView, BaseRefreshAdapter adapter, PullToRefreshLayout ptrl,
			View emptyView, View errorView, boolean showEmpty, int pageSize, ArrayList list, TaskData data) {
		// Both footers are removed first so each page starts with no tip; at most one is added
		// back below.
		if (emptyView != null) {
			listView.removeFooterView(emptyView);
		}
		if (errorView != null) {
			listView.removeFooterView(errorView);
		}
		if (list != null) {
			// Refresh, silent refresh, or an adapter without a list replaces the list with the
			// caller's own ArrayList; only load more on an existing list appends to it.
			if (data.refreshType != 1 || adapter.list == null) {
				adapter.list = list;
			} else {
				adapter.list.addAll(list);
			}
			// With pageSize 10, a page of 10 rows keeps load-more on and 7 rows turns it off; on a
			// load-more the short page also shows no_more_data. A last page of exactly 10 leaves
			// load-more on until the next, empty page turns it off.
			ptrl.mCanDown = list.size() >= pageSize;
			if (data.refreshType == 1 && list.size() < pageSize) {
				activity.showToast(StringIds.no_more_data);
			}
			// The empty tip depends on the adapter's total count, so an empty load-more onto
			// existing rows adds no footer.
			if (adapter.getCount() == 0 && showEmpty && emptyView != null) {
				setTip(emptyView, StringIds.no_data);
				// isSelectable false makes the footer unclickable.
				listView.addFooterView(emptyView, null, false);
			}
		} else if (adapter.getCount() == 0 && errorView != null) {
			// The error footer appears only when the request failed and there are no rows; a
			// failure with rows already shown keeps them and adds no footer.
			setTip(errorView, UtilTools.isNetworkAvailable(activity) ? StringIds.data_error : StringIds.network_error);
			listView.addFooterView(errorView, null, false);
		}
		if (listView.getAdapter() == null) {
			// Set only the first time; later pages go through notifyDataSetChanged, which does not
			// reset the list the way setAdapter does.
			listView.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
		return list != null;
	}

	/** 空白、出错提示的文字 */
	static void setTip(View view, int resId) {
		// The text is set only when the footer has a TextView under ViewIds.tip; otherwise the
		// footer stays as it is.
		View tip = view.findViewById(ViewIds.tip);
		if (tip instanceof TextView) {
			((TextView) tip).setText(resId);
		}
	}
}
