/*
 * Static request helpers: getUrl appends fixed client parameters to a URL, the two getMD5ofStr
 * overloads turn text or bytes into an uppercase hex MD5 digest, and AddAES and decryptAES pass
 * text through the shared AESUtils instance. String hashing goes through string2Bytes (UTF-8),
 * then the byte overload, which formats the 16-byte digest with bytes2HexString. The hashing and
 * AES helpers catch their own exceptions: the hashing ones then return null, the AES ones return
 * their input unchanged.
 */
package com.android.tenmin.http;

import android.util.Log;

import cn.com.pelvitia.util.AESUtils;
import cn.com.pelvitia.util.LogUtils;
import cn.com.pelvitia.AppConfig;
import cn.com.pelvitia.DeviceUtils;

import com.android.tenmin.AppApplication;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class HttpTools {
	static String[] MARKET = {"default"};
	static Lock mLock = new ReentrantLock();
	public static String TAG = HttpTools.class.getSimpleName();


	public static String getUrl(String url) {
        // A "?" or "&" is added first, and every parameter then starts with "&" too, so "a/list"
        // becomes "a/list?&versionNum=...&client=android&market=default&udid=...&mac=..." and
        // "a?x=1" becomes "a?x=1&&versionNum=...". The udid and MAC come from DeviceUtils with
        // AppApplication.mCon as the context.
        if (url.contains("?"))
        {
           url += "&";
        }else {
            url += "?";
        }
		url += "&versionNum=" + AppConfig.versionNum;
		url += "&client=android";
		url += "&market=" + MARKET[0];
		url += "&udid=" + DeviceUtils.getUdid(AppApplication.mCon);
		url += "&mac=" + DeviceUtils.getMac(AppApplication.mCon);
		return url;
	}

    public static String getMD5ofStr(String origin)
    {
        String resultString = null;
        try
        {
            resultString = getMD5ofStr(string2Bytes(origin));
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return resultString;
    }

    private static byte[] string2Bytes(String str)
    {
        byte[] ret = null;
        if (str != null)
        {
            try
            {
                ret = str.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }

        }
        return ret;
    }

    public static String getMD5ofStr(byte[] source)
    {
        String s = null;
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(source);

            s = bytes2HexString(md.digest()); // MD5 的计算结果是一个 128 位的长整数，
        } catch (Exception e)
        {

            e.printStackTrace();
        }

        return s;
    }

    private static String bytes2HexString (byte[] bytes) {
        if (null == bytes) {
            return null;
        }
        int len = bytes.length;
        // An empty array gives null, not an empty string.
        if (len <= 0) {
            return null;
        }
        final StringBuilder ret = new StringBuilder();
        String hex;

        for (int i=0; i<len; i++) {
            // The & 0xFF stops a negative byte from widening to eight hex digits, and single
            // digits get a leading zero, so 0x0A gives "0A" and a 16-byte MD5 digest gives 32
            // characters.
            hex = Integer.toHexString(bytes[i] & 0XFF);
            if (hex.length() == 1) {
                ret.append("0" + hex);
            } else {
                ret.append(hex);
            }
        }
        return ret.toString().toUpperCase();
    }

    // AES 加密，失败时返回原文
    public static String AddAES(String password) {
        String aesEnd = password;
        // Null or empty input skips AESUtils and is returned as it is.
        if (password != null && !"".equals(password)) {
            AESUtils aes = AESUtils.getInstance();
            try {
                aesEnd = aes.encrypt(password.getBytes("UTF8"));

                LogUtils.info("aesEnd", aesEnd);
            } catch (Exception e) {
                LogUtils.error(TAG, "" + e);
            }
        }
        return aesEnd;
    }

    // AES 解密，失败时返回原文
    public static String decryptAES(String aesEnd) {
        String aesDecode = aesEnd;
        // Null or empty input skips AESUtils and is returned as it is.
        if (aesEnd != null && !"".equals(aesEnd)) {
            AESUtils aes = AESUtils.getInstance();
            try {
                aesDecode = aes.decrypt(aesEnd);
            } catch (Exception e) {
                Log.e(TAG, "" + e);
            }
        }
        return aesDecode;
    }
}
