/*
 * Starts the application and its launch screen under Robolectric and checks where each launch
 * leads. The first test checks what the application's onCreate already set up (the database file,
 * its stored version and the image, share and push SDKs). It then reruns onCreate to see a stored
 * login restored into LoginUser. The other tests drive StartActivity by the first-launch flag and
 * by whether a user is stored, advancing the main looper's clock to reach its delayed routing.
 */
package com.android.tenmin.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.com.pelvitia.AppConfig;
import cn.com.pelvitia.util.PrefKeys;
import cn.com.pelvitia.util.PrefUtils;
import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.android.tenmin.AppApplication;
import com.android.tenmin.LoginUser;
import com.android.tenmin.R;
import com.android.tenmin.StubApi;
import com.android.tenmin.module.login.GuideFragment;
import com.android.tenmin.module.login.StartFragment;
import com.android.tenmin.module.my.LoginActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

/** App start and launch routing, through the manifest's AppApplication and StartActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The application Robolectric builds from the manifest; Robolectric has already run its
     * onCreate before each test, so the first assertions hold without calling it.
     */
    private final AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();

    @Test
    public void appStartRestoresTheStoredLoginAndSetsUpTheSdks() {
        // A non-empty database file in the files directory shows startup wrote it.
        File db = new File(app.getFilesDir(), "database.db");
        assertTrue(db.length() > 0);
        assertEquals(AppConfig.DATABASE_VERSION, PrefUtils.getInt(app, PrefKeys.CONFIG_FILE, PrefKeys.DB_VERSION, 0));
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(ShareSDK.isInited());
        assertNotNull(AppApplication.iwxapi);
        assertFalse(JPushInterface.isPushStopped(app));

        // Stores a session, switches push off and deletes the database, then runs onCreate a
        // second time so the restore and the database setup can be seen working from these values.
        PrefUtils.putString(app, PrefKeys.USER_FILE, PrefKeys.TOKEN, "t");
        PrefUtils.putString(app, PrefKeys.USER_FILE, PrefKeys.USER_ID, "7");
        PrefUtils.putString(app, PrefKeys.USER_FILE, PrefKeys.USER_NAME, "小明");
        PrefUtils.putString(app, PrefKeys.USER_FILE, PrefKeys.USER_HEAD, "http://h/1.png");
        PrefUtils.putBoolean(app, PrefKeys.USER_FILE, PrefKeys.PUSH_ENABLED, false);
        db.delete();
        app.onCreate();
        assertEquals("t", LoginUser.getInstance().getToken());
        assertEquals("7", LoginUser.getInstance().getUserId());
        assertEquals("小明", LoginUser.getInstance().name);
        assertEquals("http://h/1.png", LoginUser.getInstance().head);
        // Push was switched off in the stored preferences, so the rerun startup stopped it.
        assertTrue(JPushInterface.isPushStopped(app));
        assertTrue(db.length() > 0);
    }

    @Test
    public void firstLaunchShowsTheGuideOnce() {
        // setup() takes the activity through create, start and resume, so the first-launch check
        // has already run.
        ActivityController<StartActivity> c = Robolectric.buildActivity(StartActivity.class).setup();
        assertTrue(c.get().getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof GuideFragment);
        // The flag is read with a default of true, so false here means startup wrote it while
        // showing the guide.
        assertFalse(PrefUtils.getBoolean(app, PrefKeys.FILE_APP, PrefKeys.KEY_FIRST_LAUNCH, true));
        c.recreate(); // rotated while the guide shows: the guide stays and nothing routes away
        // Three seconds is well past the routing delay of about two seconds pinned by the next
        // test, so any pending route would have fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(c.get().getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof GuideFragment);
        assertFalse(c.get().isFinishing());

        // Once the flag is cleared, a fresh start shows the splash fragment instead of the guide.
        StartActivity again = StubApi.start(StartActivity.class, null);
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof StartFragment);
    }

    @Test
    public void laterLaunchGoesToLoginWithoutAStoredUser() {
        PrefUtils.putBoolean(app, PrefKeys.FILE_APP, PrefKeys.KEY_FIRST_LAUNCH, false);
        StartActivity start = StubApi.start(StartActivity.class, null);
        // 1900 ms is just short of the routing delay and 200 ms more passes it, which places the
        // delay between 1.9 and 2.1 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(start.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(start.isFinishing());
        // With no stored user, the screen started next is the login screen.
        assertEquals(LoginActivity.class.getName(), StubApi.next().getComponent().getClassName());
    }

    @Test
    public void laterLaunchWithAStoredUserConnectsChatAndGoesToNavigation() throws Exception {
        PrefUtils.putBoolean(app, PrefKeys.FILE_APP, PrefKeys.KEY_FIRST_LAUNCH, false);
        StubApi.Account me = StubApi.signIn(StubApi.newUser());
        StartActivity start = StubApi.start(StartActivity.class, null);
        Message hello = new Message(Conversation.ConversationType.PRIVATE, "1", "hi");
        // Waits until the chat client accepts a delivered message, which shows startup connected
        // it for the stored user.
        StubApi.await(() -> RongIM.getInstance().receiveMessage(hello));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After the routing delay, a stored user is sent to the navigation screen and the launch
        // screen closes.
        Intent next = StubApi.next();
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }
}
