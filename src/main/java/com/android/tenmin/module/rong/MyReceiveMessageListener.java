/*
 * Rong IM incoming-message hook that reads the push-enabled flag from the user preferences,
 * defaulting to true, and returns its negation. It therefore returns true only when the user has
 * turned push off, and it ignores the message and count arguments.
 */
package com.android.tenmin.module.rong;

import cn.com.pelvitia.util.LogUtils;
import cn.com.pelvitia.util.PrefKeys;
import cn.com.pelvitia.util.PrefUtils;

import com.android.tenmin.AppApplication;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

	@Override
	public boolean onReceived(Message message, int i) {
		boolean isAllow = PrefUtils.getBoolean(AppApplication.mCon, PrefKeys.USER_FILE,
				PrefKeys.PUSH_ENABLED, true);
		LogUtils.d("DemoNotificationReceiver", "-------------------switch="+isAllow);
		return !isAllow;
	}
}
