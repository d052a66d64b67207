/*
 * Shows one tag: a header with the tag's details sits above a paged list of that tag's articles.
 * The tagId comes from the intent and goes into both requests. pull() asks for the tag detail as
 * TASK_INFO, and requestData asks for an article page as TASK_LIST. onResultCallBack sorts the
 * replies by request code. A reply to the detail request fills the header, and a reply to the list
 * request goes through onRefreshFinish and setData.
 */
package com.android.tenmin.module.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelvitia.util.MoneyUtils;
import cn.com.pelvitia.util.LogUtils;
import cn.com.pelvitia.util.StringUtils;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.BaseRefreshActivity;
import cn.com.pelvitia.ui.views.ListNullView;

import com.android.tenmin.R;
import com.android.tenmin.bean.Article;
import com.android.tenmin.bean.ArticlePage;
import com.android.tenmin.bean.Tag;
import com.android.tenmin.http.UrlConstant;
import com.android.tenmin.module.adapter.ArticleAdapter;
import com.android.tenmin.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

public class TagActivity extends BaseRefreshActivity {
	String uid;
	Tag tag;
	/**
	 * Read from the intent with a default of 0, then sent as the tagId parameter of both requests.
	 */
	int tagId;
	final static int TASK_INFO=11;
	final static int TASK_LIST=21;	
	final static int TASK_CHAT=12;
	final static int TASK_CHATPAY=13;
	TextView name;
	TextView sign;
	TextView count;
	TextView total_monty;
	ImageView head;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user);
		loadTitileView();
		initRefreshView();
		setRightVisibily(View.GONE);
		setTitle("");
		uid = getIntent().getStringExtra("uid");
		// The header must be inflated before its child views can be looked up from it.
		mHeaderView= View.inflate(this, R.layout.tag_header, null);
		tagId=getIntent().getIntExtra("tagId", 0);
		name= (TextView) mHeaderView.findViewById(R.id.name);
		sign= (TextView) mHeaderView.findViewById(R.id.sign);
		count= (TextView) mHeaderView.findViewById(R.id.count);
		total_monty= (TextView) mHeaderView.findViewById(R.id.total_monty);
		head= (ImageView) mHeaderView.findViewById(R.id.head);
		
		// The header takes list position 0, so every article row sits one position lower than its
		// index in the adapter list.
		mListView.addHeaderView(mHeaderView);
		mListNullView = new ListNullView(this);
		mEmptyView = mListNullView;
		mErrorView = mListNullView;
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LogUtils.log("BaseRefreshActivity",
						"--------onItemClick----------");
				// position 0 is the list header
				if (mAdapter.list != null && mAdapter.list.size() > 0&&position>0) {
					// For example, tapping position 1 opens the article at list index 0.
					Article article= (Article) mAdapter.list.get(position-1);
					startActivity(new Intent(TagActivity.this, ArticleDetailActivity.class).putExtra("id", article.id));
				}
			}

		});
		// Both hide flags are set on the adapter before it is attached to the list.
		mAdapter = new ArticleAdapter(this);
		((ArticleAdapter)mAdapter).hideName=true;
		((ArticleAdapter)mAdapter).hideTag=true;
		mListView.setAdapter(mAdapter);
		getData();
		// Pull gestures are turned off only after getData has already been called.
		mPtrl.mCanPull=false;
	}
	@Override
	public void pull() {
		super.pull();
		TaskData taskData=new TaskData();
		taskData.url=UrlConstant.TagDetail;
		taskData.paramStr="tagId="+tagId;
		taskData.callBack=this;
		taskData.requestCode=TASK_INFO;
		// Because of this, responseBean.data is cast to Tag in onResultCallBack.
		taskData.resultType=Tag.class;
		taskData.showNetError=true;
		startRequestTask(1, taskData, true, 0);
	}
	@Override
	public void requestData(int type) {
		super.requestData(type);
		LogUtils.log("BaseRefreshActivity","-----------------requestData----------refreshType="+type);	
		TaskData taskData=new TaskData();
		taskData.url=UrlConstant.Home_List;
		// The page number is one past mPageNo. With mPageNo 0, mPageSize 10 and tagId 5, this
		// sends "pageNo=1&pageSize=10&tagId=5".
		taskData.paramStr="pageNo="+(mPageNo+1)+"&pageSize="+mPageSize+"&tagId="+tagId;
		taskData.requestCode=TASK_LIST;
		taskData.refreshType=type;
		taskData.resultType=ArticlePage.class;
		taskData.callBack=this;
		mRefreshType=type;
		startRequestTask(1, taskData, true, 0);
	}
	@Override
	public void onResultCallBack(TaskData taskData) {
		if(taskData.requestCode==TASK_LIST){
			// Runs on success and failure alike, before the status is checked.
			onRefreshFinish(taskData);
			if (taskData.retStatus == 2 && taskData.responseBean.code==0) {
				setData(((ArticlePage)taskData.responseBean.data).list, taskData);
			}else {
				// A retStatus other than 2, or a non-zero code, passes a null list to setData
				// along with taskData.
				setData(null, taskData);
			}
		}else if(taskData.requestCode==TASK_INFO){
			// The header changes only on success; after a failure it keeps its previous contents.
			if (taskData.retStatus == 2 && taskData.responseBean.code==0) {
				tag=(Tag) taskData.responseBean.data;
				total_monty.setText("￥"+MoneyUtils.format(tag.totalValue));
				name.setText(tag.name);
				count.setText("文章（"+tag.contentNum+"）");
				// An empty description hides the sign line entirely instead of leaving a blank
				// row.
				if(StringUtils.isEmpty(tag.idesc)){
					sign.setText("");
					sign.setVisibility(View.GONE);
				}else{
					sign.setText(tag.idesc);
					sign.setVisibility(View.VISIBLE);
				}
				// The tag picture goes through GlideRoundTransform before it is shown in the head
				// view.
				Glide.with( this ).load(tag.pic).bitmapTransform(new GlideRoundTransform(this, 10))
					.into(head);
			}
		}
		
	}
}
