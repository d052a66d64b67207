/*
 * Shows the home tab: a pull-to-refresh list of articles fetched a page at a time, with the prize
 * pool amount shown in the refresh header title. onCreateView inflates the layout once and
 * setupViews wires the list, adapter and item callback. onResume triggers getData, and requestData
 * and pull build TaskData requests. Each response comes back to onResultCallBack, where
 * requestCode picks the branch. Row taps open the article detail, while tag and category taps
 * reach clickView through the adapter's itemCallback.
 */
package com.android.tenmin.module;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.pelvitia.util.LogUtils;
import cn.com.pelvitia.util.MoneyUtils;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.BaseRefreshFragment;
import cn.com.pelvitia.ui.ItemCallback;

import com.android.tenmin.R;
import com.android.tenmin.bean.Article;
import com.android.tenmin.bean.ArticlePage;
import com.android.tenmin.bean.PrizeInfo;
import com.android.tenmin.http.UrlConstant;
import com.android.tenmin.module.adapter.ArticleAdapter;
import com.android.tenmin.module.article.ArticleDetailActivity;
import com.android.tenmin.module.article.CategoryActivity;
import com.android.tenmin.module.article.TagActivity;

public class NavHomeFragment extends BaseRefreshFragment implements
		ItemCallback {

	private static final long serialVersionUID = 1L;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The result is null when container is null. The inflated tree is kept in mViewGroup, so a
		// recreated view reuses it and setupViews runs only on the first inflate.
		View view = null;
		if (container != null) {

			if (mViewGroup == null) {
				mViewGroup = (ViewGroup) inflater.inflate(
						R.layout.refresh_layout, null);
				setupViews();
			}

			view = super.onCreateView(inflater, container, savedInstanceState);

		}

		return view;
	}

	private void setupViews() {

		// This comes first because the click listener below is attached to mListView.
		initRefreshView();

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				LogUtils.log("BaseRefreshFragment", "--------onItemClick----------");

				// The guard keeps a null or empty list from being indexed; position maps straight
				// into mAdapter.list.
				if (mAdapter.list != null && mAdapter.list.size() > 0) {
					Article article = (Article) mAdapter.list.get(position);
					startActivity(new Intent(mBaseActivity,
							ArticleDetailActivity.class).putExtra("id",
							article.id));
				}
			}
		});

		// The adapter is created after the listener, which reads mAdapter only when a row is
		// tapped. Setting itemCallback to this sends tag and category taps to clickView.
		mAdapter = new ArticleAdapter(mContext);
		((ArticleAdapter) mAdapter).hideComment = true;
		mAdapter.itemCallback = this;
	}

	/**
	 * These codes let onResultCallBack tell the article page from the prize info.
	 */
	static final int TASK_LIST = 21;
	static final int TASK_PRIZE = 22;

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.log("BaseRefreshFragment", "-----------------Test----------onResume");
		// getData runs on every resume, so returning to this tab reloads the list.
		getData();
	}

	@Override
	public void pull() {
		super.pull();

		// After the base pull handling, each pull also fetches the prize pool; unlike requestData,
		// this task sets no callBack.
		TaskData task = new TaskData();
		task.url = UrlConstant.PrizeInfo;
		task.requestCode = TASK_PRIZE;
		task.resultType = PrizeInfo.class;
		startRequestTask(1, task, false, 0);
	}

	@Override
	public void requestData(int refreshType) {
		super.requestData(refreshType);
		LogUtils.log("BaseRefreshFragment",
				"-----------------requestData----------refreshType="
						+ refreshType);
		TaskData task = new TaskData();
		task.url = UrlConstant.Home_List;
		// Asks for the page after mPageNo. With mPageNo 0 and mPageSize 10, this sends
		// pageNo=1&pageSize=10.
		task.paramStr = "pageNo=" + (mPageNo + 1) + "&pageSize=" + mPageSize;
		task.requestCode = TASK_LIST;
		task.refreshType = refreshType;
		task.resultType = ArticlePage.class;
		task.callBack = this;
		mRefreshType = refreshType;
		startRequestTask(1, task, true, 0);
	}

	@Override
	public void onResultCallBack(TaskData result) {
		if (result.requestCode == TASK_LIST) {
			// onRefreshFinish runs for every list result, success or failure, before setData.
			onRefreshFinish(result);
			if (result.retStatus == 2
					&& result.responseBean.code == 0) {

				ArticlePage page = (ArticlePage) result.responseBean.data;

				setData(page.list, result);
			} else {
				// Any other outcome, whether retStatus is not 2 or code is non-zero, passes null
				// to setData.
				setData(null, result);
			}
		} else if (result.requestCode == TASK_PRIZE) {
			if (result.retStatus == 2
					&& result.responseBean.code == 0) {
				PrizeInfo info = (PrizeInfo) result.responseBean.data;
				// The title (prize pool, in yuan) changes only when prize is above 0; a zero keeps
				// the earlier title.
				if (info.prize > 0)
					mPtrl.setTitle("奖金池"+MoneyUtils.format(info.prize) + "元");
			}
		}
	}

	@Override
	public void clickView(int position, View view, Object data) {

		// The tapped view's tag must hold a decimal integer string; Integer.valueOf turns "7" into
		// 7 for the tagId or cateId extra.
		switch (view.getId()) {
		case R.id.tag:
			startActivity(new Intent(getContext(), TagActivity.class)
					.putExtra("tagId",
							Integer.valueOf((String) view.getTag())));
			break;
		case R.id.cate:
			startActivity(new Intent(getContext(), CategoryActivity.class)
					.putExtra("cateId",
							Integer.valueOf((String) view.getTag())));
			break;
		default:
			break;
		}

	}

}
