/*
 * Shows a paged income ranking of users, and tapping a row opens UserActivity with that user's
 * uid. BaseRefreshActivity drives paging and refresh through requestData and onResultCallBack.
 * Each onResume refetches through getData, and the page's list, or null on failure, goes back to
 * setData.
 */
package com.android.tenmin.module.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.com.pelvitia.util.LogUtils;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.BaseRefreshActivity;
import cn.com.pelvitia.ui.views.ListNullView;

import com.android.tenmin.R;
import com.android.tenmin.bean.User;
import com.android.tenmin.bean.UserPage;
import com.android.tenmin.http.UrlConstant;
import com.android.tenmin.module.adapter.PersonRankingAdapter;

/**
 * 个人收入排行榜
 * 
 */
public class RankingPersonActivity extends BaseRefreshActivity {

	/**
	 * Marks the list request so onResultCallBack handles only its own response.
	 */
	static final int TASK_LIST = 21;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_refresh_layout);
		loadTitileView();
		setTitle("个人收入排行");
		setRightVisibily(View.GONE);
		initRefreshView();
		// The same ListNullView instance is shown whether the list is empty or the load failed.
		this.mListNullView = new ListNullView(this);
		this.mEmptyView = mListNullView;
		this.mErrorView = mListNullView;
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				LogUtils.debug("BaseRefreshActivity", "--------onItemClick----------");
				// Ignores taps when the adapter holds no rows, and otherwise reads the User at the
				// tapped position.
				if(mAdapter.list != null && mAdapter.list.size()>0){
					User user = (User) mAdapter.list.get(position);
					startActivity(new Intent(RankingPersonActivity.this,UserActivity.class).putExtra("uid", user.uid));
				}
			}
		});
		// The click listener reads mAdapter when a tap happens, so setting the adapter after the
		// listener is enough.
		this.mAdapter = new PersonRankingAdapter(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		LogUtils.debug("BaseRefreshActivity", "-----------------Test----------onResume");
		getData();
	}
	
	@Override
	public void requestData(int refreshType) {
		super.requestData(refreshType);
		LogUtils.debug("BaseRefreshActivity", "-----------------requestData----------refreshType="+refreshType);
		TaskData data = new TaskData();
		data.url = UrlConstant.UserRankingList;
		// Requests page mPageNo+1; after two loaded pages (mPageNo 2) this sends pageNo=3.
		data.paramStr="pageNo="+(mPageNo+1)+"&pageSize="+mPageSize;
		data.requestCode = TASK_LIST;
		data.refreshType = refreshType;
		data.resultType = UserPage.class;
		data.callBack = this;
		mRefreshType = refreshType;
		this.startRequestTask(1, data, true,0);
	}
	@Override
	public void onResultCallBack(TaskData data) {
		if(data.requestCode == TASK_LIST){
			onRefreshFinish(data);
			// On success the UserPage list fills the view. Otherwise setData gets null, so the
			// base class can show its error or empty view.
			if(data.retStatus == 2 && data.responseBean.code == 0){
				setData(((UserPage)data.responseBean.data).list, data);
			}else{
				setData(null, data);
			}
		}
	}
	
}
