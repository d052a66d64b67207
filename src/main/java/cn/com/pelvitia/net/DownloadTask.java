package cn.com.pelvitia.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把 url 下载到 filePath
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
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            con = (HttpURLConnection) new URL(mTaskData.url).openConnection();
            con.setConnectTimeout(connectTimeout);
            con.setReadTimeout(readTimeout);
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + con.getResponseCode());
            }
            long total = con.getContentLength();
            InputStream in = con.getInputStream();
            FileOutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long count = 0;
            int lastPro = 0;
            int n;
            try {
                while ((n = in.read(buffer)) != -1) {
                    if (mCancel) {
                        sendMessage(6, 0);
                        return false;
                    }
                    out.write(buffer, 0, n);
                    count += n;
                    int pro = total > 0 ? (int) (count * 100 / total) : 0;
                    // Progress is reported in steps of 10 percent at most.
                    if (pro >= lastPro + 10 && pro < 100) {
                        lastPro = pro;
                        sendMessage(2, pro);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            mTaskData.progress = 100;
            mTaskData.retStatus = 2;
            mTaskData.status = 3;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            mTaskData.retStatus = 4;
            mTaskData.status = 5;
            return false;
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }
}
