/*
 * Shows one category as a header, with its picture, name, total value, article count and optional
 * description, above a paged list of that category's articles. The category id comes from the
 * "cateId" extra and defaults to 0. pull() fetches the header data as TASK_INFO, requestData
 * fetches article pages as TASK_LIST, and onResultCallBack routes each reply by its request code.
 * Unlike the other list screens here, data is loaded once from onCreate rather than on every
 * resume.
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
import com.android.tenmin.bean.Category;
import com.android.tenmin.http.UrlConstant;
import com.android.tenmin.module.adapter.ArticleAdapter;
import com.android.tenmin.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;

public class CategoryActivity extends BaseRefreshActivity {

	/**
	 * Request codes matched in onResultCallBack to route each reply.
	 */
	final static int TASK_LIST = 21;
	final static int TASK_INFO = 11;
	final static int TASK_CHAT = 12;
	final static int TASK_CHATPAY =13;
	
	ImageView head;
	TextView name;
	TextView total_monty;
	TextView sign;
	TextView count;
	
	int cateId;
	Category category;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user);
		loadTitileView();
		initRefreshView();
		setRightVisibily(View.GONE);
		setTitle("");
		
		// The header is added before setAdapter is called below, the order older ListView versions
		// require, and it shifts every article row down by one position.
		mHeaderView = View.inflate(CategoryActivity.this, R.layout.category_header, null);
		cateId = getIntent().getIntExtra("cateId", 0);
		name = (TextView) mHeaderView.findViewById(R.id.name);
		sign = (TextView) mHeaderView.findViewById(R.id.sign);
		count = (TextView) mHeaderView.findViewById(R.id.count);
		total_monty = (TextView) mHeaderView.findViewById(R.id.total_monty);
		
		head = (ImageView) mHeaderView.findViewById(R.id.head);
		mListView.addHeaderView(mHeaderView);
		

		mListNullView  = new ListNullView(this); 
		mEmptyView = mListNullView;
		mErrorView = mListNullView;
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			    LogUtils.log("BaseRefreshActivity", "--------onItemClick----------");
			    // position 0 is the header view
			    if(mAdapter.list!=null && mAdapter.list.size() > 0 && position>0){
			    	// Example: the first article sits at position 1, so position-1 maps it to
			    	// index 0 of the adapter's list.
			    	Article article = (Article) mAdapter.list.get(position-1);
			    	startActivity(new Intent(CategoryActivity.this, ArticleDetailActivity.class).putExtra("id", article.id));
			    }
			}
		});
		mAdapter = new ArticleAdapter(this);
		((ArticleAdapter)mAdapter).hideName = true;
		((ArticleAdapter)mAdapter).hideCate = true;
		mListView.setAdapter(mAdapter);
	
		getData();
	
	}
	
	@Override
	public void pull() {
		super.pull();
		TaskData task = new TaskData();
		task.url = UrlConstant.CateDetail;
		task.paramStr = "cateId="+cateId;
		task.callBack = this;
		task.requestCode = TASK_INFO;
		task.resultType = Category.class;
		task.showNetError = true;
		startRequestTask(1, task, true, 0);
	}
	
	@Override
	public void requestData(int refreshType) {
		super.requestData(refreshType);
		LogUtils.log("BaseRefreshActivity", "-----------------requestData----------refreshType="+refreshType);
		TaskData task = new TaskData();
		task.url = UrlConstant.Home_List;
		// Same paging as the other lists plus cateId, so mPageNo 2 and cateId 5 give pageNo=3 with
		// cateId=5.
		task.paramStr = "pageNo="+(mPageNo+1)+"&pageSize="+mPageSize+"&cateId="+cateId;
		task.requestCode = TASK_LIST;
		task.refreshType = refreshType;
		task.resultType = ArticlePage.class;
		task.callBack = this;
		mRefreshType = refreshType;
		startRequestTask(1, task, true, 0);
	}
	
	@Override
	public void onResultCallBack(TaskData task) {
		if(task.requestCode == TASK_LIST){
			onRefreshFinish(task);
			if(task.retStatus == 2 && task.responseBean.code == 0){
			    	setData(((ArticlePage)task.responseBean.data).list,task);
		   }else{
			   setData(null,task);
		   }
		}else if(task.requestCode == TASK_INFO){
			// A failed info request leaves the header as it was; only the list path passes null to
			// setData.
			if(task.retStatus == 2 && task.responseBean.code == 0){
				category = (Category) task.responseBean.data;
				// The total value is formatted by MoneyUtils and prefixed with the yuan sign.
				total_monty.setText("￥"+MoneyUtils.format(category.totalValue));
				name.setText(category.name);
				count.setText("文章（"+category.cotentNum+"）");
				// An empty description hides its line entirely instead of leaving a blank gap.
				if(StringUtils.isEmpty(category.idesc)){
					sign.setText("");
					sign.setVisibility(View.GONE);
				}else{
					sign.setText(category.idesc);
					sign.setVisibility(View.VISIBLE);
				}
				// Loads the category picture into the header with corners rounded by
				// GlideRoundTransform at radius 10.
				Glide.with(CategoryActivity.this).load(category.pic).bitmapTransform(new GlideRoundTransform(CategoryActivity.this,10)).into(head);
			}
		}
	}
	
}
