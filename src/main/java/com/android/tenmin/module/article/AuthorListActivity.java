/*
 * Shows a paged list of users in a pull-to-refresh list and opens a user's page when a row is
 * tapped. onResume calls getData each time the screen comes back, and requestData builds a
 * UserList request for the next page, tagged TASK_LIST so onResultCallBack can route the reply.
 * That callback ends the refresh, then hands the page's users to setData, or null when the request
 * or the server code failed.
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
import com.android.tenmin.module.adapter.AuthorAdapter;

public class AuthorListActivity extends BaseRefreshActivity {

	/**
	 * Request code that lets onResultCallBack tell this screen's list reply apart from other
	 * tasks.
	 */
	final static int TASK_LIST = 21;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	setContentView(R.layout.title_refresh_layout);
	loadTitileView();
	setTitle("跳跃作者");
	setRightVisibily(View.GONE);
	initRefreshView();
	mListNullView  = new ListNullView(this); 
	mEmptyView = mListNullView;
	mErrorView = mListNullView;
	mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
		    LogUtils.log("BaseRefreshActivity", "--------onItemClick----------");
		    // Taps before any page has loaded do nothing; no header is added, so the tap position
		    // indexes the adapter's list directly.
		    if(mAdapter.list!=null && mAdapter.list.size() > 0){
		    	User user = (User) mAdapter.list.get(position);
		    	startActivity(new Intent(AuthorListActivity.this, UserActivity.class).putExtra("uid", user.uid));
		    }
		}
	});
	mAdapter = new AuthorAdapter(this);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
	LogUtils.log("BaseRefreshActivity", "-----------------Test----------onResume");
		getData();
	}
	
	@Override
	public void requestData(int refreshType) {
		super.requestData(refreshType);
		LogUtils.log("BaseRefreshActivity", "-----------------requestData----------refreshType="+refreshType);
		TaskData task = new TaskData();
		task.url = UrlConstant.UserList;
		// pageNo is one past mPageNo, so with mPageNo at 0 the request asks for page 1.
		task.paramStr = "pageNo="+(mPageNo+1)+"&pageSize="+mPageSize;
		task.requestCode = TASK_LIST;
		task.refreshType = refreshType;
		task.resultType = UserPage.class;
		task.callBack = this;
		mRefreshType = refreshType;
		startRequestTask(1, task, true, 0);
	}
	
	@Override
	public void onResultCallBack(TaskData task) {
		if(task.requestCode == TASK_LIST){
			onRefreshFinish(task);
			if(task.retStatus == 2 && task.responseBean.code == 0){
			    	setData(((UserPage)task.responseBean.data).list,task);
		   }else{
			   setData(null,task);
		   }
		}
	}

	
}
