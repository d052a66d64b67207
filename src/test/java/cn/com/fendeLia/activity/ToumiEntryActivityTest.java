/*
 * Drives ToumiEntryActivity, a WebView screen, under Robolectric by playing the page's side of its
 * JavaScript bridge. entry builds the screen from the extras a caller would pass. page sends a
 * JSON command through the interface the activity registered, then idles the main looper. Each
 * test checks what the activity started, toasted or sent back to the page: load progress, the
 * album, camera and crop flow with its Base64 reply, recreation during the camera step, the dial,
 * app store, titled-page and close commands, and the back-press rule.
 */
package cn.com.fendeLia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.myjsbridge.BridgeWebView;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToumiEntryActivityTest {
    /**
     * Passed as entry_url; the first test expects the WebView to load exactly this URL.
     */
    static final String PAGE = "https://www.app.example/h5/deposit.html";

    @Before
    public void setUp() {
        // Runs before every test, so storage checks in the activity see external storage as
        // mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The README's intent. */
    static ActivityController<ToumiEntryActivity> entry(boolean titleBar) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToumiEntryActivity.class)
                .putExtra("entry_url", PAGE).putExtra("show_title_bar", titleBar)
                .putExtra("titlebar_left", "返回").putExtra("titlebar_middle", "入金");
        // setup takes the activity through create, start and resume, so the WebView and views
        // exist on return. Callers that need later lifecycle steps keep the controller.
        return Robolectric.buildActivity(ToumiEntryActivity.class, intent).setup();
    }

    static ToumiEntryActivity start(boolean titleBar) {
        return entry(titleBar).get();
    }

    /** The page's end of the bridge: what WebViewJavascriptBridge.send and its answers call. */
    static BridgeWebView.PageInterface bridge(ToumiEntryActivity a) {
        // The shadow WebView records objects passed to addJavascriptInterface, so this returns
        // what the page's script would call.
        return (BridgeWebView.PageInterface) shadowOf(a.webView).getJavascriptInterface(BridgeWebView.JS_INTERFACE_NAME);
    }

    static void page(ToumiEntryActivity a, String message) {
        bridge(a).send(message, null);
        // Idling runs anything the bridge posted to the main looper, so the assertions that follow
        // see the command's effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(Activity a) {
        // Pops the next intent the activity started, or returns null when none is left, so each
        // call consumes one.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void depositPageTakesAPictureForThePage() throws Exception {
        ToumiEntryActivity a = start(false);
        assertEquals(PAGE, shadowOf(a.webView).getLastLoadedUrl());
        // the progress bar follows loading
        shadowOf(a.webView).getWebChromeClient().onProgressChanged(a.webView, 40);
        assertEquals(View.VISIBLE, a.progressBar.getVisibility());
        assertEquals(40, a.progressBar.getProgress());
        shadowOf(a.webView).getWebChromeClient().onProgressChanged(a.webView, 100);
        assertEquals(View.GONE, a.progressBar.getVisibility());

        shadowOf(a).setCurrentFocus(a.webView); // the page has the focus
        page(a, "{\"cmd\":\"take_pic\"}");
        assertTrue(a.pickerPopup.isShowing());
        LinearLayout picker = (LinearLayout) a.pickerPopup.getContentView();
        // The picker's button order is fixed: index 0 is album, 1 is camera, 2 is cancel. The
        // other tests click by these indexes.
        for (int i = 0; i < 3; i++) {
            assertEquals(new String[] {"相册", "拍照", "取消"}[i], ((Button) picker.getChildAt(i)).getText().toString());
        }

        picker.getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // receiveResult routes the result to onActivityResult under the request code the activity
        // used; here it is an album pick of one image.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop is asked for an 856 by 540 output.
        assertEquals(856, crop.intent.getIntExtra("outputX", 0));
        assertEquals(540, crop.intent.getIntExtra("outputY", 0));
        // the crop app writes its result
        File cropped = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Not a complete image; only its bytes are compared after Base64 encoding with NO_WRAP.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            out.write(png);
        }
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);

        String js = shadowOf(a.webView).getLastLoadedUrl();
        // The last loaded URL is the javascript: call into the page. The text between
        // _handleMessageFromNative( (25 characters) and the last ); is that call's argument list.
        // Wrapped in brackets, it parses as a JSONArray: argument 0 is the message as a JSON
        // string, and argument 1 is the id the page answers to.
        JSONArray args = new JSONArray("[" + js.substring(js.indexOf("_handleMessageFromNative(") + 25, js.lastIndexOf(");")) + "]");
        JSONObject message = new JSONObject(args.getString(0));
        assertEquals("take_pic", message.getString("cmd"));
        assertEquals(Base64.encodeToString(png, Base64.NO_WRAP), message.getJSONObject("data").getString("img"));
        // The picker stays open after the picture is sent, until the page answers.
        assertTrue(a.pickerPopup.isShowing());

        bridge(a).respond(args.getString(1), "{\"cmd\":\"ok\"}"); // the page's answer
        shadowOf(Looper.getMainLooper()).idle();
        // After the page's reply and an idle, the popup field is cleared and the cropped file is
        // deleted.
        assertNull(a.pickerPopup);
        assertFalse(cropped.exists());
    }

    @Test
    public void pictureBranches() throws Exception {
        ToumiEntryActivity a = start(false);
        shadowOf(a).setCurrentFocus(a.webView); // the page has the focus
        page(a, "{\"cmd\":\"take_pic\"}");
        LinearLayout picker = (LinearLayout) a.pickerPopup.getContentView();
        picker.getChildAt(1).performClick();
        // Robolectric reports no camera feature by default, so the camera button at first only
        // shows a toast.
        assertEquals("未发现您的摄像头，请确认您的设备存在摄像头再使用此功能", ShadowToast.getTextOfLatestToast());
        shadowOf(a.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        picker.getChildAt(1).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File raw = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The camera writes to a fixed temp name.
        assertEquals("face_raw.jpg", raw.getName());
        // the camera writes its picture; it is turned by its EXIF and cropped
        try (FileOutputStream out = new FileOutputStream(raw)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(raw.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
        exif.saveAttributes();
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Bitmap turned = BitmapFactory.decodeFile(raw.getPath()); // halved, then turned upright
        // 40 by 20 halved is 20 by 10, and the quarter turn from ROTATE_90 swaps that to 10 by 20.
        assertEquals(10, turned.getWidth());
        assertEquals(20, turned.getHeight());
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        // The crop then works on the rewritten raw file itself.
        assertEquals(Uri.fromFile(raw), crop.intent.getData());
        // a pick without a picture
        picker.getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // A pick result with no data Uri is rejected with a toast instead of starting a crop.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        assertEquals("图片无效，请重试", ShadowToast.getTextOfLatestToast());
        // a crop without a result sends nothing
        String before = shadowOf(a.webView).getLastLoadedUrl();
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        // An unchanged last URL shows that no javascript: call reached the page.
        assertEquals(before, shadowOf(a.webView).getLastLoadedUrl());
        // cancel closes the picker and deletes the pictures
        picker.getChildAt(2).performClick();
        assertNull(a.pickerPopup);
        assertFalse(raw.exists());
    }

    @Test
    public void cameraResultReachesTheActivityMadeAgain() throws Exception {
        ActivityController<ToumiEntryActivity> entry = entry(false);
        ToumiEntryActivity a = entry.get();
        shadowOf(a).setCurrentFocus(a.webView);
        page(a, "{\"cmd\":\"take_pic\"}");
        // Records the temp name this take_pic chose, which the activity keeps in a static field.
        String cropped = ToumiEntryActivity.tempImageName;
        // getTempFile gives the raw file the camera would write, so the new instance has a picture
        // to crop.
        try (FileOutputStream out = new FileOutputStream(a.getTempFile("face_raw.jpg"))) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Bundle state = new Bundle();
        entry.pause().stop().saveInstanceState(state); // the camera app is open, then the process ends
        ToumiEntryActivity.tempImageName = "face_temp.jpg"; // a new process starts from the default
        // setup(state) hands the saved Bundle to onCreate, as happens after a process restart.
        ToumiEntryActivity b = Robolectric.buildActivity(ToumiEntryActivity.class, a.getIntent()).setup(state).get();
        // Called directly because the new instance never launched the camera itself, so it has no
        // pending result to receive.
        b.onActivityResult(ToumiEntryActivity.requestCamera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(b).getNextStartedActivityForResult().intent;
        // The crop output must use the name recorded before recreation, not the reset static
        // value.
        assertEquals(cropped, ((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
    }

    @Test
    public void commands() {
        ToumiEntryActivity a = start(false);
        page(a, "{\"cmd\":\"dial\",\"data\":{\"dial_number\":\"10086\"}}");
        // A dial command opens the dialer with a tel: URI; ACTION_DIAL does not place the call.
        Intent dial = next(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        page(a, "{\"cmd\":\"dial\",\"data\":{\"dial_number\":\"\"}}");
        // An empty number starts nothing, so the queue stays empty.
        assertNull(next(a));

        page(a, "{\"cmd\":\"openAppStore\"}");
        Intent market = next(a);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.app", market.getDataString());
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
        // resolves the intent, and the activity turns that into a toast. It is switched off again
        // for the rest of the test.
        shadowOf(a.getApplication()).checkActivities(true);
        page(a, "{\"cmd\":\"openAppStore\"}");
        assertEquals("未找到应用商店", ShadowToast.getTextOfLatestToast());
        shadowOf(a.getApplication()).checkActivities(false);

        // addTitlebar opens another ToumiEntryActivity with the title bar on; an empty leftText is
        // replaced by 返回.
        page(a, "{\"cmd\":\"addTitlebar\",\"data\":{\"dwURL\":\"https://www.app.example/h5/b.html\",\"leftText\":\"\",\"middleText\":\"开户\"}}");
        Intent more = next(a);
        assertEquals(ToumiEntryActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("https://www.app.example/h5/b.html", more.getStringExtra("entry_url"));
        assertTrue(more.getBooleanExtra("show_title_bar", false));
        assertEquals("返回", more.getStringExtra("titlebar_left"));
        // The new screen shows both titles taken from its extras.
        ToumiEntryActivity b = Robolectric.buildActivity(ToumiEntryActivity.class, more).setup().get();
        assertEquals("返回", b.leftTitleText.getText().toString());
        assertEquals("开户", b.middleTitleText.getText().toString());
        page(a, "{\"cmd\":\"addTitlebar\",\"data\":{\"dwURL\":\"x.html\",\"leftText\":\"关闭\",\"middleText\":\"\"}}");
        assertEquals("关闭", next(a).getStringExtra("titlebar_left"));

        // An unknown command and text that is not JSON are both ignored without closing the
        // screen; close finishes it.
        page(a, "{\"cmd\":\"unknown\"}");
        page(a, "not json");
        assertFalse(a.isFinishing());
        page(a, "{\"cmd\":\"close\"}");
        assertTrue(a.isFinishing());
    }

    @Test
    public void backRule() throws Exception {
        // Without a title bar, back needs two presses close together, and the first one only
        // toasts.
        ToumiEntryActivity a = start(false);
        page(a, "{\"cmd\":\"back\"}");
        assertEquals("再按一次退出示例应用", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        Thread.sleep(2100); // the app reads System.currentTimeMillis
        // After 2.1 s the earlier press no longer counts, so this press starts over, and the next
        // one, right after it, finishes.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());

        // With a title bar, the page's back command finishes at once, and so does a tap on the
        // left title.
        ToumiEntryActivity t = start(true);
        page(t, "{\"cmd\":\"back\"}");
        assertTrue(t.isFinishing());
        ToumiEntryActivity l = start(true);
        l.leftTitleText.performClick();
        assertTrue(l.isFinishing());
    }
}
