package com.android.tenmin.wxapi;

/**
 * 微信登录（授权）结果回调。失败或取消时 code 与 state 为空。
 */
public interface WXEntryListener {
	void onFinish(String code, String state);
}
