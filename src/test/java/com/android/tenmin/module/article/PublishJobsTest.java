/*
 * Robolectric tests that drive article publishing end to end against the stub server: camera and
 * album images are uploaded and inserted into the rich-text page, covers and a category are
 * picked, and the article is submitted and then listed. A further test checks the full-screen
 * image viewer. The helpers share the test's Application and rely on the activity loading
 * `javascript:` URLs into its WebView. The page's replies are simulated by calling the registered
 * JS interface directly. `camera` and `page` both need the activity to have just issued the
 * matching request, so calls must follow the screen's step order.
 */
package com.android.tenmin.module.article;

import static com.android.tenmin.StubApi.toast;
import static com.android.tenmin.StubApi.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.pelvitia.ui.ImageDetailsActivity;
import cn.com.pelvitia.utils.PhotoUtils;

import com.android.tenmin.LoginUser;
import com.android.tenmin.R;
import com.android.tenmin.http.UrlConstant;
import com.android.tenmin.StubApi;
import com.android.tenmin.bean.Article;
import com.android.tenmin.module.NavHomeFragment;
import com.android.tenmin.module.NavigationActivity;
import com.android.tenmin.module.adapter.ImageGridAdapter;
import com.android.tenmin.module.adapter.ImageGridDefaultAdapter;
import com.android.tenmin.module.my.BuyMenberActivity;
import com.android.tenmin.module.my.MyArticleListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Publish (with SelectMultActivity and CategoryListActivity) and full-screen images. */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A real PNG of noise, about 7 KB. */
    static byte[] png(int seed) throws Exception {
        // The image is 48×48 and filled from a seeded Random, so the same seed always yields the
        // same bytes; later tests compare saved files against `png(seed)` again.
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Random r = new Random(seed);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, r.nextInt());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A photo in the device's media store, its file on disk. */
    void photo(int seed) throws Exception {
        byte[] bytes = png(seed);
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DISPLAY_NAME, "p" + seed + ".png");
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        v.put(MediaStore.Images.Media.SIZE, bytes.length);
        // The resolver only records the row; it then asks for the DATA path it assigned, and the
        // PNG is written there so that pickers reading that path find a real file.
        Uri u = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        try (Cursor c = app.getContentResolver().query(u, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            File f = new File(c.getString(0));
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), bytes);
        }
    }

    static String lastUrl(PublishActivity p) {
        // Every step of the publish screen talks to its page by loading a URL, so the last loaded
        // URL shows the most recent request or insertion.
        return shadowOf(p.webView).getLastLoadedUrl();
    }

    /** Opens the image popup and taps one of its buttons. */
    ShadowActivity.IntentForResult imageButton(PublishActivity p, int button) {
        p.findViewById(R.id.image).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup is found through the application shadow because it is not a view of the
        // activity; the launched intent is returned so its result can be fed back later.
        popup.getContentView().findViewById(button).performClick();
        return shadowOf(p).getNextStartedActivityForResult();
    }

    /** Takes a photo with the camera and waits for the upload's answer. */
    void camera(PublishActivity p, int seed) throws Exception {
        ShadowActivity.IntentForResult cam = imageButton(p, R.id.camera_bt);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.intent.getAction());
        // The capture intent carries no data back, so the shot is written to the path the activity
        // reads after RESULT_OK.
        File shot = new File(PhotoUtils.cameraPhotoPath);
        shot.getParentFile().mkdirs();
        Files.write(shot.toPath(), png(seed));
        String before = lastUrl(p);
        int toasts = ShadowToast.shownToastCount();
        shadowOf(p).receiveResult(cam.intent, Activity.RESULT_OK, null);
        // Waits for either outcome: a changed URL means an `insertImage` call, a new toast means
        // the upload failed; the failure tests rely on the second branch.
        until(() -> !lastUrl(p).equals(before) || ShadowToast.shownToastCount() > toasts);
    }

    static String[] inserted(PublishActivity p) {
        String url = lastUrl(p);
        assertTrue(url, url.startsWith("javascript:insertImage('") && url.endsWith("')"));
        // The prefix `javascript:insertImage('` is 24 characters and the suffix `')` is 2, so
        // `javascript:insertImage('a,b')` yields `a,b` and then `["a","b"]`.
        return url.substring(24, url.length() - 2).split(",");
    }

    /** The page's getContentImageUrls()/getContent(): answers through the interface the activity registered. */
    static void page(PublishActivity p, String expectedCall, String answer, int type) {
        // Guards the order of calls: the activity must have asked for exactly this function before
        // an answer is given.
        assertEquals("javascript:" + expectedCall + "()", lastUrl(p));
        ((PublishActivity.JsInterface) shadowOf(p.webView).getJavascriptInterface("AndroidWebView")).showInfoFromJs(answer, type);
        // Posted main-thread work that runs after the JS callback gets time to complete before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void withoutMembershipTheWriteIconLeadsToBuyingIt() throws Exception {
        StubApi.signIn(StubApi.newUser());
        MyArticleListActivity mine = StubApi.start(MyArticleListActivity.class, new Intent().putExtra("canWrite", false));
        mine.mRight.performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // The popup's title text is the refusal shown when `canWrite` is false; its OK button
        // closes it and opens the buy-membership screen.
        assertEquals("会员到期或未开通会员，无法发布文章！", ((TextView) popup.getContentView().findViewById(R.id.title)).getText().toString());
        popup.getContentView().findViewById(R.id.ok).performClick();
        assertFalse(popup.isShowing());
        assertEquals(BuyMenberActivity.class.getName(), StubApi.next().getComponent().getClassName());
    }

    @Test
    public void memberPublishesWithCameraAndAlbumImagesCoversAndCategory() throws Exception {
        StubApi.Account me = StubApi.signIn(StubApi.newUser());
        StubApi.makeMember(me, 3);
        // Ten photos are stored so the picker has one more than it can select.
        for (int i = 1; i <= 10; i++) photo(i);
        ActivityController<MyArticleListActivity> mine = Robolectric.buildActivity(MyArticleListActivity.class,
                new Intent(app, MyArticleListActivity.class).putExtra("canWrite", true)).setup();
        mine.get().mRight.performClick();
        PublishActivity p = StubApi.start(PublishActivity.class, StubApi.next());
        assertEquals("file:///android_asset/richTextEditor.html", lastUrl(p));

        // camera: one upload, one image into the content
        camera(p, 100);
        String[] cameraUrls = inserted(p);
        assertEquals(1, cameraUrls.length);
        assertTrue(cameraUrls[0].startsWith(StubApi.SERVER + "/files/"));

        // album: SelectMultActivity lists the device's photos, at most 9 are picked, kept across the preview
        ShadowActivity.IntentForResult album = imageButton(p, R.id.album_bt);
        ActivityController<SelectMultActivity> sc = Robolectric.buildActivity(SelectMultActivity.class, album.intent).setup();
        SelectMultActivity s = sc.get();
        until(() -> s.imageGridAdapter.getCount() == 10);
        for (int i = 0; i < 10; i++) s.imageGridAdapter.getView(i, null, s.gridView).findViewById(R.id.select).performClick();
        // Ten taps select only nine, because the picker caps the selection at 9.
        assertEquals(9, ImageGridAdapter.selectList.size());
        assertEquals("完成(9/9)", s.complete.getText().toString());
        s.look.performClick();
        Intent look = StubApi.next();
        assertEquals(ImageDetailsActivity.class.getName(), look.getComponent().getClassName());
        // The preview receives the selected paths joined by `|`, with a trailing `|`.
        assertEquals(String.join("|", ImageGridAdapter.selectList) + "|", look.getStringExtra("images"));
        // Running a full stop/restart cycle checks that the grid reloads to exactly 10 photos
        // without duplicates and that the 9 picks survive.
        sc.pause().stop().restart().start().resume();
        StubApi.idle();
        assertEquals(10, s.imageGridAdapter.getCount());
        assertEquals(9, ImageGridAdapter.selectList.size());
        s.complete.performClick();
        assertTrue(s.isFinishing());
        String before = lastUrl(p);
        // The picker's own result code and intent are passed back, just as the system would pass
        // them to the waiting publish screen.
        shadowOf(p).receiveResult(album.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        until(() -> !lastUrl(p).equals(before));
        String[] albumUrls = inserted(p);
        assertEquals(9, albumUrls.length);

        // step 2: the page reports the content's images, up to 3 become covers
        p.title.setText("第一篇文章");
        p.mRight.performClick();
        // Once a title is set, the first click moves to step 2: the button changes to submit and
        // the cover/category area appears.
        assertEquals("提交", p.mRight.getText().toString());
        assertEquals(View.VISIBLE, p.select_lay.getVisibility());
        List<String> images = new ArrayList<>(Arrays.asList(cameraUrls));
        images.addAll(Arrays.asList(albumUrls));
        // Type 2 is the reply to `getContentImageUrls`, carrying 1 camera and 9 album URLs in
        // insertion order.
        page(p, "getContentImageUrls", String.join(",", images), 2);
        assertEquals(10, p.imageGridAdapter.getCount());
        // Four taps but only the first three are kept, showing the cap of 3 covers.
        for (int i = 0; i < 4; i++) p.imageGridAdapter.getView(i, null, p.gridview).findViewById(R.id.select).performClick();
        assertEquals(images.subList(0, 3), ImageGridDefaultAdapter.selectList1);

        // the category comes back from CategoryListActivity
        p.findViewById(R.id.cate_lay).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
        CategoryListActivity cl = StubApi.start(CategoryListActivity.class, pick.intent);
        until(() -> cl.mAdapter.getCount() > 0);
        // Taps the row at position 1, whose category the stub server names as asserted below.
        cl.mListView.performItemClick(null, 1, 1);
        assertTrue(cl.isFinishing());
        shadowOf(p).receiveResult(pick.intent, shadowOf(cl).getResultCode(), shadowOf(cl).getResultIntent());
        assertEquals("科技", p.cate_name.getText().toString());

        StringBuilder html = new StringBuilder("今天写点东西<br>");
        for (String u : images) html.append("<img src=\"").append(u).append("\"><br>");
        p.mRight.performClick();
        // Type 1 is the reply to `getContent`; the HTML references every uploaded image.
        page(p, "getContent", html.toString(), 1);
        until(() -> p.isFinishing());
        assertEquals("发布成功", toast());

        // Resuming makes the list reload from the server, where the new article should be the only
        // one.
        mine.pause().resume();
        until(() -> mine.get().mAdapter.getCount() == 1);
        Article a = (Article) mine.get().mAdapter.list.get(0);
        assertEquals("第一篇文章", a.title);
        // The article's `pic` holds the three chosen covers joined by commas.
        assertEquals(String.join(",", images.subList(0, 3)), a.pic);
        NavigationActivity nav = StubApi.start(NavigationActivity.class, null);
        NavHomeFragment home = (NavHomeFragment) nav.getSupportFragmentManager().findFragmentById(R.id.ly_content);
        until(() -> home.mAdapter.getCount() > 0);
        // The article must also appear on the home feed, matched by id.
        assertTrue(home.mAdapter.list.stream().anyMatch(x -> ((Article) x).id == a.id));
    }

    @Test
    public void publishStepsCheckTitleContentCategoryAndUploads() throws Exception {
        StubApi.Account me = StubApi.signIn(StubApi.newUser());
        StubApi.makeMember(me, 1);
        PublishActivity p = StubApi.start(PublishActivity.class, new Intent());

        // step 1: no title
        p.mRight.performClick();
        assertEquals("请输入标题", toast());
        // Without a title the screen stays on step 1.
        assertEquals("下一步", p.mRight.getText().toString());

        // a failed upload
        LoginUser.getInstance().setToken("expired");
        String before = lastUrl(p);
        camera(p, 7);
        assertEquals(app.getString(R.string.upload_image_fail), toast());
        assertEquals(before, lastUrl(p));
        LoginUser.getInstance().setToken(me.token);
        String upload = UrlConstant.Upload;
        // Port 1 on loopback refuses connections, so this covers a transport failure instead of a
        // server refusal. The static field is restored in `finally` so later tests use the real
        // address.
        UrlConstant.Upload = "http://127.0.0.1:1/api/upload.do";
        try {
            // Clearing toasts ensures the failure toast read next comes from this second attempt.
            ShadowToast.reset();
            camera(p, 7);
            assertEquals(app.getString(R.string.upload_image_fail), toast());
        } finally {
            UrlConstant.Upload = upload;
        }

        // step 2 with no images: empty grid; back returns to step 1, and again forward
        p.title.setText("标题");
        p.mRight.performClick();
        // An empty reply gives an empty cover grid, not a single blank entry.
        page(p, "getContentImageUrls", "", 2);
        assertEquals(0, p.imageGridAdapter.getCount());
        p.mLeft.performClick();
        assertEquals("下一步", p.mRight.getText().toString());
        assertEquals(View.VISIBLE, p.content_lay.getVisibility());
        assertFalse(p.isFinishing());
        p.mRight.performClick();
        // The hardware back key on step 2 behaves like the left button: back to step 1, screen
        // kept open.
        p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("下一步", p.mRight.getText().toString());
        assertFalse(p.isFinishing());
        // This forward step asks the page for image URLs again but gets no answer; the next click
        // submits, and `page` checks that `getContent` was the latest request.
        p.mRight.performClick();

        // submit: empty content, then no category
        p.mRight.performClick();
        page(p, "getContent", "", 1);
        // Content is checked before the category, so empty content gives this toast first.
        assertEquals("请输入内容", toast());
        p.mRight.performClick();
        page(p, "getContent", "正文", 1);
        assertEquals("请选择分类", toast());
        // A missing category blocks submission, and the screen stays open.
        assertFalse(p.isFinishing());

        // the default picture toggles from its label and its box
        p.findViewById(R.id.default_txt).performClick();
        assertTrue(p.useDefaultPic);
        // The label and the checkbox each flip the same flag, so two taps return it to false.
        p.select.performClick();
        assertFalse(p.useDefaultPic);

        // back on step 1 closes the screen
        p.mLeft.performClick();
        p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back on step 1, after a forward and back, closes the screen.
        assertTrue(p.isFinishing());
    }

    @Test
    public void imageDetailsSwipesSavesTheShownImageAndClosesOnTap() throws Exception {
        StubApi.Account me = StubApi.signIn(StubApi.newUser());
        // Each multipart part carries a file name and a text body, so two parts upload two small
        // files in one request.
        String part = "--B\r\nContent-Disposition: form-data; name=\"myFile\"; filename=\"%s\"\r\n\r\n%s\r\n";
        JSONObject up = new JSONObject(StubApi.http("/api/upload.do?fileExtName=png&uid=" + me.uid + "&token=" + me.token,
                String.format(part, "a.png", "first image") + String.format(part, "b.png", "second image") + "--B--\r\n",
                "multipart/form-data; boundary=B"));
        String urls = up.getJSONObject("data").getString("fileNames");
        ImageDetailsActivity d = StubApi.start(ImageDetailsActivity.class,
                new Intent().putExtra("images", urls.replace(",", "||") + "|")); // a blank entry makes no page
        TextView number = d.findViewById(R.id.number);
        assertEquals("1/2", number.getText().toString());
        d.mViewPager.setCurrentItem(1);
        assertEquals("2/2", number.getText().toString());
        assertEquals("2/2", ((TextView) d.findViewById(R.id.count)).getText().toString());

        d.findViewById(R.id.save).performClick();
        until(() -> toast() != null && toast().startsWith("下载完成，路径"));
        // The toast text is a 7-character prefix followed by the saved file's path.
        File saved = new File(toast().substring(7));
        // The saved bytes are the second upload's body, which shows that saving uses the page
        // currently shown.
        assertEquals("second image", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
        // The latest broadcast asks the media scanner to index the saved file.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());

        // the picker's preview hands media-store addresses; saving copies the photo
        photo(3);
        SelectMultActivity picker = StubApi.start(SelectMultActivity.class, new Intent());
        // This test stored no other photo, so the picker lists exactly one.
        until(() -> picker.imageGridAdapter.getCount() == 1);
        picker.imageGridAdapter.getView(0, null, picker.gridView).findViewById(R.id.select).performClick();
        picker.look.performClick();
        ImageDetailsActivity preview = StubApi.start(ImageDetailsActivity.class, StubApi.next());
        ShadowToast.reset();
        preview.findViewById(R.id.save).performClick();
        until(() -> toast() != null && toast().startsWith("下载完成，路径"));
        // The copied file equals the original PNG, rebuilt from the same seed.
        assertArrayEquals(png(3), Files.readAllBytes(new File(toast().substring(7)).toPath()));

        // The zoomable image on the first viewer's pager closes that viewer when tapped.
        View image = d.mViewPager.findViewById(R.id.zoomImage);
        assertNotNull(image);
        image.performClick();
        assertTrue(d.isFinishing());
    }
}
