/*
 * Picks the app's directories on external storage and creates them on every call.
 */
package cn.com.pelvitia.utils;

import android.os.Environment;

import cn.com.pelvitia.BasicApplication;

import java.io.File;

/**
 * 存储目录
 */
public class StorageUtils {

    /** 应用在外部存储上的根目录 */
    public static String getRootDir() {
        File dir = BasicApplication.mCon.getExternalFilesDir(null);
        if (dir == null) {
            // getExternalFilesDir returns null when external storage is unavailable; in that case
            // a folder named after the package, under the external storage root, is used.
            dir = new File(Environment.getExternalStorageDirectory(), BasicApplication.mCon.getPackageName());
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** 下载目录，以分隔符结尾 */
    public static String getDownloadDir() {
        File dir = new File(getRootDir(), "download");
        dir.mkdirs();
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }
}
