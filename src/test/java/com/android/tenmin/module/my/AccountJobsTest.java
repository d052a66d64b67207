/*
 * Robolectric tests of the account flows against the stub server: logging in, registering,
 * resetting the password, and logging out. They check form validation toasts, what is stored in
 * the user preferences, the chat connection and push state, and which screen opens next. The
 * helpers type into fields and wait for a given toast, so each validation step is checked in the
 * order the screens test their inputs. The SMS countdown is reset before code requests because its
 * state is shared between screens and across tests.
 */
package com.android.tenmin.module.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.com.pelvitia.util.PrefKeys;
import cn.com.pelvitia.util.PrefUtils;
import cn.jpush.android.api.JPushInterface;

import com.android.tenmin.AppApplication;
import com.android.tenmin.LoginUser;
import com.android.tenmin.R;
import com.android.tenmin.StubApi;
import com.android.tenmin.http.HtmlUtil;
import com.android.tenmin.module.NavigationActivity;
import com.android.tenmin.module.StartActivity;
import com.android.tenmin.module.other.BrowserActivity;
import com.android.tenmin.utils.CommonRequest;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;

/** Log in, register, reset password, chat connect, push alias, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private final AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
    /**
     * A message to test the chat connection: `receiveMessage` returning true is the sign of a live
     * connection, false of a closed one.
     */
    private final Message hello = new Message(Conversation.ConversationType.PRIVATE, "1", "hi");

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void clickShows(Activity a, int id, String toast) throws InterruptedException {
        a.findViewById(id).performClick();
        // Waits until the latest toast equals the expected text, because some toasts follow
        // asynchronous server replies.
        StubApi.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private String stored(String key) {
        // Reads from the user preference file, with an empty string when the key is missing.
        return PrefUtils.getString(app, PrefKeys.USER_FILE, key, "");
    }

    @Test
    public void logInChecksTheFormThenStoresTheLoginConnectsChatSetsTheAliasAndOpensNavigation() throws Exception {
        StubApi.Account me = StubApi.newUser();
        // The characters `&`, `+`, `%` and space would break a form body if sent raw, so the
        // server password is set URL-encoded and the login screen must encode what is typed the
        // same way.
        me.password = "se&c+r%et 1"; // sent encoded, as typed
        String pw = URLEncoder.encode(me.password, "utf-8");
        StubApi.call(null, "RegisterMsg.do", "phone=" + me.phone);
        StubApi.call(null, "changePassword.do", "phone=" + me.phone + "&password=" + pw + "&confirmPassword=" + pw
                + "&code=" + StubApi.smsCode(me.phone));
        LoginActivity login = StubApi.start(LoginActivity.class, null);
        type(login, R.id.phone, "1234567");
        // Checks run phone first, then password length (6 to 32), then the server's verdict.
        clickShows(login, R.id.login, "请输入正确的手机号");
        type(login, R.id.phone, me.phone);
        type(login, R.id.password, "12345");
        clickShows(login, R.id.login, "密码长度错误,请使用6-32位密码");
        type(login, R.id.password, "wrong-password");
        clickShows(login, R.id.login, "密码错误");
        // A refused login stores no token.
        assertEquals("", stored(PrefKeys.TOKEN));

        type(login, R.id.password, me.password);
        login.findViewById(R.id.login).performClick();
        // Login succeeds only once chat has connected, which happens after the login reply.
        StubApi.await(() -> RongIM.getInstance().receiveMessage(hello));
        assertEquals(me.uid, stored(PrefKeys.USER_ID));
        assertEquals(me.name, stored(PrefKeys.USER_NAME));
        assertFalse(stored(PrefKeys.TOKEN).isEmpty());
        // The push alias is set to the user id.
        assertEquals(me.uid, app.getSharedPreferences("jpush_stand_in", 0).getString("alias", null));
        // Navigation opens after a delay, so the looper is advanced one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(NavigationActivity.class.getName(), StubApi.next().getComponent().getClassName());
        assertTrue(login.isFinishing());

        // the stored login comes back on the next start; the token works on the server
        LoginUser.getInstance().setToken("");
        LoginUser.getInstance().setUserId("");
        // With the in-memory login cleared, restarting the application must reload it from
        // preferences.
        app.onCreate();
        assertEquals(me.uid, LoginUser.getInstance().getUserId());
        me.token = LoginUser.getInstance().getToken();
        // The reloaded token is used for a server call.
        StubApi.call(me, "userinfo.do", "");
    }

    @Test
    public void registerWithAnSmsCodeAndAnInvitingPhone() throws Exception {
        StubApi.Account inviter = StubApi.newUser();
        // The countdown state is shared, so it is reset for this test to start at 60.
        CommonRequest.getInstance().resetRemainTime();
        RegistActivity reg = StubApi.start(RegistActivity.class, null);
        reg.findViewById(R.id.tip2).performClick();
        Intent agreement = StubApi.next();
        assertEquals(BrowserActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(HtmlUtil.Regist_Html, agreement.getStringExtra("url"));
        // The agreement link opens the browser on the registration page, and the browser stays
        // open.
        assertFalse(StubApi.start(BrowserActivity.class, agreement).isFinishing());

        TextView getCode = reg.findViewById(R.id.get_code);
        type(reg, R.id.phone, "2345678901");
        clickShows(reg, R.id.get_code, "请输入正确的手机号");
        String phone = StubApi.newPhone();
        type(reg, R.id.phone, phone);
        clickShows(reg, R.id.get_code, reg.getString(R.string.send_success));
        assertEquals("60", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The countdown label drops by one each second.
        assertEquals("59", getCode.getText().toString());

        type(reg, R.id.password, "12345");
        clickShows(reg, R.id.btn, "密码长度错误,请使用6-32位密码");
        String pw = "se&c+r%et 1";
        type(reg, R.id.password, pw);
        type(reg, R.id.code, "12a");
        clickShows(reg, R.id.btn, "请输入正确的验证码");
        // Six digits pass the format check but are not the code sent, so the server rejects them
        // once the invite phone is valid.
        type(reg, R.id.code, "000000");
        type(reg, R.id.invite_phone, "12345");
        // The invite phone is checked locally before any server call.
        clickShows(reg, R.id.btn, "请输入正确的邀请手机号");
        type(reg, R.id.invite_phone, inviter.phone);
        clickShows(reg, R.id.btn, "验证码错误");

        type(reg, R.id.code, StubApi.smsCode(phone));
        clickShows(reg, R.id.btn, "注册成功，请登录");
        assertTrue(reg.isFinishing());
        // The new account can log in with the encoded password.
        StubApi.call(null, "login.do", "name=" + phone + "&password=" + URLEncoder.encode(pw, "utf-8"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // After 60 seconds the button label returns to its default text.
        assertEquals("获取验证码", getCode.getText().toString());
    }

    @Test
    public void resetThePasswordWithAnSmsCode() throws Exception {
        StubApi.Account me = StubApi.newUser();
        CommonRequest.getInstance().resetRemainTime();
        SetPasswordActivity set = StubApi.start(SetPasswordActivity.class, null);
        type(set, R.id.phone, me.phone);
        clickShows(set, R.id.get_code, set.getString(R.string.send_success));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the countdown is shared with the register screen
        assertEquals("59", ((TextView) StubApi.start(RegistActivity.class, null).findViewById(R.id.get_code)).getText().toString());

        type(set, R.id.code, "12");
        clickShows(set, R.id.btn, "请输入正确的验证码");
        type(set, R.id.code, StubApi.smsCode(me.phone));
        type(set, R.id.password, "12345");
        clickShows(set, R.id.btn, "密码长度错误,请使用6-32位密码");
        String pw = "new&se+cret %1";
        type(set, R.id.password, pw);
        // The second entry differs only in letters and case, which is enough to fail the match
        // check.
        type(set, R.id.again_password, "newsecreT");
        clickShows(set, R.id.btn, "两次密码不一样");
        type(set, R.id.again_password, pw);
        clickShows(set, R.id.btn, set.getString(R.string.set_success));
        assertTrue(set.isFinishing());
        // The new password now works for login.
        StubApi.call(null, "login.do", "name=" + me.phone + "&password=" + URLEncoder.encode(pw, "utf-8"));
    }

    @Test
    public void logOutClearsTheLoginStopsPushAndChatAndGoesToLogin() throws Exception {
        StubApi.signIn(StubApi.newUser());
        // Push is resumed and chat connected first, so their stopped state afterwards comes from
        // logging out.
        JPushInterface.resumePush(app);
        CommonRequest.getInstance().getRongToken();
        StubApi.await(() -> RongIM.getInstance().receiveMessage(hello));

        SettingActivity setting = StubApi.start(SettingActivity.class, null);
        setting.findViewById(R.id.login).performClick();
        // Concatenating the three values checks that all of them are empty at once.
        assertEquals("", stored(PrefKeys.TOKEN) + stored(PrefKeys.USER_ID) + stored(PrefKeys.USER_NAME));
        assertEquals("", LoginUser.getInstance().getToken());
        assertTrue(JPushInterface.isPushStopped(app));
        assertFalse(RongIM.getInstance().receiveMessage(hello));
        Intent login = StubApi.next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen starts a new task and clears the old one, so back cannot return to
        // signed-in screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(setting.isFinishing());

        app.onCreate();
        // Marking the first launch as done lets the start screen route straight to its
        // destination.
        PrefUtils.putBoolean(app, PrefKeys.FILE_APP, PrefKeys.KEY_FIRST_LAUNCH, false);
        StubApi.start(StartActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // With no stored login, the start screen opens login after its delay.
        assertEquals(LoginActivity.class.getName(), StubApi.next().getComponent().getClassName());
    }
}
