/*
 * Lets the user pick a gender. The row matching the incoming "sex" extra shows its mark, and
 * tapping a row saves sex=1 or sex=2 through EditUserActivity.save, whose callback closes the
 * screen.
 */
package com.android.tenmin.module.my;

import android.os.Bundle;
import android.view.View;

import com.android.tenmin.R;

/**
 * 性别：当前值来自 "sex"（1 男，2 女），点选即保存，成功后关闭。
 */
public class GenderActivity extends EditUserActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_info_gender);
		loadTitileView();
		setTitle(R.string.gender);
		setRightVisibily(View.GONE);

		findViewById(R.id.man_lay).setOnClickListener(this);
		findViewById(R.id.woman_lay).setOnClickListener(this);

		// With no extra, the default 0 leaves both marks hidden. INVISIBLE keeps their space, so
		// the rows do not shift.
		int sex = getIntent().getIntExtra("sex", 0);
		findViewById(R.id.man).setVisibility(sex == 1 ? View.VISIBLE : View.INVISIBLE);
		findViewById(R.id.woman).setVisibility(sex == 2 ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.man_lay:
			save("sex=1");
			break;
		case R.id.woman_lay:
			save("sex=2");
			break;
		}
	}
}
