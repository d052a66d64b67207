/*
 * Lets the user tip another user. The target uid, avatar URL and a default amount come from the
 * launching Intent. The amount field is parsed and sent in a Reward request. payStatus 0 in the
 * response closes the screen with a success toast, and -1 opens a dialog offering RechangeActivity
 * to top up the wallet.
 */
package com.android.tenmin.module.article;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelvitia.util.MoneyUtils;
import cn.com.pelvitia.util.StringUtils;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.BaseActivity;

import com.android.tenmin.AppApplication;
import com.android.tenmin.R;
import com.android.tenmin.bean.ChatPay;
import com.android.tenmin.http.UrlConstant;
import com.android.tenmin.module.my.RechangeActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RewardActivity extends BaseActivity {

	EditText money;
	TextView reward;
	ImageView close;
	ImageView clear;
	ImageView head;
	
	String headUrl;
	String toUid;
	/**
	 * Default tip from the "defMonty" extra, shown through MoneyUtils.format. A missing extra
	 * gives 0, which leaves the field empty.
	 */
	long defMonty;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the platform rejects
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.reward);
		close = (ImageView) this.findViewById(R.id.close);
		clear = (ImageView) this.findViewById(R.id.clear);
		head = (ImageView) this.findViewById(R.id.head);
		reward = (TextView) this.findViewById(R.id.reward);
		money = (EditText) this.findViewById(R.id.money);
		clear.setOnClickListener(this);
		close.setOnClickListener(this);
		reward.setOnClickListener(this);
		toUid = this.getIntent().getStringExtra("toUid");
		headUrl = this.getIntent().getStringExtra("headUrl");
		defMonty = this.getIntent().getLongExtra("defMonty", 0L);
		reward.setOnClickListener(this);
		clear.setOnClickListener(this);
		close.setOnClickListener(this);
		// A tap on the root view goes only to super.onClick, since no case below matches it.
		this.findViewById(R.id.root).setOnClickListener(this);
		if(!StringUtils.isEmpty(headUrl)){
			ImageLoader.getInstance().displayImage(headUrl, head, AppApplication.headOptions);
		}
		if(defMonty>0l){
			money.setText(MoneyUtils.format(defMonty));
		}
	}
	
	
	public void reward(){
		// MoneyUtils.parseAmount turns the field text into an amount, and zero or below stops with
		// a prompt instead of sending a request.
		long amount = MoneyUtils.parseAmount(money.getText().toString());
		if(amount<=0l){
			showToast("请输入金额");
			return;
		}
		TaskData data = new TaskData();
		data.url = UrlConstant.Reward;
		data.paramStr = "toUid="+toUid+"&amount="+amount;
		data.requestCode = 1;
		data.resultType = ChatPay.class;
		data.showNetError = true;
		this.startRequestTask(1, data, true, 2);
	}

	
	@Override
	public void onResultCallBack(TaskData data) {
		super.onResultCallBack(data);
		switch (data.requestCode) {
		case 1:
			if(data.retStatus == 2 && data.responseBean.code == 0){
				ChatPay pay = (ChatPay) data.responseBean.data;
				// payStatus 0 means paid and -1 means the balance is too low. Other values leave
				// the screen open with no message.
				if(pay.payStatus == 0){
					showToast("打赏成功");
					finish();
				}else if(pay.payStatus == -1){
					showToRechange();
				}
			}
			break;
		}
	}
	
	/**
	 * Kept in a field so both button handlers can dismiss it. Each showToRechange call builds and
	 * shows a new dialog.
	 */
	AlertDialog dialogRechange;
	public void showToRechange(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("钱包余额不足，去充值！");
		builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialogRechange.dismiss();
			}
		});
		builder.setPositiveButton("充值", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialogRechange.dismiss();
				startActivity(new Intent(RewardActivity.this,RechangeActivity.class));
			}
		});

		dialogRechange = builder.create();
		dialogRechange.show();
	}
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.reward:
			reward();
			break;
		case R.id.close:
			finish();
			break;
		case R.id.clear:
			// Clearing only empties the field. The next reward tap then rejects the empty amount.
			money.setText("");
			break;
		}
		
	}
}
