package com.android.tenmin.module.my;

import android.os.Bundle;
import android.view.View;

import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.BaseTitleActivity;

import com.android.tenmin.R;
import com.android.tenmin.http.UrlConstant;

/**
 * 性别：当前值来自 "sex"（1 男，2 女），点选即保存，成功后关闭。
 */
public class GenderActivity extends BaseTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_info_gender);
		loadTitileView();
		setTitle(R.string.gender);
		setRightVisibily(View.GONE);

		findViewById(R.id.man_lay).setOnClickListener(this);
		findViewById(R.id.woman_lay).setOnClickListener(this);

		int sex = getIntent().getIntExtra("sex", 0);
		findViewById(R.id.man).setVisibility(sex == 1 ? View.VISIBLE : View.INVISIBLE);
		findViewById(R.id.woman).setVisibility(sex == 2 ? View.VISIBLE : View.INVISIBLE);
	}

	private void editInfo(int sex) {
		TaskData t = new TaskData();
		t.url = UrlConstant.EditUserInfo;
		t.paramStr = "sex=" + sex;
		t.requestCode = 12;
		t.showNetError = true;
		startRequestTask(1, t, true, 2);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.man_lay:
			editInfo(1);
			break;
		case R.id.woman_lay:
			editInfo(2);
			break;
		}
	}

	@Override
	public void onResultCallBack(TaskData data) {
		super.onResultCallBack(data);
		switch (data.requestCode) {
		case 12:
			if (data.retStatus == 2) {
				if (data.responseBean.code == 0) {
					finish();
				}
			}
			break;
		}
	}
}
