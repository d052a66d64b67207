/*
 * Shows the ranking tab: a short top list of articles, a short top list of users, and the current
 * prize amount. setupViews binds the views, attaches both ranking adapters with their row-click
 * handlers, and sends both list requests. onResume fetches the prize each time the tab resumes.
 * onResultCallBack uses requestCode to route each response into an adapter or the prize text. The
 * "all" links open the full ranking screens.
 */
package com.android.tenmin.module;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelvitia.util.MoneyUtils;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.BaseFragment;

import com.android.tenmin.R;
import com.android.tenmin.bean.Article;
import com.android.tenmin.bean.ArticlePage;
import com.android.tenmin.bean.PrizeInfo;
import com.android.tenmin.bean.User;
import com.android.tenmin.bean.UserPage;
import com.android.tenmin.http.UrlConstant;
import com.android.tenmin.module.adapter.ArticleRankingAdapter;
import com.android.tenmin.module.adapter.PersonRankingAdapter;
import com.android.tenmin.module.article.ArticleDetailActivity;
import com.android.tenmin.module.article.RankingArticleActivity;
import com.android.tenmin.module.article.RankingPersonActivity;
import com.android.tenmin.module.article.UserActivity;

public class NavRankingFragment extends BaseFragment {

	private static final long serialVersionUID = 1L;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = null;
		// A null container gives null. Inflation and setupViews, including the two list requests,
		// happen only while mViewGroup is still null.
		if (container != null) {

			if (mViewGroup == null) {
				mViewGroup = (ViewGroup) inflater.inflate(R.layout.ranking, null);
				setupViews();
			}

			view = super.onCreateView(inflater, container, savedInstanceState);

		}

		return view;
	}

	@Override
	public void onClick(View view) {
		// Only user_all and article_all open screens; other views sent here get just the base
		// handling.
		super.onClick(view);
		switch (view.getId()) {
		case R.id.user_all:
			startActivity(new Intent(mBaseActivity,RankingPersonActivity.class));
			break;
			case R.id.article_all:
				startActivity(new Intent(mBaseActivity,RankingArticleActivity.class));
				break;
		default:
			break;
		}
	}

	TextView article_all, user_all, prize;
	ListView userListView, articleListView;

	private void setupViews() {

		mViewGroup.findViewById(R.id.m2_lay).setOnClickListener(this);
		mViewGroup.findViewById(R.id.m1_lay).setOnClickListener(this);

		article_all = (TextView) mViewGroup.findViewById(R.id.article_all);
		user_all = (TextView) mViewGroup.findViewById(R.id.user_all);
		
		user_all.setOnClickListener(this);
		article_all.setOnClickListener(this);

		prize = (TextView) mViewGroup.findViewById(R.id.prize);

		userListView = (ListView) mViewGroup.findViewById(R.id.user_list);
		articleListView = (ListView) mViewGroup.findViewById(R.id.article_list);

		// Adapters are attached before the requests go out, so responses always have a list to
		// fill.
		articleRankingAdapter = new ArticleRankingAdapter(getContext());
		personRankingAdapter = new PersonRankingAdapter(getContext());

		userListView.setAdapter(personRankingAdapter);
		articleListView.setAdapter(articleRankingAdapter);

		userListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(android.widget.AdapterView<?> parent,
					View itemView, int position, long id) {
				// position indexes personRankingAdapter.list directly; the user's uid becomes the
				// extra.
				User user = (User) personRankingAdapter.list.get(position);
				
				
				startActivity(new Intent(mContext,UserActivity.class).putExtra("uid", user.uid));
			}
		});
		

		articleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(android.widget.AdapterView<?> parent,
					View itemView, int position, long id) {
				Article article = (Article) articleRankingAdapter.list.get(position);
				// The detail screen's id extra takes contentId here, where the home list passes
				// article.id.
				startActivity(new Intent(mContext,ArticleDetailActivity.class).putExtra("id", article.contentId));
			}
		});

		// The ranking lists load only on the first inflate; the prize is refreshed separately in
		// onResume.
		getArticleData();
		getUserList();

	}

	@Override
	public void onResume() {
		super.onResume();
		getPrize();

	}

	public void getArticleData() {
		TaskData task = new TaskData();
		task.url = UrlConstant.ArticleRankingList;
		// Asks for the first page only, four articles.
		task.paramStr = "pageNo=1&pageSize=4";

		task.requestCode = TASK_ARTICLE_LIST;
		task.resultType = ArticlePage.class;
		task.callBack = this;

		startRequestTask(1, task, true, 0);
	}

	public void getUserList() {
		TaskData task = new TaskData();
		task.url = UrlConstant.UserRankingList;
		// Asks for the first four users, matching the article list.
		task.paramStr = "pageNo=1&pageSize=4";

		task.requestCode = TASK_USER_LIST;
		task.resultType = UserPage.class;
		task.callBack = this;

		startRequestTask(1, task, true, 0);
	}

	private void getPrize() {

		TaskData task = new TaskData();
		task.url = UrlConstant.PrizeInfo;
		task.requestCode = TASK_PRIZE;
		task.resultType = PrizeInfo.class;
		// Unlike the list requests, this task sets no callBack.
		startRequestTask(1, task, false, 0);
	}

	/**
	 * These codes only need to differ from each other within this fragment.
	 */
	static final int TASK_ARTICLE_LIST = 11;
	static final int TASK_PRIZE = 12;
	static final int TASK_USER_LIST = 13;

	PersonRankingAdapter personRankingAdapter;
	ArticleRankingAdapter articleRankingAdapter;

	@Override
	public void onResultCallBack(TaskData result) {

		if (result.requestCode == TASK_ARTICLE_LIST) {

			if (result.retStatus == 2
					&& result.responseBean.code == 0) {
				ArticlePage page = (ArticlePage) result.responseBean.data;

				// The whole list is replaced, not appended, and the view is redrawn at once.
				articleRankingAdapter.list = page.list;
				articleRankingAdapter.notifyDataSetChanged();
			}

		} else if (result.requestCode == TASK_USER_LIST) {

			if (result.retStatus == 2
					&& result.responseBean.code == 0) {
				UserPage page = (UserPage) result.responseBean.data;

				personRankingAdapter.list = page.list;
				personRankingAdapter.notifyDataSetChanged();
			}
		} else if (result.requestCode == TASK_PRIZE) {
			if (result.retStatus == 2
					&& result.responseBean.code == 0) {
				PrizeInfo info = (PrizeInfo) result.responseBean.data;
				// The prize is shown whatever its value, including zero; the home tab skips values
				// that are not positive.
				prize.setText(MoneyUtils.format(info.prize) + "元");

			}
		}
	}

}
