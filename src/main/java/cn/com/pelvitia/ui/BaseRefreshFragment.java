/*
 * ListView version of BaseScrollviewRefreshFragment. It finds the refresh layout and the list
 * inside mViewGroup, adds page counting to the parent's requestData, and gives each page to
 * BaseRefreshActivity.showPage with the host activity for toasts. Replace or append, load-more
 * switching and the empty or error footers therefore behave as in BaseRefreshActivity.
 */
package cn.com.pelvitia.ui;

import android.view.View;
import android.widget.ListView;

import cn.com.pelvitia.ResourceIds.ViewIds;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.refresh.PullToRefreshLayout;
import cn.com.pelvitia.ui.views.ListNullView;

import java.util.ArrayList;

/**
 * 带下拉刷新、分页加载的列表 Fragment：刷新的流程同 BaseScrollviewRefreshFragment，内容是 ListView，
 * 分页同 BaseRefreshActivity。mPageNo 是已加载的页数，子类在 requestData 里请求第 mPageNo+1 页；
 * 结果先交 onRefreshFinish，再交 setData。
 */
public class BaseRefreshFragment extends BaseScrollviewRefreshFragment {

	private static final long serialVersionUID = 1L;

	public ListView mListView;
	public BaseRefreshAdapter mAdapter;
	public ListNullView mListNullView;
	/** 列表为空、出错时显示在列表底部 */
	public View mEmptyView, mErrorView;
	public View mHeaderView;
	/** 为 false 时列表为空也不显示 mEmptyView */
	public boolean showEmpty = true;
	public int mPageNo = 0;
	public int mPageSize = 10;

	/**
	 * mViewGroup 生成之后调用；不设置适配器
	 */
	@Override
	public void initRefreshView() {
		// Lookups are scoped to mViewGroup, not the activity, so it must already hold the inflated
		// layout.
		mPtrl = (PullToRefreshLayout) mViewGroup.findViewById(ViewIds.refresh_view);
		mListView = (ListView) mViewGroup.findViewById(ViewIds.listview);
		mPtrl.setOnRefreshListener(this);
		mPtrl.mCanPull = true;
	}

	/**
	 * @param refreshType 0 刷新，1 加载更多，2 静默刷新；不是加载更多时从第一页开始
	 */
	@Override
	public void requestData(int refreshType) {
		super.requestData(refreshType);
		// Only type 1 keeps mPageNo; 0 and 2 restart at the first page after the parent's
		// handling.
		if (refreshType != 1) {
			mPageNo = 0;
		}
	}

	/**
	 * 显示一页数据：刷新时替换，加载更多时追加；list 为 null 表示失败
	 */
	@SuppressWarnings("rawtypes")
	public void setData(ArrayList list, TaskData data) {
		if (BaseRefreshActivity.showPage(mBaseActivity, mListView, mAdapter, mPtrl, mEmptyView, mErrorView,
				showEmpty, mPageSize, list, data)) {
			// Only pages that arrive count, so a failed page is asked for again next time.
			mPageNo++;
		}
	}
}
