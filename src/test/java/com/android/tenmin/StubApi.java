/*
 * Gives the Robolectric tests a live stub backend and helpers around it. Loading the class starts
 * the stub server on the port of the tenmin.server URL; tests then build accounts through the HTTP
 * API as any outside client would (register, SMS code, login), fund them through a simulated pay
 * callback, copy a login into preferences and LoginUser, and drive the main looper while
 * background requests answer. The remaining helpers start screens, read their text and return the
 * intent a click started.
 */
package com.android.tenmin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.com.pelvitia.util.PrefKeys;
import cn.com.pelvitia.util.PrefUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

/**
 * Test support: starts the stub server in this JVM (through the system class loader, so Robolectric
 * does not instrument it), calls its API the way another client would, and waits for the app's
 * background requests.
 */
public final class StubApi {

    /**
     * Base URL of the stub server; if the property is unset, the URL constructor in the static
     * block fails and loading this class stops with IllegalStateException.
     */
    public static final String SERVER = System.getProperty("tenmin.server");
    /**
     * Source of fresh phone numbers: the start is 13000000000 plus the clock modulo 900000000, so
     * numbers keep 11 digits beginning with 13, and the atomic increment keeps them unique within
     * this JVM.
     */
    private static final AtomicLong PHONES = new AtomicLong(13000000000L + System.currentTimeMillis() % 900000000L);

    static {
        try {
            // Called by reflection so the server class comes from the system class loader; only
            // the port of SERVER is passed.
            server().getMethod("start", int.class).invoke(null, new URL(SERVER).getPort());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Class<?> server() throws ClassNotFoundException {
        // Each lookup goes through the system class loader, so smsCode reaches the same server
        // class that start was called on.
        return ClassLoader.getSystemClassLoader().loadClass("server.StubServer");
    }

    /** A user registered and logged in through the API. */
    public static class Account {
        /**
         * One password is shared by every account the helpers create; the other fields are filled
         * in by newUser.
         */
        public String phone, password = "secret1", uid, token, name;
    }

    public static String smsCode(String phone) throws Exception {
        // Reads the code the stub server generated for this phone, in place of a real SMS.
        return (String) server().getMethod("smsCode", String.class).invoke(null, phone);
    }

    public static String newPhone() {
        return String.valueOf(PHONES.incrementAndGet());
    }

    /** POSTs a form to the server and returns its answer. */
    public static String http(String path, String body, String type) throws Exception {
        // setDoOutput makes the connection send a POST; getInputStream throws on an error status,
        // so a failed request fails the test.
        HttpURLConnection con = (HttpURLConnection) new URL(SERVER + path).openConnection();
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", type);
        try (OutputStream out = con.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        try (InputStream in = con.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString("UTF-8");
        }
    }

    public static JSONObject call(Account who, String api, String params) throws Exception {
        // Signed calls append uid and token after the caller's params, which must already be
        // URL-encoded; with empty params the body starts with an ampersand.
        String auth = who == null ? "" : "&uid=" + who.uid + "&token=" + who.token;
        JSONObject answer = new JSONObject(http("/api/" + api, params + auth, "application/x-www-form-urlencoded"));
        // Any answer whose code is not 0 fails with the API name and the whole answer, so callers
        // only ever get successful answers.
        assertTrue(api + ": " + answer, answer.getInt("code") == 0);
        return answer;
    }

    public static Account newUser() throws Exception {
        Account a = new Account();
        a.phone = newPhone();
        // Order matters: RegisterMsg.do makes the server create the code that smsCode reads for
        // RegisterPost.do, and login then uses the password just registered.
        call(null, "RegisterMsg.do", "phone=" + a.phone);
        call(null, "RegisterPost.do", "phone=" + a.phone + "&password=" + a.password + "&confirmPassword="
                + a.password + "&code=" + smsCode(a.phone) + "&refereePhone=");
        JSONObject user = call(null, "login.do", "name=" + a.phone + "&password=" + a.password).getJSONObject("data");
        a.uid = user.getString("uid");
        a.token = user.getString("token");
        a.name = user.getString("name");
        return a;
    }

    /** Stores the login as LoginActivity does, for this process and the next start. */
    public static Account signIn(Account a) {
        android.content.Context c = RuntimeEnvironment.getApplication();
        // May be called again with a changed token, as a test does to make later requests fail
        // with an expired login.
        PrefUtils.putString(c, PrefKeys.USER_FILE, PrefKeys.USER_ID, a.uid);
        PrefUtils.putString(c, PrefKeys.USER_FILE, PrefKeys.TOKEN, a.token);
        PrefUtils.putString(c, PrefKeys.USER_FILE, PrefKeys.USER_NAME, a.name);
        LoginUser.getInstance().setUserId(a.uid);
        LoginUser.getInstance().setToken(a.token);
        LoginUser.getInstance().name = a.name;
        return a;
    }

    /** Credits a wallet as WeChat's server does: an order, then the pay callback. */
    public static void recharge(Account a, long fen) throws Exception {
        // The order fixes the amount; the XML callback then reports it paid with the same fen in
        // total_fee.
        String orderId = call(a, "order.do", "amount=" + fen).getJSONObject("data").getString("orderId");
        http("/api/pay/callback/rechargeCallbackForWx", "<xml><out_trade_no>" + orderId + "</out_trade_no><total_fee>"
                + fen + "</total_fee><return_code>SUCCESS</return_code></xml>", "text/xml");
    }

    /** Makes a member: recharge, then membership bought from the wallet. */
    public static void makeMember(Account a, int days) throws Exception {
        JSONObject prize = call(a, "prizeInfo.do", "").getJSONObject("data");
        // Exactly the membership price is recharged: at 100 fen per day for 3 days, 300 fen go in
        // and vipPay.do spends them.
        recharge(a, prize.getLong("vipPricePerDay") * days);
        call(a, "vipPay.do", "days=" + days);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background requests answer on it). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls for at most 10 seconds, idling the looper each round so posted callbacks run, and
        // sleeping 20 ms so background threads get time to answer.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Runs the main looper, its clock included, until the condition holds. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        await(() -> {
            // Each poll also moves the looper clock 50 ms, so callbacks posted with a delay come
            // due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String text(View root, int id) {
        // Throws if the id is missing or its view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        // setup drives the activity through create, start, resume and visible before returning it.
        return c.setup().get();
    }

    /** The next activity the app started, or null. */
    public static Intent next() {
        // Robolectric removes the intent it returns, so each started activity is seen once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
