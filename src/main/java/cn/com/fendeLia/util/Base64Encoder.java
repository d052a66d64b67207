/*
 * Reads the whole file into memory in 8 KB chunks and returns it as one Base64 line with no line
 * breaks. An open or read failure is logged and gives "", which is the same result an empty file
 * gives.
 */
package cn.com.fendeLia.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件转 Base64（不换行，便于放进 JSON）
 */
public class Base64Encoder {

    /** 读取文件并返回其 Base64；读取失败返回 "" */
    public static String encodeFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
