/*
 * Handles WeChat's payment callback screen. Creation and new intents go through the inherited
 * WXEntryActivity code, but onResp is replaced so that only a pay response reaches the pay
 * listeners, which receive the raw errCode.
 */
package com.android.tenmin.wxapi;

import cn.com.pelvitia.util.LogUtils;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信支付的回调页，微信以 <包名>.wxapi.WXPayEntryActivity 打开它。支付结果交给登记的监听者后即关闭；
 * 其余同 WXEntryActivity。
 */
public class WXPayEntryActivity extends WXEntryActivity {
	private static final String TAG = "WXPayEntryActivity";

	/**
	 * Separate from WXEntryActivity's list. The static methods below take a WXPayEntryListener, so
	 * they overload the parent's methods rather than replace them.
	 */
	private static final List<WXPayEntryListener> listeners = new ArrayList<WXPayEntryListener>();

	public static void registerListener(WXPayEntryListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static void unregisterListener(WXPayEntryListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtils.debug(TAG, "-----onResp type=" + resp.getType() + ";errCode=" + resp.errCode);
		// Any other response type, including a sign-in result, is only logged before closing; the
		// sign-in listeners are never called from here.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// 监听者会在回调里注销自己，所以遍历一份拷贝
			for (WXPayEntryListener listener : new ArrayList<WXPayEntryListener>(listeners)) {
				// A copy is walked for the same reason as in WXEntryActivity.
				listener.onFinish(resp.errCode);
			}
		}
		finish();
	}
}
