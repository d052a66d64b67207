package com.android.tenmin.wxapi;

/**
 * 微信支付结果回调：0 成功，-1 错误，-2 取消。
 */
public interface WXPayEntryListener {
	void onFinish(int errCode);
}
