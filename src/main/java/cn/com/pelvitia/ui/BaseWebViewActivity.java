/*
 * Activity layer that only logs resume, pause and destroy around the superclass calls; destroy
 * logs before the superclass runs, the others after it.
 */
package cn.com.pelvitia.ui;

import cn.com.pelvitia.util.LogUtils;

public class BaseWebViewActivity extends BaseTitleActivity {

    private static final long serialVersionUID = 1L;
    public static final String TAG = "BaseWebViewActivity";

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG, "WebView  onResume");
    }


    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d(TAG, "WebView  onPause");
    }

    @Override
    public void onDestroy() {

        LogUtils.d(TAG, "WebView  onDestroy");
        super.onDestroy();
    }
}
