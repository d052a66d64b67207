/*
 * Reads and writes single SharedPreferences values and opens the named file in private mode on
 * every call. Getters return the given default when the key is absent. Each setter makes its own
 * editor and commits it at once, so several values written in a row become separate writes to
 * disk.
 */
package cn.com.pelvitia.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读写偏好设置：(context, 文件名, 键, 值)
 */
public class PrefUtils {

    private static SharedPreferences prefs(Context context, String file) {
        // The framework caches SharedPreferences per file name, so opening the file on every call
        // reuses the same object.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String file, String key, String def) {
        // If a key was stored with another type, the framework getter throws ClassCastException,
        // so read each key with the type used to write it.
        return prefs(context, file).getString(key, def);
    }

    public static boolean getBoolean(Context context, String file, String key, boolean def) {
        return prefs(context, file).getBoolean(key, def);
    }

    public static int getInt(Context context, String file, String key, int def) {
        return prefs(context, file).getInt(key, def);
    }

    public static long getLong(Context context, String file, String key, long def) {
        return prefs(context, file).getLong(key, def);
    }

    public static void putString(Context context, String file, String key, String value) {
        // commit writes synchronously, and its success flag is ignored here.
        prefs(context, file).edit().putString(key, value).commit();
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        prefs(context, file).edit().putBoolean(key, value).commit();
    }

    public static void putInt(Context context, String file, String key, int value) {
        prefs(context, file).edit().putInt(key, value).commit();
    }

    public static void putLong(Context context, String file, String key, long value) {
        prefs(context, file).edit().putLong(key, value).commit();
    }
}
