/*
 * Shows a new-version dialog built from the serialized Version in the "version" extra. A nonzero
 * force locks the dialog: the cancel button is hidden, outside touches are ignored and the back
 * key is swallowed. Pressing update passes the Version to CommonRequest.downloadApk and closes the
 * dialog.
 */
package com.android.tenmin.module;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.com.pelvitia.ui.BaseActivity;

import com.android.tenmin.R;
import com.android.tenmin.bean.Version;
import com.android.tenmin.utils.CommonRequest;

/**
 * 新版本提示，由 CommonRequest 带着 "version" 打开。强制更新（force != 0）时不能取消。
 */
public class UpdateActivity extends BaseActivity {

	Version version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.update_popuwindow);
		// If the extra is missing, version stays null and the lines below throw.
		version = (Version) getIntent().getSerializableExtra("version");

		((TextView) findViewById(R.id.title)).setText(getString(R.string.new_version) + " " + version.name);
		((TextView) findViewById(R.id.content)).setText(version.content);
		findViewById(R.id.update).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);

		if (version.force != 0) {
			findViewById(R.id.cancel).setVisibility(View.GONE);
			setFinishOnTouchOutside(false);
		}
	}

	@Override
	public void onBackPressed() {
		// 强制更新不能返回关闭
		if (version.force == 0) {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.update:
			// The dialog closes right after the download request; the download itself is left to
			// CommonRequest.
			CommonRequest.getInstance().downloadApk(version);
			finish();
			break;
		case R.id.cancel:
			finish();
			break;
		}
	}
}
