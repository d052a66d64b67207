/*
 * Receives WeChat's callback intents and lets the SDK's IWXAPI dispatch them to onReq or onResp. A
 * sign-in result goes to every listener in a static list, and then the screen closes. The screen
 * shows nothing of its own; intents the SDK does not accept close it at once.
 */
package com.android.tenmin.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.com.pelvitia.util.LogUtils;

import com.android.tenmin.AppApplication;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信登录的回调页，微信以 <包名>.wxapi.WXEntryActivity 打开它。授权结果交给登记的监听者后即关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private static final String TAG = "WXEntryActivity";

	/**
	 * Static, so it outlives each short-lived instance and is shared by everything that registers.
	 * WXPayEntryActivity keeps a separate list of its own.
	 */
	private static final List<WXEntryListener> listeners = new ArrayList<WXEntryListener>();

	public static void registerListener(WXEntryListener listener) {
		// contains uses equals, so registering the same listener twice still gives one callback
		// per result.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static void unregisterListener(WXEntryListener listener) {
		listeners.remove(listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent would keep returning the first intent, and handleIntent
		// would read the old one again.
		setIntent(intent);
		handleIntent();
	}

	private void handleIntent() {
		// 不是微信带回的 intent 时直接关闭
		if (!AppApplication.iwxapi.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtils.debug(TAG, "-----onResp type=" + resp.getType() + ";errCode=" + resp.errCode);
		if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
			String code = null;
			String state = null;
			// Only a successful response carries code and state; on any non-zero errCode,
			// listeners get both as null.
			if (resp.errCode == 0) {
				code = ((SendAuth.Resp) resp).code;
				state = ((SendAuth.Resp) resp).state;
			}
			// 监听者会在回调里注销自己，所以遍历一份拷贝
			for (WXEntryListener listener : new ArrayList<WXEntryListener>(listeners)) {
				// Every listener gets the same pair. A copy is walked because removing from an
				// ArrayList while its own iterator runs throws ConcurrentModificationException.
				listener.onFinish(code, state);
			}
		}
		// Closes for every response type, including ones that are not sign-in results.
		finish();
	}
}
