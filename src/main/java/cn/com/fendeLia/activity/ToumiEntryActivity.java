/*
 * Hosts a bridged WebView that loads the URL from the launching intent and acts on commands sent
 * by the page's JavaScript. Messages arrive through JsMessageRelay into handleJsMessage, which can
 * close or go back, open a titled child copy of this activity, open an app-store page, open the
 * dialer, or start the photo flow. In that flow, take_pic opens the picker popup, a gallery pick
 * or camera shot is cropped to 856 by 540, and onActivityResult base64-encodes the result and
 * sends it to the page, whose "ok" reply dismisses the popup and deletes the temp images. The
 * static tempImageName and the imageFiles manager are the state shared across these steps and kept
 * across re-creation.
 */
package cn.com.fendeLia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fendeLia.constants.BridgeKeys;
import cn.com.fendeLia.util.Base64Encoder;
import cn.com.fendeLia.util.DirectoryUtils;
import cn.com.fendeLia.util.ImageFileManager;
import cn.com.fendeLia.util.JsonParams;
import cn.com.myjsbridge.BridgeCallback;
import cn.com.myjsbridge.BridgeWebView;
import cn.com.myjsbridge.BridgeWebViewClient;
import cn.com.myjsbridge.DefaultJsHandler;

import java.io.File;
import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此Activity载入APP的入口页
 * <p>
 */
public class ToumiEntryActivity extends Activity implements View.OnClickListener {

    /**
     * Intent extra keys read by readIntentExtras and written by the addTitlebar command when it
     * opens a child copy of this activity.
     */
    public static final String entryUrlExtra = "entry_url";
    public static final String showTitleBarExtra = "show_title_bar";
    public static final String titleBarLeftExtra = "titlebar_left";
    public static final String titleBarMiddleExtra = "titlebar_middle";

    static final String LOG_TAG = ToumiEntryActivity.class.getSimpleName();
    /**
     * Request codes that onActivityResult uses to tell the gallery pick, the camera shot and the
     * crop apart.
     */
    public static final int requestPickImage = 2000;
    public static final int requestCamera = 2001;
    public static final int requestCrop = 2002;
    /**
     * Root folder on external storage, evaluated once when the class loads; imageCacheDir sits
     * below it.
     */
    public static final String storageDir = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "toumiRAH5Sdk" + File.separator;
    /**
     * Static, so every instance shares it; take_pic replaces it with a time-stamped name, and
     * onCreate restores it from saved state.
     */
    public static String tempImageName = "face_temp.jpg";
    private static final String tempImageKey = "temp_image_name";
    /**
     * Holds the picker popup while it is shown; dismissPickerPopup sets it back to null.
     */
    PopupWindow pickerPopup;
    // UI 相关资源
    private LinearLayout rootLayout;
    ProgressBar progressBar;
    private TextView albumButton;
    private TextView cameraButton;
    private TextView cancelButton;
    TextView leftTitleText;
    TextView middleTitleText;
    /**
     * Face crop size in pixels and its aspect ratio: 856 by 540 is exactly four times 214 by 135,
     * so the fixed ratio and the output size agree. Only their int values are used.
     */
    private BigDecimal outputWidth = new BigDecimal(856), outputHeight = new BigDecimal(540);
    private BigDecimal aspectWidth = new BigDecimal(214), aspectHeight = new BigDecimal(135);
    // 图片处理handler
    private ImageFileManager imageFiles;
    private String imageCacheDir = storageDir + "imageCache/";
    private String wallpaperFileName = "wallpaper.jpg";
    private String rawFaceFileName = "face_raw.jpg";

    protected BridgeWebView webView = null;

    private String entryUrl;
    private boolean showTitleBar = false;
    private String leftTitle = "返回";
    private String middleTitle = "入金";

    /**
     * Set as the bridge's default handler; the relay passes each message it receives to
     * handleJsMessage.
     */
    private DefaultJsHandler jsHandler = new JsMessageRelay(this);

    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show the toast.
     */
    private long lastBackPressTime = 0;

