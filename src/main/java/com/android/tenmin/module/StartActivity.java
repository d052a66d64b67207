/*
 * Splash screen that picks between a first-launch guide and a timed start screen, then routes to
 * login or to the main screen. On first launch it shows GuideFragment and writes the first-launch
 * flag as false at once, so the guide appears only once, and no timer is posted in that branch.
 * Otherwise it shows StartFragment and posts MSG_START after 2000 ms; its handler opens
 * LoginActivity when no user id is stored, or NavigationActivity when one is, and then finishes.
 * onResume requests a RongIM token whenever a user id is stored.
 */
package com.android.tenmin.module;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;

import cn.com.pelvitia.util.LogUtils;
import cn.com.pelvitia.util.PrefKeys;
import cn.com.pelvitia.util.PrefUtils;
import cn.com.pelvitia.util.StringUtils;
import cn.com.pelvitia.ui.BaseActivity;

import com.android.tenmin.R;
import com.android.tenmin.module.login.GuideFragment;
import com.android.tenmin.module.login.StartFragment;
import com.android.tenmin.module.my.LoginActivity;
import com.android.tenmin.utils.CommonRequest;

/**
 * 启动画面Activity
 */
public class StartActivity extends BaseActivity {
    GuideFragment guideFragment;
    StartFragment startFragment;
    public static final int MSG_START = 11;
    FragmentManager fm;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 是否第一次使用该应用
        boolean isFirst = PrefUtils.getBoolean(this, PrefKeys.FILE_APP,
                PrefKeys.KEY_FIRST_LAUNCH, true);
        fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // 第一次使用
        if (isFirst) {
            // 进入引导界面
            guideFragment = new GuideFragment();
            transaction.add(R.id.fragment, guideFragment).commit();
            PrefUtils.putBoolean(this, PrefKeys.FILE_APP,
                    PrefKeys.KEY_FIRST_LAUNCH, false);
        } else if (!(fm.findFragmentById(R.id.fragment) instanceof GuideFragment)) { // 非第一次进入该应用；旋转后恢复的引导页留着
            startFragment = new StartFragment();
            transaction.add(R.id.fragment,
                    startFragment).commit();
            mBaseHandler.sendEmptyMessageDelayed(MSG_START, 2000);
        }
    }

    @Override
    public void handleMessageSecond(Message msg) {
        super.handleMessageSecond(msg);
        switch (msg.what) {
            case MSG_START:
                String user =  PrefUtils.getString(this, PrefKeys.USER_FILE,
                        PrefKeys.USER_ID, "");
                LogUtils.log("StartActivity", "----user=" + user);
                if (StringUtils.isEmpty(user)) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, NavigationActivity.class));
                }
                // finish() removes the splash, so pressing Back on the next screen does not return
                // here.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String user =  PrefUtils.getString(this, PrefKeys.USER_FILE,
                PrefKeys.USER_ID, "");
        LogUtils.log("StartActivity", "----user=" + user);
        if (!StringUtils.isEmpty(user)) {
            CommonRequest.getInstance().getRongToken();
        }
    }
}
