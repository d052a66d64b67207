/*
 * Lists the comments for the content id from the "cId" extra and lets the user add a comment, open
 * a commenter's page or praise a comment. onResume resets to the first page and reloads, so a
 * comment written in CommentActivity shows on return. Row views call back into clickView through
 * the adapter's itemCallback, and praise replies come back as TASK_PRAISE and trigger another list
 * request.
 */
package com.android.tenmin.module.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.com.pelvitia.util.LogUtils;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.BaseRefreshActivity;
import cn.com.pelvitia.ui.ItemCallback;
import cn.com.pelvitia.ui.views.ListNullView;

import com.android.tenmin.R;
import com.android.tenmin.bean.Comment;
import com.android.tenmin.bean.CommentPage;
import com.android.tenmin.http.UrlConstant;
import com.android.tenmin.module.adapter.CommentsAdapter;

public class CommentListActivity extends BaseRefreshActivity implements ItemCallback{

	final static int TASK_LIST = 21;
	final static int TASK_PRAISE = 22;
	
	int type;
	long cId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list_layout);
		loadTitileView();
		type = getIntent().getIntExtra("type", 0);
		// Type 0 or 1 picks the title; any other value leaves the title unset.
		if(type == 0){
			setTitle("我的评论");
		}else if(type == 1){
			setTitle("评论");
		}
		setRightVisibily(View.GONE);
		initRefreshView();
		findViewById(R.id.comment).setOnClickListener(this);
		mListNullView  = new ListNullView(this); 
		mEmptyView = mListNullView;
		mErrorView = mListNullView;
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			    LogUtils.log("BaseRefreshActivity", "--------onItemClick----------");
			}
		});
		mAdapter = new CommentsAdapter(this);
		((CommentsAdapter)mAdapter).itemCallback = this;
		mListView.setAdapter(mAdapter);
		cId = getIntent().getLongExtra("cId", 0l);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.comment:
			// No result is awaited here; the onResume reload picks up the new comment.
			startActivity(new Intent(CommentListActivity.this, CommentActivity.class).putExtra("cId", cId));
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	LogUtils.log("BaseRefreshActivity", "-----------------Test----------onResume");
		// Resetting mPageNo to 0 makes requestData ask for page 1, e.g. pageNo=1 together with the
		// current cId.
		mPageNo = 0;
		requestData(0);
	}
	
	@Override
	public void requestData(int refreshType) {
		super.requestData(refreshType);
		LogUtils.log("BaseRefreshActivity", "-----------------requestData----------refreshType="+refreshType);
		TaskData task = new TaskData();
		task.url = UrlConstant.Comments_List;
		task.paramStr = "pageNo="+(mPageNo+1)+"&pageSize="+mPageSize+"&cId="+cId;
		task.requestCode = TASK_LIST;
		task.refreshType = refreshType;
		task.resultType = CommentPage.class;
		task.callBack = this;
		mRefreshType = refreshType;
		startRequestTask(1, task, true, 0);
	}
	
	@Override
	public void onResultCallBack(TaskData task) {
		if(task.requestCode == TASK_LIST){
			onRefreshFinish(task);
			if(task.retStatus == 2 && task.responseBean.code == 0){
			    	setData(((CommentPage)task.responseBean.data).list,task);
		   }else{
			   setData(null,task);
		   }
		}else if(task.requestCode == TASK_PRAISE){
			if(task.retStatus == 2 && task.responseBean.code == 0){
				    showToast("点赞成功");
				    requestData(2);
			}
		}
	}

	
	/**
	 * Sends a praise for one comment as TASK_PRAISE with network errors shown; the reply is
	 * handled in onResultCallBack.
	 */
	private void setPraise(Comment comment){
		TaskData task = new TaskData();
		task.url = UrlConstant.Article_Praise;
		task.paramStr = "cId="+comment.id+"&type=1";
		task.callBack = this;
		task.requestCode = TASK_PRAISE;
		task.showNetError = true;
		startRequestTask(1, task, true, 2);
	}
	
	@Override
	public void clickView(int position, View v, Object item) {
		switch (v.getId()) {
		case R.id.head:
		case R.id.name:
			// The row index is read from the view's Integer tag rather than the position argument,
			// and both head and name open the commenter's UserActivity.
			Comment comment = (Comment) mAdapter.list.get((Integer)v.getTag());
			startActivity(new Intent(CommentListActivity.this,UserActivity.class).putExtra("uid",comment.uid));
			break;
		case R.id.praise:
			Comment praised = (Comment) mAdapter.list.get((Integer)v.getTag());
			setPraise(praised);
			break;
		default:
			break;
		}
	}
	
}
