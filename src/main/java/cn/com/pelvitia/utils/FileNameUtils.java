/*
 * Makes file names from the time plus a random part, takes the extension from a URL, and computes
 * a file's MD5 by reading it as a stream.
 */
package cn.com.pelvitia.utils;

import com.android.tenmin.utils.MD5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * 文件名工具
 */
public class FileNameUtils {

    /** 不带扩展名的唯一文件名 */
    public static String createFileName() {
        // Joins the current time in milliseconds, an underscore and the first eight hex characters
        // of a random UUID.
        return System.currentTimeMillis() + "_" + UUID.randomUUID().toString().substring(0, 8);
    }

    /** url 的扩展名，不带点，忽略查询串；没有时为 jpg */
    public static String getExtension(String url) {
        String path = url.split("[?#]")[0];
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // ".../b.png?x=1" gives "png". "b." ends in the dot, and "a.b/c" has no dot in its last
        // segment, so both give "jpg".
        return dot < 0 || dot == name.length() - 1 ? "jpg" : name.substring(dot + 1);
    }

    /** 文件内容的 md5(小写十六进制)，文件不存在或读不了时为 null */
    public static String getFileMd5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // Reads in 8 KB chunks, so large files need not fit in memory.
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            in.close();
            // Any read or digest error returns null, which StringUtils.fileMD5 treats the same as
            // a missing file.
            return MD5Util.byteArrayToHexString(md.digest());
        } catch (Exception e) {
            return null;
        }
    }
}
