/*
 * Exercises the My tab and the screens reached from it: the profile and its field editors,
 * location, WeChat binding, chat price, membership purchase, the article, comment and reading
 * lists, and notices. Tests sign in fresh accounts and change data through StubApi server calls.
 * They then start screens, wait for the asynchronous loads, and assert on views, toasts and the
 * next started intent. Screens that must reload are built with an ActivityController, so back can
 * pause and resume them. Helpers at the top find popup windows, advance the main looper's clock,
 * type and save editor fields, and tap links in notice rows.
 */
package com.android.tenmin.module.my;

import static com.android.tenmin.StubApi.await;
import static com.android.tenmin.StubApi.call;
import static com.android.tenmin.StubApi.idle;
import static com.android.tenmin.StubApi.newUser;
import static com.android.tenmin.StubApi.signIn;
import static com.android.tenmin.StubApi.start;
import static com.android.tenmin.StubApi.text;
import static com.android.tenmin.StubApi.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelvitia.ui.BaseRefreshActivity;
import cn.com.pelvitia.util.PrefKeys;
import cn.com.pelvitia.util.PrefUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.android.tenmin.LoginUser;
import com.android.tenmin.R;
import com.android.tenmin.StubApi;
import com.android.tenmin.StubApi.Account;
import com.android.tenmin.bean.Notice;
import com.android.tenmin.bean.User;
import com.android.tenmin.module.NavigationActivity;
import com.android.tenmin.module.article.ArticleDetailActivity;
import com.android.tenmin.module.article.PublishActivity;
import com.android.tenmin.module.article.UserActivity;
import com.android.tenmin.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** The My tab, the profile and its editors, chat price, membership, my lists and notices. */
@RunWith(RobolectricTestRunner.class)
public class MyJobsTest {