    /**
     * Converts dp to whole pixels, rounding to nearest: at density 2.0, 48 dp gives 48 * 2 + 0.5 =
     * 96.5, which the cast turns into 96.
     */
    private int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Opens the system crop screen on the given image under requestCrop. A face crop locks the
     * 214:135 ratio, outputs 856 by 540 and writes to the cropped file instead of returning data.
     * Otherwise the crop is free and goes to the wallpaper file. Both callers pass true.
     */
    private void startCrop(Uri uri, boolean cropFace) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        if (cropFace) {
            intent.putExtra("aspectX", aspectWidth.intValue());
            intent.putExtra("aspectY", aspectHeight.intValue());
            intent.putExtra("outputX", outputWidth.intValue());
            intent.putExtra("outputY", outputHeight.intValue());
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFiles.getCroppedFile()));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
            intent.putExtra("noFaceDetection", true);
        } else {
            intent.putExtra("scale", "true");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFiles.getWallpaperFile()));
        }

        startActivityForResult(intent, requestCrop);
    }

    /**
     * Adds a hidden, full-width horizontal progress bar 6 pixels high, which ProgressChromeClient
     * shows and fills while pages load and which also anchors the picker popup. Does nothing if
     * parent is not a ViewGroup.
     */
    private void addProgressBar(View parent) {
        if (parent != null && parent instanceof ViewGroup) {
            progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 6);
            progressBar.setLayoutParams(lp);
            progressBar.setVisibility(View.GONE);
            progressBar.setProgress(0);
            ((ViewGroup) parent).addView(progressBar);
        }
    }

    /**
     * Builds a 48 dp blue bar holding a white back text 20 dp from the left and a title text 120
     * dp after it, and adds the bar under the progress bar. Both texts send taps to onClick, where
     * only the left one acts.
     */
    private void addTitleBar(View parent, String leftText, String middleText) {
        if (parent != null && parent instanceof ViewGroup) {

            LinearLayout barLayout = new LinearLayout(this);

            LinearLayout.LayoutParams bar_layout_params = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, dpToPx(this, 48));
            barLayout.setLayoutParams(bar_layout_params);
            barLayout.setOrientation(LinearLayout.HORIZONTAL);
            barLayout.setBackgroundColor(Color.rgb(0, 141, 254));

            LinearLayout.LayoutParams left_text_params = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            left_text_params.gravity = Gravity.CENTER_VERTICAL;
            left_text_params.setMargins(dpToPx(this, 20), 0, 0, 0);
            leftTitleText = new TextView(this);
            leftTitleText.setText(leftText);
            leftTitleText.setTextSize(16.0f);
            leftTitleText.setTextColor(Color.rgb(255, 255, 255));
            leftTitleText.setLayoutParams(left_text_params);
            leftTitleText.setOnClickListener(this);

            LinearLayout.LayoutParams middle_text_params = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            middle_text_params.gravity = Gravity.CENTER;
            middle_text_params.setMargins(dpToPx(this, 120), 0, 0, 0);
            middleTitleText = new TextView(this);
            middleTitleText.setText(middleText);
            middleTitleText.setTextSize(16.0f);
            middleTitleText.setTextColor(Color.rgb(255, 255, 255));
            middleTitleText.setLayoutParams(middle_text_params);
            middleTitleText.setOnClickListener(this);

            barLayout.addView(leftTitleText);
            barLayout.addView(middleTitleText);

            ((ViewGroup) parent).addView(barLayout);
        }
    }

    /**
     * Inverse of dpToPx: at density 2.0, 96 px gives 96 / 2 + 0.5 = 48.5, which the cast turns
     * into 48.
     */
    private int pxToDp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Base64-encodes the image file into an img property, wraps it in a take_pic message stamped
     * with the current time, parses it as a check, and sends it to the page with
     * UploadResultCallback taking the reply. If the built text is not valid JSON, the error is
     * printed and nothing is sent.
     */
    private void uploadImage(String imagePath) {
        String imageProps = JsonParams.buildProperty("img", Base64Encoder.encodeFile(imagePath));

        String jsonStr = JsonParams.buildMessage(BridgeKeys.takePicCmd, Long.toString(System.currentTimeMillis()),
                imageProps);

        try {
            JSONObject jsonData = new JSONObject(jsonStr);
            webView.send(jsonData.toString(), new UploadResultCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Absent string extras come back as null, so entryUrl and both titles replace their defaults
     * with null unless the launcher sets them; showTitleBar falls back to false.
     */
    private void readIntentExtras() {

        Intent intent = getIntent();

        if (intent != null) {
            entryUrl = intent.getStringExtra(entryUrlExtra);
            showTitleBar = intent.getBooleanExtra(showTitleBarExtra, false);
            leftTitle = intent.getStringExtra(titleBarLeftExtra);
            middleTitle = intent.getStringExtra(titleBarMiddleExtra);
        }
    }

    /**
     * Builds the view tree from top to bottom: the progress bar, then the title bar when
     * showTitleBar is set, then the WebView filling the rest. Must run after readIntentExtras,
     * which sets showTitleBar and the titles.
     */
    private void initWebView() {

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(layoutParams);
        rootLayout.setGravity(Gravity.TOP);

        addProgressBar(rootLayout);

        if (showTitleBar) {
            addTitleBar(rootLayout, leftTitle, middleTitle);
        }

        webView = new BridgeWebView(this);
        webView.setLayoutParams(layoutParams);
        webView.setDefaultHandler(jsHandler);
        webView.setWebViewClient(new BridgeWebViewClient(webView));
        webView.setWebChromeClient(new ProgressChromeClient(this));

        rootLayout.addView(webView);
    }

    /**
     * Needs the WebView built by initWebView first, and does nothing if it is null.
     */
    private void configWebSettings() {

        if (webView != null) {

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // The later setSupportZoom(true) call overrides this one, so the final setting allows
            // zoom.
            webSettings.setSupportZoom(false);
            // enable local storage
            webSettings.setDomStorageEnabled(true);

            // setting for debugging: only a debuggable build lets a debugger inspect the page
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                BridgeWebView.setWebContentsDebuggingEnabled(
                        (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            }

            // 支持缩放
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            // 使用宽视口
            webSettings.setUseWideViewPort(true);
            // 设置默认加载的可视范围是大视野范围
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setLayoutAlgorithm(LayoutAlgorithm.NORMAL);

            // Pages are always fetched from the network, never from the WebView cache.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

    }

    /**
     * A child copy opened by addTitlebar shows the title bar and closes at the first back press,
     * while the entry page needs two presses within two seconds.
     */
    private void handleBackPress() {

        if (!showTitleBar) {
            exitOnDoubleBack();
        } else {
            showTitleBar = false;
            this.finish();
        }
    }

    /**
     * Builds three stacked buttons (album, camera, cancel) in a popup at the bottom of the screen
     * over a translucent black background. Because it is focusable and outside-touchable, a tap
     * outside closes it. progressBar serves only to give it a window, so initWebView must have run
     * first.
     */
    private void showPickerPopup() {

        LinearLayout pickerLayout = new LinearLayout(this);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        pickerLayout.setLayoutParams(layoutParams);
        pickerLayout.setTop(10);
        pickerLayout.setOrientation(LinearLayout.VERTICAL);

        // 从相册选择
        albumButton = new Button(this);
        albumButton.setOnClickListener(this);
        LayoutParams buttonParam = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        albumButton.setLayoutParams(buttonParam);
        albumButton.setText("相册");
        albumButton.setTop(100);
        albumButton.setBottom(10);
        albumButton.setLeft(200);
        albumButton.setRight(20);
        // 拍照
        cameraButton = new Button(this);
        cameraButton.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        cameraButton.setText("拍照");
        cameraButton.setTop(10);
        cameraButton.setOnClickListener(this);
        // 取消
        cancelButton = new Button(this);
        cancelButton.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        cancelButton.setText("取消");
        cancelButton.setTop(10);
        cancelButton.setOnClickListener(this);

        pickerLayout.addView(albumButton);
        pickerLayout.addView(cameraButton);
        pickerLayout.addView(cancelButton);

        pickerPopup = new PopupWindow(pickerLayout, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        pickerPopup.setFocusable(true);
        pickerPopup.setOutsideTouchable(true);
        pickerPopup.update();
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        pickerPopup.setBackgroundDrawable(dw);
        pickerPopup.showAtLocation(progressBar, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Called on cancel and when the page answers ok to an upload. It clears the popup only while
     * the popup is showing, but deletes the temp and raw images every time.
     */
    final void dismissPickerPopup() {

        if (pickerPopup != null && pickerPopup.isShowing()) {
            pickerPopup.dismiss();
            pickerPopup = null;
        }
        deleteTempImages();
    }

    /**
     * Removes the current temp image and the raw camera image from the image directory if they
     * exist; the delete results are not checked.
     */
    private void deleteTempImages() {

        File tempFile = getTempFile(tempImageName);

        if (tempFile.exists()) {
            tempFile.delete();
        }

        File rawFile = getTempFile(rawFaceFileName);

        if (rawFile.exists()) {
            rawFile.delete();
        }
    }

    /**
     * Example: a press at time t shows the toast; a second press within 2000 ms finishes the
     * activity, while one later than that shows the toast again and restarts the window.
     */
    private void exitOnDoubleBack() {

        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出示例应用", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            this.finish();
        }
    }

    /**
     * Resolves a name inside the image directory; with storage removed the prefix is empty, so the
     * result is a bare relative path.
     */
    public File getTempFile(String tempFileName) {
        return new File(getImageDir() + tempFileName);
    }

    /**
     * Creates the cache folder on each call while storage is present, so callers can write into it
     * at once.
     */
    public String getImageDir() {

        if (Environment.MEDIA_REMOVED.equals(Environment.getExternalStorageState())) {
            return "";
        } else {
            DirectoryUtils.makeDirs(imageCacheDir);
            return imageCacheDir;
        }
    }

    /**
     * Reached from JsMessageRelay with each page message. The text must be JSON with a cmd field;
     * bad JSON or a missing field throws JSONException, which is only printed. Unknown commands
     * are ignored.
     */
    protected void handleJsMessage(String messageFromJS, BridgeCallback callBack) {

        Log.w(LOG_TAG, "handleMessageFromJS data: " + messageFromJS);

        if (!TextUtils.isEmpty(messageFromJS)) {

            try {
                JSONObject jo = new JSONObject(messageFromJS);

                if (jo != null) {

                    if (jo.getString(BridgeKeys.cmdKey).equals(BridgeKeys.closeCmd)) {
                        this.finish();
                    } else if (jo.getString(BridgeKeys.cmdKey).equals(BridgeKeys.backCmd)) {
                        this.handleBackPress();
                    } else if (jo.getString(BridgeKeys.cmdKey).equals(BridgeKeys.takePicCmd)) {
                        // Each request gets a fresh name of toumisdk plus the current milliseconds
                        // plus .jpg, so a new shot never reuses an old file name; the manager is
                        // built around that name before the popup opens.
                        tempImageName = "toumisdk" + System.currentTimeMillis() + ".jpg";
                        imageFiles = new ImageFileManager(imageCacheDir, tempImageName,
                                rawFaceFileName, wallpaperFileName);

                        // Hides the soft keyboard, if some view holds focus, before the popup
                        // appears.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (getCurrentFocus() != null) {
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        showPickerPopup();

                    } else if (jo.getString(BridgeKeys.cmdKey).equals(BridgeKeys.addTitlebarCmd)) {
                        // Opens a new copy of this activity on dwURL with the title bar on. An
                        // empty left text falls back to 返回, and a missing middle text becomes an
                        // empty string through optString. A missing data or dwURL field throws and
                        // is caught below, and an empty dwURL opens nothing.
                        Intent intent = new Intent(this, ToumiEntryActivity.class);

                        JSONObject data = jo.getJSONObject(BridgeKeys.dataKey);
                        if (data != null) {

                            String dwUrl = data.getString(BridgeKeys.dwUrlKey);

                            if (!TextUtils.isEmpty(dwUrl)) {

                                intent.putExtra(entryUrlExtra, dwUrl);
                                intent.putExtra(showTitleBarExtra, true);
                                if (!TextUtils.isEmpty(data.optString(BridgeKeys.leftTextKey))) {
                                    intent.putExtra(titleBarLeftExtra,
                                            data.optString(BridgeKeys.leftTextKey));
                                } else {
                                    intent.putExtra(titleBarLeftExtra, "返回");
                                }
                                intent.putExtra(titleBarMiddleExtra,
                                        data.optString(BridgeKeys.middleTextKey));

                                this.startActivity(intent);
                            }
                        }

                    } else if (jo.getString(BridgeKeys.cmdKey).equals(BridgeKeys.openAppStoreCmd)) {
                        try {
                            // If no app handles the market link, startActivity throws and the
                            // toast is shown instead.
                            Uri uri = Uri.parse("market://details?id=com.example.app");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(this, "未找到应用商店", Toast.LENGTH_SHORT).show();
                        }

                    } else if (jo.getString(BridgeKeys.cmdKey).equals(BridgeKeys.dialCmd)) {
                        JSONObject data = jo.getJSONObject(BridgeKeys.dataKey);

                        if (data != null) {

                            String dialNumber = data.getString(BridgeKeys.dialNumberKey);

                            if (!TextUtils.isEmpty(dialNumber)) {
                                // ACTION_DIAL only opens the dialer with the number filled in; the
                                // user still places the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + dialNumber));
                                this.startActivity(intent);
                            }
                        }
                    }
                }

            } catch (JSONException e) {

                e.printStackTrace();
            }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case requestPickImage:
                if (resultCode == Activity.RESULT_OK) {
                    if (data.getData() != null) {
                        startCrop(data.getData(), true);
                    } else {
                        Toast.makeText(this, "图片无效，请重试", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case requestCamera: {
                if (resultCode == Activity.RESULT_OK) {
                    // inSampleSize 2 decodes at half the width and height, so a 4000 by 3000 shot
                    // loads as 2000 by 1500, a quarter of the pixels.
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inSampleSize = 2;
                    Bitmap roughBitmap = BitmapFactory.decodeFile(imageFiles.getDirectory() + rawFaceFileName,
                            opt);
                    // Turns the bitmap by the rotation that ImageFileManager reads from the raw
                    // file, saves it, then crops the raw file.
                    Bitmap rotatedBitmap = ImageFileManager.rotateBitmap(
                            ImageFileManager.readRotation(imageFiles.getDirectory() + rawFaceFileName),
                            roughBitmap);
                    imageFiles.saveBitmap(rotatedBitmap);
                    startCrop(Uri.fromFile(imageFiles.getRawFile()), true);
                }
                break;
            }
            case requestCrop: {
                // Uploads the file named tempImageName if it exists, whatever resultCode is; a
                // cancelled crop that left no file sends nothing.
                File tempImage = getTempFile(tempImageName);
                if (tempImage.exists()) {
                    uploadImage(tempImage.toString());
                }
                break;
            }
        }

    }

    @Override
    public void onBackPressed() {
        this.handleBackPress();
    }

    /**
     * Routes taps from the popup buttons and the title bar texts by identity; any other view does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == albumButton) {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, requestPickImage);

        } else if (v == cameraButton) {
            // Checks for a camera first; the shot is written to the raw file that the
            // requestCamera branch reads back.
            if (this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFiles.getRawFile()));
                intent.putExtra("orientation", 0);
                startActivityForResult(intent, requestCamera);
            } else {
                Toast.makeText(this, "未发现您的摄像头，请确认您的设备存在摄像头再使用此功能", Toast.LENGTH_SHORT).show();
            }
        } else if (v == cancelButton) {
            dismissPickerPopup();
        } else if (v == leftTitleText) {
            // Goes back in the web history first, and closes the activity only when no history is
            // left.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                this.finish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (imageFiles != null) {
            outState.putString(tempImageKey, tempImageName);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntentExtras();
        // a camera or crop result may reach an activity that was made again meanwhile
        if (savedInstanceState != null && savedInstanceState.getString(tempImageKey) != null) {
            tempImageName = savedInstanceState.getString(tempImageKey);
            imageFiles = new ImageFileManager(imageCacheDir, tempImageName, rawFaceFileName,
                    wallpaperFileName);
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        initWebView();
        configWebSettings();

        setContentView(rootLayout);

        webView.loadUrl(entryUrl);
    }

}
