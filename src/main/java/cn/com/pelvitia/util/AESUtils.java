/*
 * Encrypts and decrypts text with AES under one key, held by a singleton that is built on first
 * use. The key is the MD5 digest of a fixed seed string, which gives 16 bytes and so AES-128.
 * encrypt turns bytes into Base64 text, and decrypt turns that text back into a UTF-8 string.
 */
package cn.com.pelvitia.util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密，密文为 Base64 文本
 */
public class AESUtils {

    /**
     * Built on the first getInstance call; the synchronized method keeps two threads from building
     * it twice.
     */
    private static AESUtils mInstance;
    private final SecretKeySpec mKey;

    private AESUtils(String seed) throws Exception {
        mKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(seed.getBytes("UTF-8")), "AES");
    }

    public static synchronized AESUtils getInstance() {
        if (mInstance == null) {
            try {
                mInstance = new AESUtils("cn.com.pelvitia");
            } catch (Exception e) {
                // Any checked failure while building the key is rethrown unchecked, so callers of
                // getInstance need no try block.
                throw new IllegalStateException(e);
            }
        }
        return mInstance;
    }

    public String encrypt(byte[] plain) throws Exception {
        // A new Cipher is made on each call because Cipher objects keep state between calls, while
        // the singleton is shared.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, mKey);
        return Base64.encodeToString(cipher.doFinal(plain), Base64.NO_WRAP);
    }

    public String decrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, mKey);
        // Bad Base64 or bad padding throws to the caller.
        return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
    }
}
