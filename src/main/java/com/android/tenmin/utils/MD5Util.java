/*
 * Turns strings into MD5 hex digests. MD5Encode digests the string's bytes, and
 * byteArrayToHexString renders the 16-byte digest as 32 lowercase hex characters, one
 * byteToHexString call per byte.
 */
package com.android.tenmin.utils;

import java.security.MessageDigest;

/**
 * MD5编码工具类。
 */
public class MD5Util {

    private static final String hexDigits[] = {"0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    public static String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHexString(b[i]));
        }
        return resultSb.toString();
    }

    public static String byteToHexString(byte b) {
        // Shifts a signed byte into 0–255 before splitting it into two hex digits. For example, -1
        // becomes 255, giving high 15 and low 15, so "ff"; 10 gives "0a".
        int n = b;
        if (n < 0) {
            n += 256;
        }
        int high = n / 16;
        int low = n % 16;
        return hexDigits[high] + hexDigits[low];
    }

    /**
     * A null or empty charset uses the platform default encoding. With an unsupported charset, the
     * exception comes after resultString was set to a copy of origin, so the input text itself is
     * returned; a null origin fails earlier and yields null.
     */
    public static String MD5Encode(String origin, String charsetName) {
        String resultString = null;
        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            if (charsetName == null || "".equals(charsetName)) resultString = byteArrayToHexString(md.digest(resultString.getBytes()));
            else resultString = byteArrayToHexString(md.digest(resultString.getBytes(charsetName)));
        } catch (Exception exception) {
        }
        return resultString;
    }
}
