/*
 * Settings screen with one click handler that routes six rows and a logout button. It toggles
 * JPush delivery and saves the choice in preferences, and it empties the cache folder. It opens
 * Rong customer-service chat with the logged-in user's details and shows the guide, about and a
 * user page. On logout it wipes the stored session before restarting at LoginActivity. Message 11
 * on mBaseHandler closes the cache-clear loading dialog.
 */
package com.android.tenmin.module.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.com.pelvitia.util.PathUtils;
import cn.com.pelvitia.util.LogUtils;
import cn.com.pelvitia.util.PrefKeys;
import cn.com.pelvitia.util.PrefUtils;
import cn.com.pelvitia.ui.BaseTitleActivity;
import cn.jpush.android.api.JPushInterface;

import com.android.tenmin.AppApplication;
import com.android.tenmin.LoginUser;
import com.android.tenmin.R;
import com.android.tenmin.module.article.UserActivity;
import com.android.tenmin.module.login.GuideActivity;
import com.android.tenmin.utils.Constants;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.io.File;

public class SettingActivity extends BaseTitleActivity {

	TextView name1;

	/**
	 * Mirrors the PUSH_ENABLED preference: read in onCreate, then flipped and written back on each
	 * m1_lay tap.
	 */
	boolean pushEnabled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		loadTitileView();
		setTitle("设置");
		setRightVisibily(View.GONE);

		findViewById(R.id.login).setOnClickListener(this);

		findViewById(R.id.m1_lay).setOnClickListener(this);
		findViewById(R.id.m2_lay).setOnClickListener(this);
		findViewById(R.id.m3_lay).setOnClickListener(this);
		findViewById(R.id.m4_lay).setOnClickListener(this);
		findViewById(R.id.m5_lay).setOnClickListener(this);
		findViewById(R.id.m6_lay).setOnClickListener(this);
		name1 = (TextView) findViewById(R.id.name1);

		// Defaults to true, so a user who never touched the switch sees it as on.
		pushEnabled = PrefUtils.getBoolean(this, PrefKeys.USER_FILE, PrefKeys.PUSH_ENABLED, true);
		if (pushEnabled) {
			name1.setText("已打开");
		} else {
			name1.setText("已关闭");
		}
	}

	@Override
	public void handleMessageSecond(Message msg) {
		super.handleMessageSecond(msg);
		switch (msg.what) {
		// Queued 2000 ms after a cache clear starts; closes the loading dialog opened there.
		case 11:
			showToast("清除成功");
			dismissLoadingDialog();
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.m5_lay:// 查看引导界面
			Intent in = new Intent(this, GuideActivity.class).putExtra("isSet", true);
			startActivity(in);
			break;
		case R.id.login:
			// The session is cleared both in the saved preferences and in the in-memory LoginUser,
			// so neither a restart nor the running process keeps the old token.
			PrefUtils.putString(this, PrefKeys.USER_FILE, PrefKeys.TOKEN, "");
			PrefUtils.putString(this, PrefKeys.USER_FILE, PrefKeys.USER_ID, "");
			PrefUtils.putString(this, PrefKeys.USER_FILE, PrefKeys.USER_HEAD, "");
			PrefUtils.putString(this, PrefKeys.USER_FILE, PrefKeys.USER_NAME, "");
			LoginUser.getInstance().setToken("");
			LoginUser.getInstance().setUserId("");
			LoginUser.getInstance().head = "";
			LoginUser.getInstance().name = "";

			JPushInterface.stopPush(this);
			RongIM.getInstance().disconnect();

			Intent i = new Intent(SettingActivity.this, LoginActivity.class);
			// NEW_TASK with CLEAR_TASK empties the back stack, so Back from the login screen
			// cannot return to the logged-out user's pages.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
			finish();

			break;
		case R.id.m1_lay:// 极光推送
			LogUtils.d("Setting", "-------------switch=" + pushEnabled);
			// Flips the flag, saves it, then applies it. Turning it on resumes JPush only if JPush
			// reports stopped; turning it off always stops it.
			pushEnabled = pushEnabled ? false : true;
			LogUtils.d("Setting", "switch=" + pushEnabled);
			PrefUtils.putBoolean(this, PrefKeys.USER_FILE, PrefKeys.PUSH_ENABLED, pushEnabled);
			if (pushEnabled) {
				name1.setText("已打开");
				if(JPushInterface.isPushStopped(AppApplication.mCon)){
					JPushInterface.resumePush(AppApplication.mCon);
				}
			} else {
				name1.setText("已关闭");
				JPushInterface.stopPush(AppApplication.mCon);
			}
			break;

		case R.id.m2_lay:// 清除缓存

			showLoadingDialog();

			// Empties the folder (subfolders too) and keeps it. The delete results are not checked;
			// the success toast always follows after the 2000 ms delay.
			File f = new File(PathUtils.getCachePath());
			deleteContents(f);

			mBaseHandler.sendEmptyMessageDelayed(11, 2000);

			break;
		case R.id.m3_lay:// 在线客服
			// Identifies the chat user by the current LoginUser id, head and name, which are empty
			// strings right after a logout.
			CSCustomServiceInfo csInfo = new CSCustomServiceInfo.Builder()
					.userId(LoginUser.getInstance().getUserId()).portraitUrl(LoginUser.getInstance().head)
					.nickName(LoginUser.getInstance().name).build();
			RongIM.getInstance().startCustomerServiceChat(this, Constants.Rong_CustomId, "在线客服", csInfo);

			break;
		case R.id.m4_lay:// 关于
			startActivity(new Intent(this, AboutActiity.class));
			break;
		case R.id.m6_lay:
			startActivity(new Intent(this, UserActivity.class).putExtra("uid","112017030218034200000"));
			break;

		default:
			break;
		}
	}

	/** 删除目录下的文件和子目录，目录本身保留 */
	private static void deleteContents(File dir) {
		// listFiles returns null for a plain file, which ends the recursion. Children are emptied
		// before delete, so each directory is empty when it is removed.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				deleteContents(file);
				file.delete();
			}
		}
	}

}
