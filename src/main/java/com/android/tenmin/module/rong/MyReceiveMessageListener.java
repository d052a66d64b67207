package com.android.tenmin.module.rong;

import cn.com.pelvitia.util.LogUtil;
import cn.com.pelvitia.util.PrefConstants;
import cn.com.pelvitia.util.PreferenceUtil;

import com.android.tenmin.AppApplication;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

	@Override
	public boolean onReceived(Message message, int i) {
		boolean isAllow = PreferenceUtil.getBoolean(AppApplication.mCon, PrefConstants.PREF_NAME,
				PrefConstants.KEY_NOTIFY_SWITCH, true);
		LogUtil.d("DemoNotificationReceiver", "-------------------switch="+isAllow);
		// Returns true only when the notify switch is off. An unset switch counts as on, so the
		// default result is false.
		return !isAllow;
	}
}
