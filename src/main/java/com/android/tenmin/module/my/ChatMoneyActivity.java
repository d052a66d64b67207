/*
 * Edits the private-chat price. The screen shows the stored fen as yuan text, and the save button
 * sends it back as whole fen through EditUserActivity.save.
 */
package com.android.tenmin.module.my;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.com.pelvitia.util.MoneyUtils;
import cn.com.pelvitia.util.StringUtils;

import com.android.tenmin.R;

/**
 * 我的私聊价格：当前值来自 "chatAmount"（分），输入的是元，保存时按分发送，成功后关闭。
 */
public class ChatMoneyActivity extends EditUserActivity {
	EditText moneyInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_money);
		loadTitileView();
		setTitle(R.string.chat_money);
		setRightButtonText("保存");

		moneyInput = (EditText) findViewById(R.id.m1);
		// 150 fen is shown as "1.5"; a missing extra shows "0".
		moneyInput.setText(MoneyUtils.format(getIntent().getLongExtra("chatAmount", 0L)));
	}

	private void editInfo() {
		String money = moneyInput.getText().toString();
		// 和昵称一样，空输入什么也不发
		if (!StringUtils.isEmpty(money)) {
			// "1.5" is sent as 150. Whitespace-only or non-numeric text is not empty, so
			// parseAmount turns it into 0 and 0 is sent.
			save("chatAmount=" + MoneyUtils.parseAmount(money));
		}
	}

	@Override
	public void onRightButtonClickListener(View v) {
		super.onRightButtonClickListener(v);
		editInfo();
	}
}
