/*
 * Shows GuideFragment, without a title bar, in the fragment container of the splash layout; the
 * fragment reads this activity's intent to decide where its button leads.
 */
package com.android.tenmin.module.login;

import android.os.Bundle;
import android.view.Window;

import cn.com.pelvitia.ui.BaseActivity;

import com.android.tenmin.R;

/**
 * 从设置里重新查看引导界面（isSet=true），看完关闭回到设置
 */
public class GuideActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment, new GuideFragment()).commit();
	}
}
