/*
 * Sells membership days, paid from the wallet. onCreate wires the day options and selects the
 * first one, and every resume posts message 9 to the base handler. requestData fetches the price
 * per day and the user's remaining days and balance. select and the price reply both recompute the
 * total as pricePerDay times buyDays, so whichever runs last shows the correct figure. buy sends
 * the day count to VipPay, and the reply either refreshes the data or offers to open recharge.
 */
package com.android.tenmin.module.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.BaseTitleActivity;
import cn.com.pelvitia.util.MoneyUtils;

import com.android.tenmin.R;
import com.android.tenmin.bean.ChatPay;
import com.android.tenmin.bean.PrizeInfo;
import com.android.tenmin.bean.User;
import com.android.tenmin.http.UrlConstant;

/**
 * 购买/续费会员：按天计价（prizeInfo 的 vipPricePerDay），从钱包余额扣款。余额不足时去充值。
 */
public class BuyMenberActivity extends BaseTitleActivity {
	/**
	 * Request codes that onResultCallBack switches on to tell the three replies apart.
	 */
	static final int TASK_INFO = 11;
	static final int TASK_PRIZE = 12;
	static final int TASK_PAY = 13;

	TextView name1, days, balance, num, money;
	ViewGroup memberItem;

	/**
	 * Price per day in fen; it stays 0 until the price reply arrives.
	 */
	long pricePerDay;
	/** 选中的天数，取自 memberItem 中各选项的 tag */
	int buyDays;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_member);
		loadTitileView();
		setTitle("会员");
		setRightVisibily(View.GONE);

		name1 = (TextView) findViewById(R.id.name1);
		days = (TextView) findViewById(R.id.days);
		balance = (TextView) findViewById(R.id.balance);
		num = (TextView) findViewById(R.id.num);
		money = (TextView) findViewById(R.id.money);
		memberItem = (ViewGroup) findViewById(R.id.memberItem);
		findViewById(R.id.buy).setOnClickListener(this);

		for (int i = 0; i < memberItem.getChildCount(); i++) {
			memberItem.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					select(v);
				}
			});
		}
		// Selects the first option at start, so buyDays is set before buy can be pressed;
		// memberItem needs at least one child.
		select(memberItem.getChildAt(0));
	}

	private void select(View item) {
		// Each option must be a TextView carrying a numeric String tag, or this parse or the cast
		// below throws.
		buyDays = Integer.valueOf((String) item.getTag());
		for (int i = 0; i < memberItem.getChildCount(); i++) {
			((TextView) memberItem.getChildAt(i)).setTextColor(
					memberItem.getChildAt(i) == item ? 0xFFE5463C : 0xFF666666);
		}
		num.setText(buyDays + "天");
		// For example, 30 fen a day for 90 days is 2700 fen, shown as "￥27".
		money.setText("￥" + MoneyUtils.format(pricePerDay * buyDays));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Posted 200 ms later on every resume, including a return from the recharge screen.
		mBaseHandler.sendEmptyMessageDelayed(9, 200);
	}

	@Override
	public void requestData() {
		super.requestData();

		TaskData prize = new TaskData();
		prize.url = UrlConstant.PrizeInfo;
		prize.requestCode = TASK_PRIZE;
		prize.resultType = PrizeInfo.class;
		// The price request leaves showNetError false, so a failure here shows no network error.
		startRequestTask(1, prize, false, 0);

		TaskData info = new TaskData();
		info.url = UrlConstant.UserInfo;
		info.requestCode = TASK_INFO;
		info.resultType = User.class;
		info.showNetError = true;
		// Profile request for remaining days and balance; network errors are shown.
		startRequestTask(1, info, true, 0);
	}

	private void buy() {
		TaskData data = new TaskData();
		data.url = UrlConstant.VipPay;
		// Only the day count is sent, no amount.
		data.paramStr = "days=" + buyDays;
		data.requestCode = TASK_PAY;
		data.resultType = ChatPay.class;
		data.showNetError = true;
		startRequestTask(1, data, true, 2);
	}

	@Override
	public void onResultCallBack(TaskData data) {
		super.onResultCallBack(data);
		// A reply is handled only if retStatus is 2 and code is 0; anything else is left to the
		// base class.
		if (data.retStatus != 2 || data.responseBean.code != 0) {
			return;
		}
		switch (data.requestCode) {
		case TASK_PRIZE:
			pricePerDay = ((PrizeInfo) data.responseBean.data).vipPricePerDay;
			name1.setText("￥" + MoneyUtils.format(pricePerDay) + "/天");
			// Recomputed here because select may have run while the price was still 0.
			money.setText("￥" + MoneyUtils.format(pricePerDay * buyDays));
			break;
		case TASK_INFO:
			User user = (User) data.responseBean.data;
			days.setText("还剩" + user.vipSurplus + "天");
			balance.setText("￥" + MoneyUtils.format(user.balance));
			break;
		case TASK_PAY:
			ChatPay pay = (ChatPay) data.responseBean.data;
			// 0 成功，刷新剩余天数和余额；-1 余额不足，去充值
			if (pay.payStatus == 0) {
				showToast("购买成功");
				// Refetches both the price and the profile, so the remaining days and balance
				// reflect the purchase.
				requestData();
			} else if (pay.payStatus == -1) {
				showToRechange();
			}
			// Any other payStatus ends here with no feedback.
			break;
		}
	}

	/** 余额不足，同 RewardActivity：去充值 */
	private void showToRechange() {
		new AlertDialog.Builder(this).setTitle("钱包余额不足，去充值！").setNegativeButton("取消", null)
				.setPositiveButton("充值", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Opens RechangeActivity on top; this screen stays open beneath it.
						startActivity(new Intent(BuyMenberActivity.this, RechangeActivity.class));
					}
				}).show();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.buy:
			buy();
			break;
		}
	}
}
