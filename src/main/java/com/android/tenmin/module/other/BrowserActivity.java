/*
 * Web page screen opened with the url, title and webViewTitle intent extras. It sets up the shared
 * webView, picks a title source, and hands the url to the base class's loadWebView. Both the
 * title-bar left button and the hardware back key close the activity.
 */
package com.android.tenmin.module.other;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import cn.com.pelvitia.util.LogUtils;
import cn.com.pelvitia.util.StringUtils;
import cn.com.pelvitia.ui.BaseWebViewActivity;

import com.android.tenmin.R;

/**
 * 浏览器
 */
public class BrowserActivity extends BaseWebViewActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_activity);
		loadTitileView();
		setRightVisibily(View.GONE);
		Intent intent = getIntent();
		webViewTitle = intent.getBooleanExtra("webViewTitle", false);
		webView = (WebView) findViewById(R.id.webview);
		String url = intent.getStringExtra("url");
		String title = intent.getStringExtra("title");
		if(TextUtils.isEmpty(url))
			finish();
		// When no title is passed, the bar is blanked and webViewTitle is forced on.
		if (StringUtils.isEmpty(title)) {
			mTitle.setText("");
			webViewTitle = true;
		} else {
			setTitle(title);
		}
		loadWebView(url);
		LogUtils.d("BaseWebViewActivity", "title: " + title + ", url: " + mUrl.toString());
	}

	@Override
	public void onLeftButtonClickListener(View v) {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Back finishes at once and never steps back through the page history, because super is
		// not called for this key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
