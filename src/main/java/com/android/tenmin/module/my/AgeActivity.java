/*
 * Lets the user pick a birth date in a DatePickerDialog and sends it through EditUserActivity.save
 * as "birthday=" followed by the milliseconds. Both the shown text and the picker's starting date
 * come from the birthday field, which only onCreate sets.
 */
package com.android.tenmin.module.my;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.android.tenmin.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 出生日期：当前值来自 "birthday"（毫秒，0 为未设置），选好日期即保存，成功后关闭。
 */
public class AgeActivity extends EditUserActivity {

	/**
	 * Milliseconds taken from the intent; 0 or less means unset.
	 */
	long birthday;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_info_age);
		loadTitileView();
		setTitle(R.string.age);
		setRightVisibily(View.GONE);

		findViewById(R.id.age_lay).setOnClickListener(this);

		birthday = getIntent().getLongExtra("birthday", 0L);
		if (birthday > 0) {
			((TextView) findViewById(R.id.name1)).setText(
					new SimpleDateFormat("yyyy-MM-dd").format(new Date(birthday)));
		} else {
			((TextView) findViewById(R.id.name1)).setText("未设置");
		}
	}

	private void showDatePicker() {
		Calendar c = Calendar.getInstance();
		if (birthday > 0) {
			c.setTimeInMillis(birthday);
		} else {
			// An unset birthday opens the picker at a fixed default year, month and day.
			c.set(1990, Calendar.JANUARY, 1);
		}
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				// clear zeroes the time fields, so the saved value is local midnight of the picked
				// day. Month is zero-based both in the listener and in Calendar.set, so it passes
				// through unchanged: June arrives as 5.
				Calendar picked = Calendar.getInstance();
				picked.clear();
				picked.set(year, month, day);
				// The birthday field is not updated here; what happens after saving is left to
				// EditUserActivity.
				save("birthday=" + picked.getTimeInMillis());
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.age_lay:
			showDatePicker();
			break;
		}
	}
}
