/*
 * Drives the settings screen, the update check and the push receiver through Robolectric, and
 * checks each result through what the app shows or starts. StubApi.start opens an activity,
 * optionally from a given intent. StubApi.next is read as the next started activity's intent, or
 * null when none is waiting, so tests click a row and then pull and inspect the intent it
 * produced. Push state and the last-check time persist in preferences. Because of that, tests
 * re-run app.onCreate or write PrefUtils values to test how that stored state is used.
 */
package com.android.tenmin.module.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.com.pelvitia.AppConfig;
import cn.com.pelvitia.bean.ResponseBean;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.util.PathUtils;
import cn.com.pelvitia.util.PrefKeys;
import cn.com.pelvitia.util.PrefUtils;
import cn.com.pelvitia.utils.FileNameUtils;
import cn.com.pelvitia.utils.StorageUtils;
import cn.jpush.android.api.JPushInterface;

import com.android.tenmin.AppApplication;
import com.android.tenmin.R;
import com.android.tenmin.StubApi;
import com.android.tenmin.bean.Version;
import com.android.tenmin.module.JpushReceiver;
import com.android.tenmin.module.NavigationActivity;
import com.android.tenmin.module.UpdateActivity;
import com.android.tenmin.module.article.UserActivity;
import com.android.tenmin.module.login.GuideActivity;
import com.android.tenmin.module.rong.ConversationActivity;
import com.android.tenmin.utils.CommonRequest;
import com.android.tenmin.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Settings, the update check and APK download, push notifications. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    /**
     * The Robolectric application, cast so a test can call onCreate again to act as an app
     * restart.
     */
    private final AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();

    /**
     * Needs an explicit intent: an implicit one has a null component, so this throws a
     * NullPointerException.
     */
    private static String started(Intent i) {
        return i.getComponent().getClassName();
    }

    /**
     * The lambda keeps each intent it pulls, so the one that ended the wait is returned. It writes
     * into a one-element array because a lambda cannot assign a local variable.
     */
    private static Intent awaitStarted() throws InterruptedException {
        Intent[] got = new Intent[1];
        StubApi.await(() -> (got[0] = StubApi.next()) != null);
        return got[0];
    }

    @Test
    public void pushSwitchStopsAndResumesPushAndARestartKeepsIt() {
        SettingActivity setting = StubApi.start(SettingActivity.class, null);
        TextView state = setting.findViewById(R.id.name1);
        // name1 shows the push state; "已打开" means turned on and "已关闭" means turned off.
        assertEquals("已打开", state.getText().toString());
        setting.findViewById(R.id.m1_lay).performClick();
        assertEquals("已关闭", state.getText().toString());
        assertTrue(JPushInterface.isPushStopped(app));
        // Running onCreate again is the restart: the stopped state must survive it, so startup
        // must not resume push on its own.
        app.onCreate();
        assertTrue(JPushInterface.isPushStopped(app));
        setting = StubApi.start(SettingActivity.class, null);
        assertEquals("已关闭", ((TextView) setting.findViewById(R.id.name1)).getText().toString());

        setting.findViewById(R.id.m1_lay).performClick();
        assertFalse(JPushInterface.isPushStopped(app));
        app.onCreate();
        assertFalse(JPushInterface.isPushStopped(app));
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        File cache = new File(PathUtils.getCachePath());
        // A nested folder with a file checks that clearing removes subfolders, not only top-level
        // files.
        new File(cache, "uil-images").mkdirs();
        Files.write(new File(cache, "uil-images/1.png").toPath(), new byte[]{1});
        Files.write(new File(cache, "2.png").toPath(), new byte[]{2});
        SettingActivity setting = StubApi.start(SettingActivity.class, null);
        setting.findViewById(R.id.m2_lay).performClick();
        // Clearing finishes on the main looper within two seconds of fake time, and then posts the
        // "清除成功" (cleared) toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        // Zero entries means the subfolder itself was removed along with both files.
        assertEquals(0, cache.list().length);
    }

    @Test
    public void settingRowsOpenCustomerServiceAboutGuideAndTheOfficialAccount() throws Exception {
        StubApi.signIn(StubApi.newUser());
        SettingActivity setting = StubApi.start(SettingActivity.class, null);
        setting.findViewById(R.id.m3_lay).performClick();
        Intent cs = StubApi.next();
        // Customer service opens through a data URI rather than a class name. The resolveActivity
        // check proves the manifest routes that URI to ConversationActivity.
        assertEquals("/conversation/customer_service", cs.getData().getPath());
        assertEquals(Constants.Rong_CustomId, cs.getData().getQueryParameter("targetId"));
        assertEquals(ConversationActivity.class.getName(),
                app.getPackageManager().resolveActivity(cs, 0).activityInfo.name);

        setting.findViewById(R.id.m4_lay).performClick();
        AboutActiity about = StubApi.start(AboutActiity.class, StubApi.next());
        assertEquals("版本 " + AppConfig.versionNum, ((TextView) about.findViewById(R.id.detail)).getText().toString());

        setting.findViewById(R.id.m5_lay).performClick();
        GuideActivity guide = StubApi.start(GuideActivity.class, StubApi.next());
        ((android.support.v4.view.ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(4);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.guide_button_vg).getVisibility());
        guide.findViewById(R.id.guide_button).performClick();
        assertTrue(guide.isFinishing());
        // A guide opened from settings just finishes; it starts no further screen.
        assertNull(StubApi.next());

        setting.findViewById(R.id.m6_lay).performClick();
        UserActivity official = StubApi.start(UserActivity.class, StubApi.next());
        TextView name = official.findViewById(R.id.username);
        // The official account's name arrives asynchronously, so the test lets the looper run and
        // then waits for "十分钟官方".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        StubApi.await(() -> "十分钟官方".equals(name.getText().toString()));
    }

    @Test
    public void updateCheckOpensUpdateActivityWhoseButtonDownloadsAndInstallsTheApk() throws Exception {
        StubApi.signIn(StubApi.newUser());
        // Deleting the APK first forces a real download. Version code 2 matches the
        // "android_2.apk" file name.
        File apk = new File(StorageUtils.getDownloadDir() + "android_2.apk");
        apk.delete();
        StubApi.start(NavigationActivity.class, null);
        // One second of looper time lets the navigation screen run its update check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent prompt = awaitStarted();
        assertEquals(UpdateActivity.class.getName(), started(prompt));
        Version v = (Version) prompt.getSerializableExtra("version");
        assertEquals(2, v.code);
        UpdateActivity update = StubApi.start(UpdateActivity.class, prompt);
        assertEquals(View.VISIBLE, update.findViewById(R.id.cancel).getVisibility());
        update.findViewById(R.id.update).performClick();
        // Pressing update closes the prompt at once; download and install follow, ending in the
        // installer intent.
        assertTrue(update.isFinishing());
        Intent install = awaitStarted();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.fromFile(apk), install.getData());
        // The downloaded file must match the md5 the server sent.
        assertEquals(v.md5, FileNameUtils.getFileMd5(apk));

        // a file already there with the right md5 goes to the installer without a download
        CommonRequest.getInstance().downloadApk(v);
        assertEquals(Uri.fromFile(apk), StubApi.next().getData());

        // a file whose md5 does not match is downloaded again, then deleted
        Files.write(apk.toPath(), new byte[]{1});
        // A made-up md5 that the downloaded file cannot match, so the download is treated as bad.
        v.md5 = "0123456789abcdef0123456789abcdef";
        CommonRequest.getInstance().downloadApk(v);
        StubApi.await(() -> !apk.exists());
        // No installer is started for a file that failed the md5 check.
        assertNull(StubApi.next());
    }

    @Test
    public void updatePromptsOnceADayUnlessForced() {
        Version v = new Version();
        v.name = "1.1";
        TaskData check = new TaskData();
        check.requestCode = 10; // CommonRequest.TASK_CHECK
        // Together with requestCode 10, this routes the result through the update-check branch of
        // onResult.
        check.retStatus = 2;
        check.responseBean = new ResponseBean();
        check.responseBean.code = 0;
        check.responseBean.data = v;
        CommonRequest.getInstance().onResult(check);
        // hasNewVersion is still unset here, so there is no prompt.
        assertNull(StubApi.next());

        v.hasNewVersion = 1;
        // Just over a day ago: 24 × 3600 × 1000 + 1000 = 86,401,000 ms before now, so the
        // once-a-day limit has passed.
        long dayAgo = System.currentTimeMillis() - 24 * 3600 * 1000 - 1000;
        PrefUtils.putLong(app, PrefKeys.PREFS_NAME, PrefKeys.KEY_LAST_CHECK_TIME, dayAgo);
        CommonRequest.getInstance().onResult(check);
        assertEquals(UpdateActivity.class.getName(), started(StubApi.next()));
        assertTrue(PrefUtils.getLong(app, PrefKeys.PREFS_NAME, PrefKeys.KEY_LAST_CHECK_TIME, 0) > dayAgo);
        CommonRequest.getInstance().onResult(check);
        assertNull(StubApi.next());

        // force skips the daily limit; the forced prompt hides cancel and ignores back, so it
        // cannot be dismissed.
        v.force = 1;
        CommonRequest.getInstance().onResult(check);
        Intent forced = StubApi.next();
        UpdateActivity update = StubApi.start(UpdateActivity.class, forced);
        assertEquals(View.GONE, update.findViewById(R.id.cancel).getVisibility());
        update.onBackPressed();
        assertFalse(update.isFinishing());
    }

    @Test
    public void pushReceiverLogsEachActionAndAnOpenedNotificationOpensTheNotices() {
        String[] actions = {JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.ACTION_MESSAGE_RECEIVED,
                JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.ACTION_NOTIFICATION_OPENED};
        for (String action : actions) {
            // The package name as category matches how the receiver is registered for these
            // actions.
            app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()));
        }
        StubApi.idle();
        // One "MyReceiver" log line for each of the four actions.
        assertEquals(4, ShadowLog.getLogsForTag("MyReceiver").size());
        Intent notices = StubApi.next();
        assertEquals(NoticeListActivity.class.getName(), started(notices));
        // Started from a receiver's context, which is not an activity, so NEW_TASK is needed.
        assertTrue((notices.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        new JpushReceiver().onReceive(app, new Intent("other"));
        // An unknown action is still logged, making five, and starts nothing.
        assertEquals(5, ShadowLog.getLogsForTag("MyReceiver").size());
    }
}
