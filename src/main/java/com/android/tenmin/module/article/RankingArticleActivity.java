/*
 * Shows a paged ranking of articles, and tapping a row opens ArticleDetailActivity with that
 * article's contentId. BaseRefreshActivity owns the list, paging and pull-to-refresh. It calls
 * requestData to build the request for the next page, and onResultCallBack hands the returned
 * list, or null on failure, back to setData. The list reloads on every onResume.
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
import com.android.tenmin.bean.Article;
import com.android.tenmin.bean.ArticlePage;
import com.android.tenmin.http.UrlConstant;
import com.android.tenmin.module.adapter.ArticleRankingAdapter;

/**
 * 个人文章排行榜
 * 
 */
public class RankingArticleActivity extends BaseRefreshActivity {

	/**
	 * Request code that ties a response to the list request in onResultCallBack.
	 */
	static final int TASK_LIST = 21;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_refresh_layout);
		loadTitileView();
		setTitle("个人文章排行");
		setRightVisibily(View.GONE);
		initRefreshView();
		// One ListNullView serves both the empty state and the error state.
		this.mListNullView = new ListNullView(this);
		this.mEmptyView = mListNullView;
		this.mErrorView = mListNullView;
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				LogUtils.debug("BaseRefreshActivity", "--------onItemClick----------");
				// Guards against taps while no rows are loaded. The position indexes the adapter
				// list directly.
				if(mAdapter.list != null && mAdapter.list.size()>0){
					Article bean = (Article) mAdapter.list.get(position);
					startActivity(new Intent(RankingArticleActivity.this,ArticleDetailActivity.class).putExtra("id", bean.contentId));
				}
			}
		});
		this.mAdapter = new ArticleRankingAdapter(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		LogUtils.debug("BaseRefreshActivity", "-----------------Test----------onResume");
		// The data is fetched on every return to the screen, not only on first creation.
		getData();
	}
	
	@Override
	public void requestData(int refreshType) {
		super.requestData(refreshType);
		LogUtils.debug("BaseRefreshActivity", "-----------------requestData----------refreshType="+refreshType);
		TaskData data = new TaskData();
		data.url = UrlConstant.ArticleRankingList;
		// Asks for the page after mPageNo, so mPageNo 0 requests pageNo=1 at mPageSize rows.
		data.paramStr="pageNo="+(mPageNo+1)+"&pageSize="+mPageSize;
		data.requestCode = TASK_LIST;
		data.refreshType = refreshType;
		data.resultType = ArticlePage.class;
		data.callBack = this;
		mRefreshType = refreshType;
		this.startRequestTask(1, data, true,0);
	}
	
	@Override
	public void onResultCallBack(TaskData data) {
		if(data.requestCode == TASK_LIST){
			onRefreshFinish(data);
			// A failed or non-zero response still calls setData, with null, after onRefreshFinish
			// ends the refresh.
			if(data.retStatus == 2 && data.responseBean.code == 0){
				setData(((ArticlePage)data.responseBean.data).list, data);
			}else{
				setData(null, data);
			}
		}
	}
	
}
