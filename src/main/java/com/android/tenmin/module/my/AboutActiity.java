/*
 * Shows the about screen with the base title bar, no right button, and version text taken from
 * AppConfig.versionNum.
 */
package com.android.tenmin.module.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.pelvitia.AppConfig;
import cn.com.pelvitia.ui.BaseTitleActivity;

import com.android.tenmin.R;

/**
 * 关于：应用名、版本号和版权
 */
public class AboutActiity extends BaseTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		// Runs after setContentView, so the title views exist in the layout it just set.
		loadTitileView();
		setTitle(R.string.about);
		setRightVisibily(View.GONE);

		((TextView) findViewById(R.id.detail)).setText("版本 " + AppConfig.versionNum);
	}
}
