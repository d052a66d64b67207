/*
 * Lets the user pick a category from a paged list and returns it to the caller. Each resume calls
 * getData; requestData asks CateList for the next page under TASK_LIST, and onResultCallBack
 * passes the categories, or null on failure, to setData. Tapping a row puts that Category into the
 * result and finishes.
 */
package com.android.tenmin.module.article;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.com.pelvitia.util.LogUtils;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.BaseRefreshActivity;
import cn.com.pelvitia.ui.views.ListNullView;

import com.android.tenmin.R;
import com.android.tenmin.bean.Category;
import com.android.tenmin.bean.CategoryPage;
import com.android.tenmin.http.UrlConstant;
import com.android.tenmin.module.adapter.CategoryAdapter;

public class CategoryListActivity extends BaseRefreshActivity {

	final static int TASK_LIST = 21;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	setContentView(R.layout.title_refresh_layout);
	loadTitileView();
	setTitle("分类");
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
		    // Without a loaded page, taps are ignored and no result is set.
		    if(mAdapter.list!=null && mAdapter.list.size() > 0){
		    	Category category = (Category) mAdapter.list.get(position);
				// The launching Intent is reused as the result and carries the picked Category
				// under "category".
				setResult(RESULT_OK, getIntent().putExtra("category", category));
				finish();
		    }
		}
	});
	mAdapter = new CategoryAdapter(this);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
	LogUtils.log("BaseRefreshActivity", "-----------------Test----------onResume");
		// getData runs on every resume, so coming back to this screen reloads the list.
		getData();
	}
	
	@Override
	public void requestData(int refreshType) {
		super.requestData(refreshType);
		LogUtils.log("BaseRefreshActivity", "-----------------requestData----------refreshType="+refreshType);
		TaskData task = new TaskData();
		task.url = UrlConstant.CateList;
		task.paramStr = "pageNo="+(mPageNo+1)+"&pageSize="+mPageSize;
		task.requestCode = TASK_LIST;
		task.refreshType = refreshType;
		task.resultType = CategoryPage.class;
		task.callBack = this;
		mRefreshType = refreshType;
		startRequestTask(1, task, true, 0);
	}
	
	@Override
	public void onResultCallBack(TaskData task) {
		if(task.requestCode == TASK_LIST){
			onRefreshFinish(task);
			// Success needs both retStatus 2 and a server code of 0; anything else clears the list
			// through setData(null, task).
			if(task.retStatus == 2 && task.responseBean.code == 0){
			    	setData(((CategoryPage)task.responseBean.data).list,task);
		   }else{
			   setData(null,task);
		   }
		}
	}

	
}
