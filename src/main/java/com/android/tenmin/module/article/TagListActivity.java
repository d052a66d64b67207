/*
 * Lists tags page by page and lets the user follow or unfollow each one. Each time the activity
 * resumes, getData runs, and requestData asks for a TagPage whose list goes to setData. The
 * adapter reports clicks on a tag's follow control to clickView through ItemCallback. clickView
 * sends a follow request or a cancel request, depending on the tag's current flag. When that
 * succeeds, the list is requested again so the new follow state shows.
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
import com.android.tenmin.bean.Tag;
import com.android.tenmin.bean.TagPage;
import com.android.tenmin.http.UrlConstant;
import com.android.tenmin.module.adapter.TagAdapter;

public class TagListActivity extends BaseRefreshActivity implements ItemCallback {
	final static int TASK_LIST = 21 ;
	final static int TASK_ATTENTION = 22 ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_refresh_nodivider_layout);
		loadTitileView();
		setTitle("标签");
		setRightVisibily(View.GONE);
		initRefreshView();
		mListNullView = new ListNullView(this);
		mEmptyView = mListNullView;
		mErrorView = mListNullView;
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LogUtils.log("BaseRefreshActivity",
						"--------onItemClick----------");
				// There is no header here, so the clicked position is used directly as the list
				// index.
				if (mAdapter.list != null && mAdapter.list.size() > 0) {
					Tag tag = (Tag) mAdapter.list.get(position);
					startActivity(new Intent(TagListActivity.this,
							TagActivity.class).putExtra("tagId",
							tag.id));
				}
			}

		});
		mAdapter = new TagAdapter(this);
		// Makes the adapter's item clicks reach clickView below.
		mAdapter.itemCallback=this;
		mPtrl.mCanPull=false;
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.log("BaseRefreshActivity", "-----------------Test----------onResume");
		// Reloads every time the activity comes back to the foreground, not only when it is first
		// created.
		getData();
	}

	@Override
	public void requestData(int type) {
		super.requestData(type);
		LogUtils.log("BaseRefreshActivity","-----------------requestData----------refreshType="+type);	
		TaskData taskData=new TaskData();
		taskData.url=UrlConstant.TagList;
		// For example, mPageNo 2 with mPageSize 10 sends "pageNo=3&pageSize=10".
		taskData.paramStr="pageNo="+(mPageNo+1)+"&pageSize="+mPageSize;
		taskData.requestCode=TASK_LIST;
		taskData.refreshType=type;
		taskData.resultType=TagPage.class;
		taskData.callBack=this;
		mRefreshType=type;
		startRequestTask(1, taskData, true, 0);
	}
	
	@Override
	public void onResultCallBack(TaskData taskData) {
		if(taskData.requestCode==TASK_LIST){
			onRefreshFinish(taskData);
			if (taskData.retStatus == 2 && taskData.responseBean.code==0) {
				setData(((TagPage)taskData.responseBean.data).list, taskData);
			}else {
				setData(null, taskData);
			}
		}else if(taskData.requestCode==TASK_ATTENTION){
			// Success here is judged by isOk(), not by the retStatus and code check used for the
			// list.
			if(taskData.isOk()){
				// Asks for the list again with type 0 once the follow change succeeds.
				requestData(0);
			}
		}
	}

	@Override
	public void clickView(int position, View v,Object info) {
		// The Tag is read from the clicked view's tag, not from position or info. A view without a
		// Tag there makes the cast or the tag.id access throw.
		Tag tag= (Tag) v.getTag();
		TaskData taskData=new TaskData();
		// For example, tag id 7 gives "attentionId=7&type=2". The type value stays the same for
		// both follow and unfollow.
		taskData.paramStr="attentionId="+tag.id+"&type="+2 ;
		taskData.requestCode=TASK_ATTENTION;
		taskData.callBack=this;
		// toggle: follow when not yet followed, otherwise unfollow
		if(tag.isAttenion==0){
			taskData.url=UrlConstant.ATTENTION;
		}else{
			taskData.url=UrlConstant.ATTENTION_CANCEL;
		}
		startRequestTask(1, taskData, true, 2);
	}
}