    /**
     * Used for string resources, preferences and the package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noUpdatePrompt() {
        // Runs before each test and writes the current time under the last-check key in the app's
        // preferences.
        PrefUtils.putLong(app, PrefKeys.PREFS_NAME, PrefKeys.KEY_LAST_CHECK_TIME, System.currentTimeMillis());
    }

    static JSONObject profile(Account a) throws Exception {
        // The account's profile object as the server returns it. Tests use it to confirm that a
        // save on a screen reached the server.
        return call(a, "userinfo.do", "").getJSONObject("data");
    }

    /** The class of the next started activity, or null. */
    static String opened() {
        Intent next = StubApi.next();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** A view with this id in the latest popup window shown over the activity. */
    static View popup(Activity a, int id) {
        // Every view attached to the activity's window manager, popups included, in the order the
        // shadow records them.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        // The scan runs from the end so that the latest popup wins when several hold the same id.
        // The activity's own decor view is skipped so its content cannot match.
        for (int i = views.size() - 1; i >= 0; i--) {
            if (views.get(i) != a.getWindow().getDecorView() && views.get(i).findViewById(id) != null)
                return views.get(i).findViewById(id);
        }
        // Null means no popup with that id is showing, which tests use to prove that a tap was
        // ignored.
        return null;
    }

    static void later(long ms) {
        // Moves the main looper's clock forward by ms milliseconds and runs the delayed tasks that
        // fall due. The location test uses it to reach the screen's next attempt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static boolean toast(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text does not
        // count.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** A profile screen whose stored profile has loaded. */
    static ActivityController<MyInfoActivity> profileScreen() throws InterruptedException {
        // setup runs create, start and resume. The controller is returned so tests can pause and
        // resume the screen later.
        ActivityController<MyInfoActivity> c = Robolectric.buildActivity(MyInfoActivity.class).setup();
        until(() -> c.get().user != null);
        return c;
    }

    /** Back on the screen, which reloads; waits until the condition holds. */
    static void back(ActivityController<?> c, BooleanSupplier loaded) throws InterruptedException {
        c.pause().resume();
        until(loaded);
    }

    static void reload(ActivityController<MyInfoActivity> c, Predicate<User> loaded) throws InterruptedException {
        // Like back, except that the condition tests the screen's loaded user object, for example
        // that its name equals the value just saved.
        back(c, () -> loaded.test(c.get().user));
    }

    /** Types into the field and taps the title's save button. */
    static void save(Activity a, String value) {
        ((EditText) a.findViewById(R.id.m1)).setText(value);
        a.findViewById(R.id.right_button).performClick();
        // Runs pending main-looper work so that the save's immediate effects, such as a validation
        // toast, can be seen by the caller.
        idle();
    }

    /** An empty field sends nothing: no request (so no loading dialog), the screen stays. */
    static void saveEmpty(Activity a) {
        // Comparing the count of shown dialogs before and after detects any loading dialog the
        // save would have opened.
        int dialogs = ShadowDialog.getShownDialogs().size();
        save(a, "");
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertFalse(a.isFinishing());
    }

    @Test
    public void myTabNeedsALoginThenShowsTheAccountAndOpensEachRow() throws Exception {
        // With no token, tapping the My tab finishes the navigation screen and opens the login
        // screen.
        LoginUser.getInstance().setToken(null);
        NavigationActivity out = start(NavigationActivity.class, null);
        out.findViewById(R.id.tabar_my_layout).performClick();
        idle();
        assertTrue(out.isFinishing());
        assertEquals(LoginActivity.class.getName(), opened());

        Account me = signIn(newUser());
        // The controller is kept so that back can resume the tab after changes made on the server.
        ActivityController<NavigationActivity> c = Robolectric.buildActivity(NavigationActivity.class).setup();
        NavigationActivity nav = c.get();
        nav.findViewById(R.id.tabar_my_layout).performClick();
        idle();
        nav.findViewById(R.id.head_lay).performClick(); // ignored until the account has loaded
        assertNull(opened());
        // A new account shows the defaults: no name, 0 member days, a ￥0 balance and a ￥5 chat
        // price.
        until(() -> text(nav, R.id.left_days).length() > 0);
        assertEquals("未设置", text(nav, R.id.name));
        assertEquals("还剩0天", text(nav, R.id.left_days));
        assertEquals("￥0", text(nav, R.id.wallet));
        assertEquals("￥5", text(nav, R.id.chat_money));
        assertEquals(View.GONE, nav.findViewById(R.id.notice_dot).getVisibility());

        call(me, "editUser.do", "name=小明");
        StubApi.recharge(me, 1250); // with a notice of it
        StubApi.makeMember(me, 3);
        // After resuming, the tab shows the new name, 3 member days and 1250 cents as ￥12.5, and
        // it lights the notice dot. The name is also stored both in preferences and in LoginUser.
        back(c, () -> text(nav, R.id.name).equals("小明"));
        assertEquals("还剩3天", text(nav, R.id.left_days));
        assertEquals("￥12.5", text(nav, R.id.wallet));
        assertEquals(View.VISIBLE, nav.findViewById(R.id.notice_dot).getVisibility());
        assertEquals("小明", PrefUtils.getString(app, PrefKeys.USER_FILE, PrefKeys.USER_NAME, ""));
        assertEquals("小明", LoginUser.getInstance().name);

        // Rows and expected screens pair by index, and the last two rows both open
        // SettingActivity.
        int[] rows = {R.id.head_lay, R.id.article_lay, R.id.comment_lay, R.id.notice_lay, R.id.read_lay,
                R.id.wallet_lay, R.id.member_lay, R.id.chat_lay, R.id.review_lay, R.id.setting_lay};
        Class<?>[] screens = {MyInfoActivity.class, MyArticleListActivity.class, MyCommentListActivity.class,
                NoticeListActivity.class, ReadArticleListActivity.class, WalletActivity.class, BuyMenberActivity.class,
                ChatMoneyActivity.class, SettingActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            nav.findViewById(rows[i]).performClick();
            Intent next = StubApi.next();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The article row passes canWrite as true, and the chat row passes the current price
            // in cents: 500 for ￥5.
            if (rows[i] == R.id.article_lay) assertTrue(next.getBooleanExtra("canWrite", false));
            if (rows[i] == R.id.chat_lay) assertEquals(500L, next.getLongExtra("chatAmount", 0));
        }
    }

    @Test
    public void aCroppedPhotoFromCameraOrAlbumIsUploadedAndBecomesTheProfilePicture() throws Exception {
        Account me = signIn(newUser());
        MyInfoActivity info = start(MyInfoActivity.class, null);
        info.findViewById(R.id.head_lay).performClick(); // ignored until the profile has loaded
        assertNull(popup(info, R.id.camera_bt));
        until(() -> info.user != null);
        // All seven profile fields show the unset text for a new account.
        for (int id : new int[]{R.id.name1, R.id.name2, R.id.name3, R.id.name4, R.id.name5, R.id.name6, R.id.name7})
            assertEquals("未设置", text(info, id));

        ShadowActivity shadow = shadowOf(info);
        info.findViewById(R.id.head_lay).performClick();
        // Album path: an OK result with no data starts nothing, while a picked image goes to a
        // circular crop of that same URI.
        popup(info, R.id.album_bt).performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, null); // nothing picked
        assertNull(shadow.getNextStartedActivityForResult());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(photo, crop.getData());
        assertTrue(crop.getBooleanExtra("circleCrop", false));

        // Camera path: a cancelled capture starts nothing, but an OK result starts the crop even
        // with null data.
        popup(info, R.id.camera_bt).performClick();
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadow.receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivityForResult());
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        // An invalid token makes the upload fail with a toast. Restoring the real token and
        // delivering the same crop again lets the upload go through.
        LoginUser.getInstance().setToken("expired");
        shadow.receiveResult(crop, Activity.RESULT_OK, cropped);
        await(() -> toast(app.getString(R.string.upload_image_fail)));
        LoginUser.getInstance().setToken(me.token);
        shadow.receiveResult(crop, Activity.RESULT_OK, cropped);
        until(() -> info.user.pic.length() > 0);
        // The new picture is a URL under the server's files path, and the server's profile holds
        // the same value.
        assertTrue(info.user.pic.startsWith(StubApi.SERVER + "/files/"));
        assertEquals(info.user.pic, profile(me).getString("pic"));
    }

