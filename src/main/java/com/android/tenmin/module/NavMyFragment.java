/*
 * Shows the "my" tab: the user's avatar, name, chat amount, wallet balance, remaining member days
 * and a notice dot, plus rows that open related screens. onResume sends users without a token to
 * login; otherwise a delayed handler message is posted. requestData and getInfo fetch the user
 * info, and onResultCallBack fills the views and shares the name and avatar through prefs and
 * LoginUser. The user field links the two halves, because onClick does nothing until a response
 * has set it.
 */
package com.android.tenmin.module;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelvitia.util.LogUtils;
import cn.com.pelvitia.util.MoneyUtils;
import cn.com.pelvitia.util.PrefKeys;
import cn.com.pelvitia.util.PrefUtils;
import cn.com.pelvitia.util.StringUtils;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.BaseFragment;

import com.android.tenmin.AppApplication;
import com.android.tenmin.LoginUser;
import com.android.tenmin.R;
import com.android.tenmin.bean.User;
import com.android.tenmin.http.UrlConstant;
import com.android.tenmin.module.my.BuyMenberActivity;
import com.android.tenmin.module.my.ChatMoneyActivity;
import com.android.tenmin.module.my.LoginActivity;
import com.android.tenmin.module.my.MyArticleListActivity;
import com.android.tenmin.module.my.MyCommentListActivity;
import com.android.tenmin.module.my.MyInfoActivity;
import com.android.tenmin.module.my.NoticeListActivity;
import com.android.tenmin.module.my.ReadArticleListActivity;
import com.android.tenmin.module.my.SettingActivity;
import com.android.tenmin.module.my.WalletActivity;
import com.android.tenmin.utils.CommonRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NavMyFragment extends BaseFragment {
	protected static final String TAG = "NavMyFragment";

	private static final long serialVersionUID = 1L;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = null;
		// This follows the same pattern as the other tabs: a null container gives null, and the
		// layout is inflated and wired only once.
		if (container != null) {

			if (mViewGroup == null) {
				mViewGroup = (ViewGroup) inflater.inflate(R.layout.my, null);
				setupViews();
			}

			view = super.onCreateView(inflater, container, savedInstanceState);

		}

		return view;
	}

	/**
	 * These are bound once in setupViews and filled by onResultCallBack after a successful info
	 * request.
	 */
	ImageView head;
	TextView name, chat_money, left_days, wallet;
	View notice_dot;

	private void setupViews() {
		head = (ImageView) mViewGroup.findViewById(R.id.head);
		name = (TextView) mViewGroup.findViewById(R.id.name);
		chat_money = (TextView) mViewGroup.findViewById(R.id.chat_money);

		left_days = (TextView) mViewGroup.findViewById(R.id.left_days);
		wallet = (TextView) mViewGroup.findViewById(R.id.wallet);
		notice_dot = mViewGroup.findViewById(R.id.notice_dot);

		// Every row routes to onClick below, which ignores taps until user is loaded.
		mViewGroup.findViewById(R.id.head_lay).setOnClickListener(this);
		mViewGroup.findViewById(R.id.article_lay).setOnClickListener(this);
		mViewGroup.findViewById(R.id.comment_lay).setOnClickListener(this);
		mViewGroup.findViewById(R.id.notice_lay).setOnClickListener(this);
		mViewGroup.findViewById(R.id.read_lay).setOnClickListener(this);
		mViewGroup.findViewById(R.id.wallet_lay).setOnClickListener(this);
		mViewGroup.findViewById(R.id.member_lay).setOnClickListener(this);
		mViewGroup.findViewById(R.id.chat_lay).setOnClickListener(this);
		mViewGroup.findViewById(R.id.review_lay).setOnClickListener(this);
		mViewGroup.findViewById(R.id.setting_lay).setOnClickListener(this);
	}

	static final int TASK_INFO = 11;

	@Override
	public void onClick(View view) {
		// Until an info response succeeds, user is null and every tap, including super.onClick, is
		// dropped.
		if (user != null) {
			super.onClick(view);

			switch (view.getId()) {
			case R.id.chat_lay:
				// Passes the loaded chat amount so the next screen starts with it.
				startActivity(new Intent(mBaseActivity, ChatMoneyActivity.class)
						.putExtra("chatAmount", user.chatAmount));
				break;
			case R.id.login:
				getInfo();
				break;
			case R.id.head_lay:
				startActivity(new Intent(mBaseActivity, MyInfoActivity.class));
				break;

			// canWrite is true only when vipSurplus is above 0: 3 days left gives true, 0 gives
			// false.
			case R.id.article_lay:
				// 查看我的文章
				startActivity(new Intent(mBaseActivity,
						MyArticleListActivity.class).putExtra("canWrite",
						user.vipSurplus > 0));
				break;

			case R.id.comment_lay:
				// 我的评论
				startActivity(new Intent(mBaseActivity,
						MyCommentListActivity.class));

				break;

			case R.id.notice_lay:
				// 文章通知
				startActivity(new Intent(mBaseActivity,
						NoticeListActivity.class));

				break;

			case R.id.read_lay:
				// 阅读的文章
				startActivity(new Intent(mBaseActivity,
						ReadArticleListActivity.class));

				break;
			case R.id.wallet_lay:
				startActivity(new Intent(mBaseActivity, WalletActivity.class));
				break;

			case R.id.member_lay:
				startActivity(new Intent(mBaseActivity, BuyMenberActivity.class));
				break;

			// Both the review row and the settings row open SettingActivity.
			case R.id.review_lay:
				// 审稿模式
				startActivity(new Intent(mBaseActivity, SettingActivity.class));

				break;
			case R.id.setting_lay:
				startActivity(new Intent(mBaseActivity, SettingActivity.class));

				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// An empty token starts LoginActivity and finishes the host activity. Otherwise, message
		// what=9 is posted to mBaseHandler 200 ms later instead of loading here.
		if (StringUtils.isEmpty(LoginUser.getInstance().getToken())) {
			startActivity(new Intent(mBaseActivity, LoginActivity.class));
			mBaseActivity.finish();
		} else
			mBaseHandler.sendEmptyMessageDelayed(9, 200);
	}

	@Override
	public void requestData() {
		super.requestData();
		// A base refresh request maps to reloading the user info.
		getInfo();

	}

	private void getInfo() {

		TaskData task = new TaskData();
		task.url = UrlConstant.UserInfo;
		task.callBack = this;
		task.requestCode = TASK_INFO;
		task.resultType = User.class;
		// The task asks for network errors to be shown to the user.
		task.showNetError = true;
		startRequestTask(1, task, true, 0);

	}

	/**
	 * Holds the last successfully loaded user; a failed later request leaves it unchanged.
	 */
	User user;

	@Override
	public void onResultCallBack(TaskData result) {
		super.onResultCallBack(result);
		LogUtils.log(TAG, "----------onResultCallBack-result=" + result.resultData);

		switch (result.requestCode) {
		case TASK_INFO:
			// Only retStatus 2 with code 0 updates anything; other results leave the screen as it
			// was.
			if (result.retStatus == 2
					&& result.responseBean.code == 0) {

				// user is assigned before the views are filled, so taps work as soon as data
				// arrives.
				user = (User) result.responseBean.data;
				// Amounts go through MoneyUtils.format with a ¥ prefix, and left_days reads "还剩N天"
				// (N days left).
				chat_money.setText("￥" + MoneyUtils.format(user.chatAmount));
				wallet.setText("￥" + MoneyUtils.format(user.balance));
				left_days.setText("还剩" + user.vipSurplus + "天");

				// An empty name shows "未设置" (not set), but the raw name is still what gets stored
				// below.
				if (StringUtils.isEmpty(user.name))
					name.setText("未设置");
				else
					name.setText(user.name);
				

				// The dot shows only for a positive noticeCount; zero hides it without keeping its
				// space.
				if (user.noticeCount > 0)
					notice_dot.setVisibility(View.VISIBLE);
				else
					notice_dot.setVisibility(View.GONE);
				
				// The name and avatar URL are saved in USER_FILE and copied into the LoginUser
				// singleton, so both places hold the same values.
				PrefUtils.putString(mBaseActivity, PrefKeys.USER_FILE, PrefKeys.USER_NAME, user.name);
				PrefUtils.putString(mBaseActivity, PrefKeys.USER_FILE, PrefKeys.USER_HEAD, user.pic);
				
				LoginUser.getInstance().name=user.name;
				LoginUser.getInstance().head=user.pic;
				
				// Calls getRongToken on each successful info load, after the login fields have
				// been updated.
				CommonRequest.getInstance().getRongToken();
				
				ImageLoader.getInstance().displayImage(user.pic, head,AppApplication.headBigOptions);

			}
			break;
		default:
			break;
		}

	}
}
