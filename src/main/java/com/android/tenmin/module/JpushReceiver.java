/*
 * Receives JPush broadcasts and tells them apart by comparing intent.getAction() with four
 * JPushInterface constants in turn; any other action falls through to the last branch and is
 * logged as unhandled. The NotificationManager is looked up on the first broadcast this receiver
 * object gets and is then kept in nm.
 */
package com.android.tenmin.module;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.com.pelvitia.util.LogUtils;
import cn.jpush.android.api.JPushInterface;

import com.android.tenmin.module.my.NoticeListActivity;

/**
 * Every JPush action is only logged, except an opened notification, which is also passed to
 * openNotification and opens the notice list.
 */
public class JpushReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";

    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (nm == null) {
            nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            LogUtils.debug(TAG, "JPush用户注册成功");

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
                .getAction())) {
            LogUtils.debug(TAG, "接受到推送下来的自定义消息");

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
                .getAction())) {
            LogUtils.debug(TAG, "接受到推送下来的通知");

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
                .getAction())) {
            LogUtils.debug(TAG, "用户点击打开了通知");
            openNotification(context, bundle);

        } else {
            LogUtils.debug(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    private void openNotification(Context context, Bundle bundle) {
        Intent i = new Intent(context, NoticeListActivity.class);
        // A receiver's context is not an Activity, and starting an activity from a non-Activity
        // context needs FLAG_ACTIVITY_NEW_TASK. The notice list opens with none of the push
        // bundle's extras.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

}
