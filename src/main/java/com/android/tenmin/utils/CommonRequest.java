/*
 * Runs the app's background requests as one shared object: the update check, APK download and
 * install, chat token fetch and connect, push alias registration, and a per-second countdown. Each
 * request is built as a TaskData with this object as its callback and queued on TaskManager.
 * Results come back through onResult, which branches on requestCode. A Handler owned by the
 * instance carries all delayed work: countdown ticks, the deferred update check and alias retries.
 * mApkMd5 passes each expected checksum from downloadApk to the download-complete branch of
 * onResult, keyed by save path.
 */
package com.android.tenmin.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import cn.com.pelvitia.AppInfo;
import cn.com.pelvitia.net.DownloadTask;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.net.TaskManager;
import cn.com.pelvitia.net.ThreadCallBack;
import cn.com.pelvitia.net.URLTask;
import cn.com.pelvitia.utils.FileNameUtils;
import cn.com.pelvitia.util.LogUtils;
import cn.com.pelvitia.util.PrefKeys;
import cn.com.pelvitia.util.PrefUtils;
import cn.com.pelvitia.utils.StorageUtils;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.tenmin.AppApplication;
import com.android.tenmin.bean.RongToken;
import com.android.tenmin.bean.Version;
import com.android.tenmin.http.UrlConstant;
import com.android.tenmin.module.UpdateActivity;
import com.google.gson.Gson;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CommonRequest implements ThreadCallBack {
    static String TAG = CommonRequest.class.getSimpleName();
    private static final long serialVersionUID = 1L;
    private static final int MSG_SET_ALIAS = 1001;
    private static final int Msg_Update_time = 1;
    private static final int Msg_Check = 2;
    /**
     * Countdown start in seconds. mRemainTime is static, so every caller shares one countdown.
     */
    public static int Time_Count = 60;
    public static int mRemainTime = Time_Count;

    /**
     * Volatile so that a thread skipping the lock in getInstance sees a fully built instance.
     */
    private static volatile CommonRequest mInstance;

    Gson gson = new Gson();

    /**
     * Save path mapped to the MD5 the finished download must match. Entries are added before a
     * download is queued and removed when it completes.
     */
    private final Map<String, String> mApkMd5 = new ConcurrentHashMap<String, String>();

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from each building one.
     */
    public static CommonRequest getInstance() {
        if (mInstance == null) {
            synchronized (CommonRequest.class) {
                if (mInstance == null) {
                    // Building the instance creates mHandler with the no-arg Handler constructor,
                    // which binds to the calling thread's Looper, so the first call needs a thread
                    // that has one.
                    mInstance = new CommonRequest();
                }
            }
        }
        return mInstance;
    }

    private CommonRequest() {
        LogUtils.debug(TAG, " CommonRequest ");
    }

    /**
     * Request codes tag each TaskData so onResult can tell which task finished.
     */
    static final int TASK_CHECK = 10;
    static final int TASK_DOWNLOAD = 11;
    static final int TASK_RONG_TOKEN = 12;

    /**
     * Restarts the countdown at 60. Pending ticks are removed first so two tick chains never run
     * together and count down twice per second.
     */
    public void startRemainTime() {
        mRemainTime = Time_Count;
        mHandler.removeMessages(Msg_Update_time);
        mHandler.sendEmptyMessageDelayed(Msg_Update_time, 1000);
    }

    /**
     * Puts the count back to 60 and cancels pending ticks without scheduling a new one, so the
     * countdown stays stopped.
     */
    public void resetRemainTime() {
        mRemainTime = Time_Count;
        mHandler.removeMessages(Msg_Update_time);
    }

    public void setJpushAlias(String alias) {
        // Goes through the handler so the first alias call and any timeout retries run on the same
        // thread.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Msg_Update_time:
                    // Each tick reschedules itself only while time remains. From 60 there are 60
                    // decrements, and at 0 no further message is sent.
                    if (mRemainTime > 0) {
                        mRemainTime--;
                        mHandler.sendEmptyMessageDelayed(Msg_Update_time, 1000);
                    }
                    break;
                case Msg_Check:
                    beginRequestCheck();
                    break;
                case MSG_SET_ALIAS:
                    LogUtils.debug(TAG, "Set alias in handler.");
                    JPushInterface.setAliasAndTags(AppApplication.mCon, (String) msg.obj, null, mAliasCallback);
                    break;
            }
        }
    };

    /**
     * 设置别名
     */
    TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs = "";
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    LogUtils.info(TAG, logs);
                    break;

                // On the timeout code the same alias is reposted after 1000 * 60 = 60000 ms. This
                // repeats on every further timeout, while other failure codes are only logged.
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    LogUtils.info(TAG, logs);
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    LogUtils.error(TAG, logs);
            }
        }

    };

    /**
     * The response is parsed as RongToken, and on success onResult hands the token to connect.
     * Network errors are shown for this request but not for the update check.
     */
    public void getRongToken() {
        TaskData data = new TaskData();
        data.url = UrlConstant.Get_Rong_Token;
        data.callBack = this;
        data.requestCode = TASK_RONG_TOKEN;
        data.resultType = RongToken.class;
        data.showNetError = true;
        URLTask task = new URLTask(data);
        TaskManager.getInstance().addTask(task);
    }

    public void requestCheck() {
        // Each call queues its own delayed check, because no pending Msg_Check is removed first.
        mHandler.sendEmptyMessageDelayed(Msg_Check, 1000);
    }

    final void beginRequestCheck() {
        TaskData data = new TaskData();
        data.requestCode = TASK_CHECK;
        data.callBack = this;
        data.url = UrlConstant.Check_Update;
        // Sends the current build code as the only parameter. The reply is parsed as Version and
        // checked in onResult.
        data.paramStr = "buildCode=" + AppInfo.buildCode;
        data.showNetError = false;
        data.resultType = Version.class;
        URLTask task = new URLTask(data);
        if (task != null) {
            TaskManager.getInstance().addTask(task);
        }
    }

    public void downloadApk(Version v) {
        // The path is built from the download directory and the version code; for example, code 23
        // gives "android_23.apk" there.
        String save_path = StorageUtils.getDownloadDir() + "android_" + v.code + ".apk";
        File f = new File(save_path);
        // An existing file is installed at once only if its MD5 matches. v.md5 + "" turns a null
        // md5 into the text "null", so the comparison runs without a NullPointerException.
        if (f != null && f.exists() && (v.md5 + "").equals(FileNameUtils.getFileMd5(f))) {
            LogUtils.info(TAG, "-----------downloadApk-----have download path=" + save_path);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // NEW_TASK is required because the activity is started from the application context,
            // not from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(new File(save_path)), "application/vnd.android.package-archive");
            AppApplication.mCon.startActivity(intent);
        } else {
            TaskData data = new TaskData();
            data.url = v.url;
            data.filePath = save_path;
            // Recorded before queueing so the completion branch in onResult can find the expected
            // hash.
            mApkMd5.put(save_path, v.md5 + "");
            data.requestCode = TASK_DOWNLOAD;
            data.callBack = this;
            DownloadTask task = new DownloadTask(data);
            if (task != null) {
                TaskManager.getInstance().addTask(task);
            }
        }
    }

    @Override
    public void onResult(TaskData data) {
        if (data.requestCode == TASK_CHECK) {
            // Only retStatus 2 together with response code 0 is acted on; anything else is ignored
            // without logging.
            if (data.retStatus == 2 && data.responseBean.code == 0) {
                Version item = (Version) data.responseBean.data;
                if (item.hasNewVersion == 1) {
                    // 一天提示一次，或强制更新提示一次
                    long cur = System.currentTimeMillis();
                    // Prompts if the update is forced, or if more than 24 * 3600 * 1000 =
                    // 86,400,000 ms have passed since the stored time. The default of 0 makes the
                    // first check always prompt.
                    if (item.force != 0 || cur - PrefUtils.getLong(AppApplication.mCon, PrefKeys.PREFS_NAME, PrefKeys.KEY_LAST_CHECK_TIME, 0l) > 24 * 3600 * 1000) {
                        // Saved before the screen opens, so a non-forced check within the next day
                        // shows nothing.
                        PrefUtils.putLong(AppApplication.mCon, PrefKeys.PREFS_NAME, PrefKeys.KEY_LAST_CHECK_TIME, cur);
                        Intent intent = new Intent(AppApplication.mCon, UpdateActivity.class)
                                .putExtra("version", item);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppApplication.mCon.startActivity(intent);
                    }
                }
            }
        } else if (data.requestCode == TASK_DOWNLOAD) {
            LogUtils.debug(TAG, "status=" + data.status + ";progress=" + data.progress);
            // Only status 3 goes on to the checksum and install; other statuses are just logged.
            if (data.status == 3) {
                File apk = new File(data.filePath);
                // remove clears the entry whether or not the hash matches. A path with no recorded
                // hash counts as a mismatch, so the file is deleted and not installed.
                String expectedMd5 = mApkMd5.remove(data.filePath);
                if (expectedMd5 == null || !expectedMd5.equals(FileNameUtils.getFileMd5(apk))) {
                    LogUtils.error(TAG, "-----------downloadApk-----md5 mismatch path=" + data.filePath);
                    apk.delete();
                    return;
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android" +
                        ".package-archive");
                AppApplication.mCon.startActivity(intent);
            }
        } else if (data.requestCode == TASK_RONG_TOKEN && data.retStatus == 2 && data.responseBean.code == 0) {
            RongToken token = (RongToken) data.responseBean.data;
            connect(token.token);
        }
    }

    private void connect(String token) {
        // 连接融云服务器。
        LogUtils.debug(TAG, "-----------connect token=" + token);
        // Each connect outcome is only logged; there is no retry and no state change here.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {

            @Override
            public void onSuccess(String userId) {
                LogUtils.debug(TAG, "--onSuccess" + userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.debug(TAG, "--onError---");
            }

            @Override
            public void onTokenIncorrect() {
                LogUtils.debug(TAG, "--onTokenIncorrect---");
            }
        });
    }
}