    @Test
    public void nicknameAndSignatureAreSavedAndAnEmptyFieldSendsNothing() throws Exception {
        Account me = signIn(newUser());
        call(me, "editUser.do", "name=小明");
        ActivityController<MyInfoActivity> c = profileScreen();
        MyInfoActivity info = c.get();
        // The name set on the server before opening shows in the first profile field.
        assertEquals("小明", text(info, R.id.name1));

        info.findViewById(R.id.m1_lay).performClick();
        // The intent from the row click is started by hand and opens the nickname editor, already
        // filled with the current name.
        NicknameActivity nick = start(NicknameActivity.class, StubApi.next());
        assertEquals("昵称", nick.mTitle.getText().toString());
        assertEquals("小明", text(nick, R.id.m1));
        saveEmpty(nick);
        // Twenty-one characters exceed the limit of 1 to 20, so the editor shows a toast and stays
        // open.
        save(nick, "一二三四五六七八九十一二三四五六七八九十一");
        await(() -> toast("昵称为1-20个字"));
        assertFalse(nick.isFinishing()); // closes only when saved
        save(nick, "小红");
        await(nick::isFinishing);

        // The signature row reuses the same editor class, and the two are told apart by the title.
        info.findViewById(R.id.m7_lay).performClick();
        NicknameActivity sign = start(NicknameActivity.class, StubApi.next());
        assertEquals("签名", sign.mTitle.getText().toString());
        save(sign, "每天十分钟");
        await(sign::isFinishing);

        // Both edits show once the profile reloads with the new name.
        reload(c, u -> "小红".equals(u.name));
        assertEquals("小红", text(info, R.id.name1));
        assertEquals("每天十分钟", text(info, R.id.name7));
    }

