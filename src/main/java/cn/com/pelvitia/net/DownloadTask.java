/*
 * Copies one resource to mTaskData.filePath. content: and file: URIs are opened through the
 * application ContentResolver; any other scheme is fetched with HttpURLConnection using the base
 * class timeouts. process streams the data in 8 KB chunks, reports progress and cancellation
 * through sendMessage, and records the outcome in the progress, retStatus and status fields. On
 * any exception the partial file is deleted and failure is recorded.
 */
package cn.com.pelvitia.net;

import android.content.ContentResolver;
import android.net.Uri;

import cn.com.pelvitia.BasicApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把 url 下载到 filePath；content: 和 file: 地址从本机复制
 */
public class DownloadTask extends FileBaseTask {

    private static final long serialVersionUID = 1L;

    public DownloadTask(TaskData data) {
        mTaskData = data;
    }

    @Override
    boolean process() {
        HttpURLConnection con = null;
        File file = new File(mTaskData.filePath);
        try {
            // A bare file name has no parent File, hence the null check before creating missing
            // directories.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            Uri uri = Uri.parse(mTaskData.url);
            long total = -1;
            InputStream in;
            // Only these two schemes take the local branch; any other goes to URL.openConnection,
            // which throws for schemes it does not support, and that lands in the catch.
            if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                // 本机的图片（相册的 content: 地址或 file: 地址）经 ContentResolver 复制
                in = BasicApplication.mCon.getContentResolver().openInputStream(uri);
            } else {
                con = (HttpURLConnection) new URL(mTaskData.url).openConnection();
                con.setConnectTimeout(connectTimeout);
                con.setReadTimeout(readTimeout);
                // Any status other than exactly 200, such as 204 or 206, is thrown as an
                // IOException and becomes a failure.
                if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new java.io.IOException("HTTP " + con.getResponseCode());
                }
                // getContentLength is -1 when the length is unknown, and local copies leave total
                // at -1, so pro stays 0 and no progress message is sent.
                total = con.getContentLength();
                in = con.getInputStream();
            }
            FileOutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long count = 0;
            int lastPro = 0;
            int n;
            try {
                while ((n = in.read(buffer)) != -1) {
                    // Cancellation is checked once per chunk after a read; the return still runs
                    // the inner finally, which closes both streams, and the outer finally, which
                    // disconnects.
                    if (mCancel) {
                        sendMessage(6, 0);
                        return false;
                    }
                    out.write(buffer, 0, n);
                    count += n;
                    // The multiplication comes first and uses long, so 307200 of 1048576 bytes
                    // gives 29 and not 0.
                    int pro = total > 0 ? (int) (count * 100 / total) : 0;
                    // Progress is reported in steps of 10 percent at most.
                    if (pro >= lastPro + 10 && pro < 100) {
                        // Reports are at least 10 points apart but not on multiples of 10:
                        // 8192-byte chunks of a 100000-byte file report 16, 32, 49 and so on, and
                        // 100 is never sent from the loop.
                        lastPro = pro;
                        sendMessage(2, pro);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // Completion values follow the TaskData field comments: retStatus 2 is success and
            // status 3 is transfer finished.
            mTaskData.progress = 100;
            mTaskData.retStatus = 2;
            mTaskData.status = 3;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            // retStatus 4 is failure and status 5 is the file-task failure state.
            mTaskData.retStatus = 4;
            mTaskData.status = 5;
            return false;
        } finally {
            // Runs on every exit, including the cancel return, but only when an HTTP connection
            // was opened.
            if (con != null) {
                con.disconnect();
            }
        }
    }
}
