/*
 * Shows WebView load progress on the activity's progressBar, which it reads directly from the
 * activity. Below 100, the bar is made visible if it is hidden and set to the new value. At 100 it
 * is hidden. Each case first checks that the bar is not null.
 */
package cn.com.fendeLia.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A chrome-client which uses progress bar for loading indication
 * <p>
 *
 */
public class ProgressChromeClient extends WebChromeClient {
    final ToumiEntryActivity activity;

    public ProgressChromeClient(ToumiEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            if (activity.progressBar != null) {
                activity.progressBar.setVisibility(View.GONE);
            }
        } else {
            if (activity.progressBar != null) {
                if (activity.progressBar.getVisibility() == View.GONE) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                }
                activity.progressBar.setProgress(newProgress);
            }
        }
        super.onProgressChanged(view, newProgress);
    }
}