    /** Picks a date in the birthday screen's date picker. */
    static void pickDate(AgeActivity age, int year, int month, int day) {
        age.findViewById(R.id.age_lay).performClick();
        // The tap on the birthday row must leave a date picker as the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, as in DatePicker, so 4 means May and 0 means January.
        picker.updateDate(year, month, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void sexAndBirthdayAreSavedAndAgeAndConstellationFollow() throws Exception {
        signIn(newUser());
        ActivityController<MyInfoActivity> c = profileScreen();
        MyInfoActivity info = c.get();

        info.findViewById(R.id.m2_lay).performClick();
        GenderActivity gender = start(GenderActivity.class, StubApi.next());
        // With no sex set, neither check mark is visible. Tapping the woman row saves the choice
        // and closes the screen.
        assertEquals(View.INVISIBLE, gender.findViewById(R.id.man).getVisibility());
        assertEquals(View.INVISIBLE, gender.findViewById(R.id.woman).getVisibility());
        gender.findViewById(R.id.woman_lay).performClick();
        await(gender::isFinishing);

        info.findViewById(R.id.m3_lay).performClick();
        AgeActivity age = start(AgeActivity.class, StubApi.next());
        assertEquals("未设置", text(age, R.id.name1));
        // January 1 of next year lies in the future, so it is refused with a toast and the screen
        // stays open.
        pickDate(age, LocalDate.now().getYear() + 1, 0, 1);
        await(() -> toast("生日不能晚于今天"));
        assertFalse(age.isFinishing());
        // 1990-05-01 is saved. The age shown is the number of full years from then to today, and
        // the sign shown is 金牛座.
        pickDate(age, 1990, 4, 1);
        await(age::isFinishing);

        // Sex value 2 is what the woman row saves, and it shows as 女.
        reload(c, u -> u.sex == 2 && u.age > 0);
        assertEquals("女", text(info, R.id.name2));
        assertEquals("" + Period.between(LocalDate.of(1990, 5, 1), LocalDate.now()).getYears(), text(info, R.id.name3));
        assertEquals("金牛座", text(info, R.id.name4));
        // Reopening the editors shows the saved choices: the woman mark is visible and the date
        // reads as yyyy-MM-dd.
        info.findViewById(R.id.m2_lay).performClick();
        assertEquals(View.VISIBLE, start(GenderActivity.class, StubApi.next()).findViewById(R.id.woman).getVisibility());
        info.findViewById(R.id.m3_lay).performClick();
        assertEquals("1990-05-01", text(start(AgeActivity.class, StubApi.next()), R.id.name1));
    }

    @Test
    public void locationListsTheCitiesWithAnIndexShowsTheLocatedCityAndSavesATappedOne() throws Exception {
        Account me = signIn(newUser());
        // The test starts with no location result, and the finally block clears it again so no
        // location carries over to later tests.
        LocationManagerProxy.setCurrentLocation(null);
        try {
            ActivityController<LocationActivity> c = Robolectric.buildActivity(LocationActivity.class).setup();
            LocationActivity loc = c.get();
            // After 100 ms there is still no location, so the located-city label stays hidden and
            // tapping its row saves nothing.
            later(100);
            assertEquals(View.GONE, loc.findViewById(R.id.location).getVisibility()); // no fix yet
            loc.findViewById(R.id.result_lay).performClick(); // nothing to save yet
            // A location for 杭州市 set now is picked up by the screen's next attempt within 3000 ms.
            LocationManagerProxy.setCurrentLocation(new AMapLocation(30.27, 120.15, "杭州市", "0571"));
            later(3000); // the next try
            assertEquals(View.VISIBLE, loc.findViewById(R.id.location).getVisibility());
            assertEquals("杭州市", text(loc, R.id.location));

            ListView list = loc.findViewById(R.id.listView1);
            // Each initial heads its group as a disabled row, so A comes first and then 安庆.
            assertEquals(42 + 18, list.getCount()); // the database's 42 cities under 18 initials
            assertEquals("A", loc.listData.get(0).area_name);
            assertFalse(list.getAdapter().isEnabled(0));
            assertEquals("安庆", loc.listData.get(1).area_name);

            c.windowFocusChanged(true);
            c.windowFocusChanged(false);
            ViewGroup index = loc.findViewById(R.id.layout);
            // The index has 26 letter slots, each loc.height tall, so a touch at height × n + 1
            // falls in slot n: slot 4 is E and slot 18 is S.
            assertEquals(26, index.getChildCount());
            TextView letter = loc.findViewById(R.id.tv);
            index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, loc.height * 4 + 1, 0));
            // E has no city, so the letter overlay stays hidden. S has cities, so the overlay
            // shows and the list scrolls to the S header.
            assertEquals(View.INVISIBLE, letter.getVisibility()); // E: no city
            index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, loc.height * 18 + 1, 0));
            assertEquals("S", letter.getText().toString());
            assertEquals(View.VISIBLE, letter.getVisibility());
            idle();
            assertEquals("S", loc.listData.get(list.getFirstVisiblePosition()).area_name);
            // Lifting the finger hides the overlay again.
            index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, loc.height * 18 + 1, 0));
            assertEquals(View.INVISIBLE, letter.getVisibility());

            // A tapped list row saves the city name without 市, while the located row below saves
            // the full located name 成都市.
            int hangzhou = 0;
            while (!"杭州".equals(loc.listData.get(hangzhou).area_name)) hangzhou++;
            list.performItemClick(null, hangzhou, 0);
            await(loc::isFinishing);
            assertEquals("杭州", profile(me).getString("position"));

            LocationManagerProxy.setCurrentLocation(new AMapLocation(30.66, 104.07, "成都市", "028"));
            LocationActivity located = Robolectric.buildActivity(LocationActivity.class).setup().get();
            later(100);
            located.findViewById(R.id.result_lay).performClick();
            await(located::isFinishing);
            assertEquals("成都市", profile(me).getString("position"));
        } finally {
            LocationManagerProxy.setCurrentLocation(null);
        }
    }

    @Test
    public void weChatBindShowsTheWeChatNameOrAsksToInstallWeChat() throws Exception {
        Account me = signIn(newUser());
        ActivityController<MyInfoActivity> c = profileScreen();
        MyInfoActivity info = c.get();
        info.findViewById(R.id.m6_lay).performClick();
        // Without WeChat installed, tapping the bind row only shows a toast.
        assertTrue(toast("您手机尚未安装微信，请安装后再登录"));
        assertNull(opened());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        // With the package present, the tap yields an intent for the WeChat entry screen, which
        // finishes as soon as it is set up.
        info.findViewById(R.id.m6_lay).performClick();
        Intent answer = StubApi.next();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
        // The bound name begins with 微信用户, matches the server's wxName and survives a reload.
        await(() -> text(info, R.id.name6).startsWith("微信用户"));
        String wxName = profile(me).getString("wxName");
        assertEquals(wxName, text(info, R.id.name6));
        reload(c, u -> wxName.equals(u.wxName));
        assertEquals(wxName, text(info, R.id.name6));
    }

    @Test
    public void chatPriceIsSavedAndShownOnTheMyTabAndTheUserPage() throws Exception {
        Account me = signIn(newUser());
        ActivityController<NavigationActivity> c = Robolectric.buildActivity(NavigationActivity.class).setup();
        NavigationActivity nav = c.get();
        nav.findViewById(R.id.tabar_my_layout).performClick();
        // The price is the default ￥5 before any edit.
        until(() -> text(nav, R.id.chat_money).equals("￥5"));
        nav.findViewById(R.id.chat_lay).performClick();
        ChatMoneyActivity price = start(ChatMoneyActivity.class, StubApi.next());
        assertEquals("5", text(price, R.id.m1));
        saveEmpty(price);
        // 12.5 yuan is stored on the server as 1250 cents.
        save(price, "12.5");
        await(price::isFinishing);
        assertEquals(1250, profile(me).getLong("chatAmount"));

        back(c, () -> text(nav, R.id.chat_money).equals("￥12.5"));
        // A second account opens the first user's page, which shows the price per 24 hours.
        signIn(newUser());
        UserActivity page = start(UserActivity.class, new Intent().putExtra("uid", me.uid));
        until(() -> text(page, R.id.money).equals("￥12.5/24h"));
    }

    @Test
    public void membershipIsPaidFromTheWalletAndTooLittleLeadsToRecharge() throws Exception {
        Account me = signIn(newUser());
        BuyMenberActivity buy = start(BuyMenberActivity.class, null);
        // The day price, remaining days and balance load separately, so both texts are awaited.
        until(() -> text(buy, R.id.name1).length() > 0 && text(buy, R.id.days).length() > 0);
        assertEquals("￥1/天", text(buy, R.id.name1));
        assertEquals("还剩0天", text(buy, R.id.days));
        assertEquals("￥0", text(buy, R.id.balance));
        // The first plan is 30 days at ￥1 a day. Choosing the second option switches to 90 days
        // for ￥90.
        assertEquals("30天", text(buy, R.id.num));
        assertEquals("￥30", text(buy, R.id.money));
        buy.memberItem.getChildAt(1).performClick();
        assertEquals("90天", text(buy, R.id.num));
        assertEquals("￥90", text(buy, R.id.money));

        // With a ￥0 balance, buying asks for a recharge. Confirming opens the recharge screen and
        // grants no days.
        buy.findViewById(R.id.buy).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(RechangeActivity.class.getName(), opened());
        assertEquals(0, profile(me).getInt("vipSurplus"));

        // 9050 cents cover the 90-day price of 9000, so the purchase succeeds and 50 cents remain,
        // shown as ￥0.5.
        StubApi.recharge(me, 9050);
        buy.findViewById(R.id.buy).performClick();
        await(() -> toast("购买成功"));
        await(() -> text(buy, R.id.days).equals("还剩90天") && text(buy, R.id.balance).equals("￥0.5"));
        assertEquals(90, profile(me).getInt("vipSurplus"));
    }

    @Test
    public void myArticlesCommentsAndReadingHistoryArePagedAndOpenTheirArticle() throws Exception {
        Account me = signIn(newUser());
        // Publishing needs a membership, so the account is made a member for one day.
        StubApi.makeMember(me, 1);
        long last = 0;
        // Each of the 11 articles is published, read and commented on, which puts 11 entries in
        // each of the three lists.
        for (int i = 1; i <= 11; i++) {
            last = call(me, "publish.do", "title=第" + i + "篇&content=正文&category=1").getJSONObject("data").getLong("cid");
            call(me, "content/detail.do", "id=" + last);
            call(me, "content/comment.do", "contentId=" + last + "&content=评论" + i);
        }
        for (Class<? extends BaseRefreshActivity> type : List.of(MyArticleListActivity.class, MyCommentListActivity.class,
                ReadArticleListActivity.class)) {
            BaseRefreshActivity list = start(type, new Intent().putExtra("canWrite", true));
            // A page holds 10, so the eleventh entry arrives only with load more. Row 0 opens the
            // last article, which is the newest.
            until(() -> list.mAdapter.getCount() == 10);
            list.onLoadMore(list.mPtrl);
            await(() -> list.mAdapter.getCount() == 11);
            list.mListView.performItemClick(null, 0, 0);
            Intent article = StubApi.next();
            assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
            assertEquals(last, article.getLongExtra("id", 0));
        }

        // Started with canWrite set to true, the title button opens the publish screen. Started
        // without it, the same button shows a membership popup whose OK opens the membership
        // screen, even though this account is a member.
        start(MyArticleListActivity.class, new Intent().putExtra("canWrite", true)).findViewById(R.id.right_button).performClick();
        assertEquals(PublishActivity.class.getName(), opened());
        MyArticleListActivity mine = start(MyArticleListActivity.class, null);
        mine.findViewById(R.id.right_button).performClick();
        assertEquals("会员到期或未开通会员，无法发布文章！", ((TextView) popup(mine, R.id.title)).getText().toString());
        popup(mine, R.id.ok).performClick();
        assertEquals(BuyMenberActivity.class.getName(), opened());
    }

    /** A notice thread with its rows loaded. */
    static NoticeDetailListActivity thread(Intent intent, int rows) throws InterruptedException {
        NoticeDetailListActivity thread = start(NoticeDetailListActivity.class, intent);
        // Waits until the adapter holds exactly rows entries, so the count passed must match the
        // thread's notices.
        until(() -> thread.mAdapter.getCount() == rows);
        return thread;
    }

    /** Taps the link in a row of a notice thread: the screen it opens, or null when the row has none. */
    static Intent link(NoticeDetailListActivity thread, int row) {
        TextView content = thread.mAdapter.getView(row, null, thread.mListView).findViewById(R.id.content);
        // Plain text means the row's link text was not made clickable, so no screen is expected.
        if (!(content.getText() instanceof Spanned)) return null;
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        return StubApi.next();
    }

    @Test
    public void noticesOfWhatOthersDidOpenTheirThreadWhoseLinksOpenTheirScreen() throws Exception {
        // Two accounts: me receives the notices, and other acts on me's article and pays me.
        Account me = signIn(newUser()), other = newUser();
        StubApi.makeMember(me, 1); // 充值到账 (links the ledger) and 会员开通 (no link), in 系统通知
        NoticeDetailActivity none = start(NoticeDetailActivity.class, new Intent().putExtra("noticeId", "3")); // no likes yet
        // The likes thread is opened before any like exists. The test waits until a dialog has
        // been shown and dismissed, after which the title is empty.
        until(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(none, R.id.title));
        long art = call(me, "publish.do", "title=十分钟&content=正文&category=1").getJSONObject("data").getLong("cid");
        call(other, "content/comment.do", "contentId=" + art + "&content=写得好"); // 评论, links the article
        call(other, "content/dianzan.do", "type=0&cId=" + art); // 点赞
        StubApi.recharge(other, 500);
        call(other, "reward.do", "toUid=" + me.uid + "&amount=200"); // 收益, links the user
        // Withdrawing needs a bound WeChat account, so one is bound first.
        call(me, "wxBind.do", "code=wx" + me.uid + "&state=s");
        call(me, "withdraw.do", "amount=100"); // 提现申请 in 系统通知, links the wallet

        ActivityController<NoticeListActivity> c = Robolectric.buildActivity(NoticeListActivity.class).setup();
        NoticeListActivity notices = c.get();
        // The four threads come in a fixed order, and each has an unread dot.
        until(() -> notices.mAdapter.getCount() == 4);
        String[] threads = {"系统通知", "收益", "点赞", "评论"};
        for (int i = 0; i < 4; i++) {
            View row = notices.mAdapter.getView(i, null, notices.mListView);
            assertEquals(threads[i], text(row, R.id.title));
            assertEquals(View.VISIBLE, row.findViewById(R.id.red_dot).getVisibility());
        }
        // Row 3, the comments thread, opens with noticeId 2. Its single notice links to the
        // commented article.
        notices.mListView.performItemClick(null, 3, 0);
        Intent open = StubApi.next();
        assertEquals("2", open.getStringExtra("noticeId"));
        NoticeDetailListActivity comments = thread(open, 1);
        Intent article = link(comments, 0);
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(art, article.getLongExtra("id", 0));
        ((Notice) comments.mAdapter.list.get(0)).hyperlinkText = "《别的文章》"; // a link text the content does not hold
        // Once the link text is missing from the content, the row is plain text and link returns
        // null.
        assertNull(link(comments, 0));

        NoticeDetailActivity one = start(NoticeDetailActivity.class, open); // started by this intent
        // The same intent opens the single-notice screen. Its header names the thread, and its
        // content ends with the comment text.
        assertEquals("评论", text(one, R.id.title_content));
        until(() -> text(one, R.id.title).equals("新评论"));
        assertTrue(text(one, R.id.content).endsWith("：写得好"));

        // The earnings thread, noticeId 4, links to the page of the user who paid. The system
        // thread, noticeId 1, holds three notices linking, from the top row down, to the wallet,
        // to nothing, and to the records list.
        Intent user = link(thread(new Intent().putExtra("noticeId", "4"), 1), 0);
        assertEquals(UserActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(other.uid, user.getStringExtra("uid"));
        NoticeDetailListActivity system = thread(new Intent().putExtra("noticeId", "1"), 3);
        assertEquals(WalletActivity.class.getName(), link(system, 0).getComponent().getClassName());
        assertNull(link(system, 1));
        assertEquals(WaterListActivity.class.getName(), link(system, 2).getComponent().getClassName());

        // After returning, the threads opened here count as read, so row 1, earnings, loses its
        // dot. Row 2, likes, keeps its dot because its thread was opened only before any like
        // existed.
        back(c, () -> ((Notice) notices.mAdapter.list.get(0)).status == 1); // the threads seen are read
        assertEquals(View.GONE, notices.mAdapter.getView(1, null, notices.mListView).findViewById(R.id.red_dot).getVisibility());
        assertEquals(View.VISIBLE, notices.mAdapter.getView(2, null, notices.mListView).findViewById(R.id.red_dot).getVisibility());
    }
}
