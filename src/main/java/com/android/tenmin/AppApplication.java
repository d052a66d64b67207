/*
 * Runs once at process start to restore the saved login state into the LoginUser singleton, build
 * the shared image-display options, install the bundled database, and start the WeChat, chat, push
 * and share SDKs. The static fields are assigned here, so other screens can read them only after
 * onCreate has returned. copyDatabase compares a version stored in preferences with
 * AppConfig.DATABASE_VERSION and rewrites files/database.db from the raw resource when the file is
 * missing or older. Push delivery follows a user preference that defaults to enabled.
 */
package com.android.tenmin;

import android.graphics.Bitmap;

import cn.com.pelvitia.AppConfig;
import cn.com.pelvitia.BasicApplication;
import cn.com.pelvitia.util.PrefKeys;
import cn.com.pelvitia.util.PrefUtils;
import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.android.tenmin.module.rong.MyReceiveMessageListener;
import com.android.tenmin.utils.Constants;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.rong.imkit.RongIM;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AppApplication extends BasicApplication {

	/**
	 * Shared display options that stay null until onCreate runs; the two head variants round the
	 * image with a radius of 90 and show a head placeholder for empty URIs.
	 */
	public static DisplayImageOptions headOptions, headBigOptions, homeOptions, contentOptions;
	public static IWXAPI iwxapi;

	@Override
	public void onCreate() {
		super.onCreate();
		LoginUser.getInstance().setToken(PrefUtils.getString(this, PrefKeys.USER_FILE, PrefKeys.TOKEN, ""));
		LoginUser.getInstance().setUserId(PrefUtils.getString(this, PrefKeys.USER_FILE, PrefKeys.USER_ID, ""));

		L.writeLogs(false);
		// RGB_565 stores 2 bytes per pixel with no alpha, half of ARGB_8888, which keeps cached
		// images smaller in memory.
		headOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.head)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(90))
				.cacheInMemory(true)
				.build();
		headBigOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.head_big)
				.displayer(new RoundedBitmapDisplayer(90))
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		homeOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.home_default)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		contentOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.content_default)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build(); 
		// Runs synchronously on the main thread during startup, so the database file is in place
		// before any screen opens.
		copyDatabase(AppConfig.DATABASE_VERSION);
		// One static handle is created and registered under APP_ID_IN_WECHAT for the rest of the
		// app to reuse.
		iwxapi = WXAPIFactory.createWXAPI(this,
				Constants.APP_ID_IN_WECHAT, true);
		iwxapi.registerApp(Constants.APP_ID_IN_WECHAT);
		RongIM.init(this);
		RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());

		JPushInterface.setDebugMode(true); 	// 设置开启日志,发布时请关闭日志
		JPushInterface.init(this); 		// 初始化 JPush
		// The preference defaults to true, so a fresh install receives push; when enabled, push is
		// resumed only if it was stopped, and otherwise it is stopped outright.
		if (PrefUtils.getBoolean(this, PrefKeys.USER_FILE, PrefKeys.PUSH_ENABLED, true)) {
			if (JPushInterface.isPushStopped(this)) {
				JPushInterface.resumePush(this);
			}
		} else {
			JPushInterface.stopPush(this);
		}
		ShareSDK.initSDK(this);
		LoginUser.getInstance().name=PrefUtils.getString(this, PrefKeys.USER_FILE, PrefKeys.USER_NAME, "");
		LoginUser.getInstance().head=PrefUtils.getString(this, PrefKeys.USER_FILE, PrefKeys.USER_HEAD, "");
		LoginUser.getInstance().setToken(PrefUtils.getString(this, PrefKeys.USER_FILE, PrefKeys.TOKEN, ""));
		LoginUser.getInstance().setUserId(PrefUtils.getString(this, PrefKeys.USER_FILE, PrefKeys.USER_ID, ""));
	}

	/**
	 * 拷贝数据库（不存在或版本较旧时）
	 * 
	 * @param version
	 */
	private void copyDatabase(int version) {
		try {
			String dir = getFilesDir().getAbsolutePath() + File.separator;
			if (dir != null) {
				String filePath = dir + "database.db";
				File dirFile = new File(dir);
				if (!dirFile.exists()) {
					dirFile.mkdir();
				}

				// A missing stored version reads as 0, so any positive version triggers a copy;
				// for example, stored 2 with DATABASE_VERSION 3 copies the file and then stores 3.
				int oldVersion = PrefUtils.getInt(getApplicationContext(), PrefKeys.CONFIG_FILE,
						PrefKeys.DB_VERSION, 0);
				if (!new File(filePath).exists() || oldVersion < version) {
					try (InputStream is = getResources().openRawResource(R.raw.database);
							FileOutputStream fos = new FileOutputStream(filePath)) {
						// Copies in 8 KB chunks; read returns -1 at end of stream, which ends the
						// loop.
						byte[] buffer = new byte[8192];
						int count = 0;
						while ((count = is.read(buffer)) > 0) {
							fos.write(buffer, 0, count);
						}
					}
					// The version is saved only after the whole copy has been written. An
					// exception skips it and deletes the partial file, so the copy is retried on
					// the next launch.
					PrefUtils.putInt(this, PrefKeys.CONFIG_FILE,
							PrefKeys.DB_VERSION, version);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			new File(getFilesDir(), "database.db").delete();
		}
	}
}
