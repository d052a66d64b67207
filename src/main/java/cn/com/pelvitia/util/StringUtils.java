/*
 * Checks form input and amount text, and gives an MD5 helper that prefers a file's contents and
 * falls back to its path.
 */
package cn.com.pelvitia.util;

import java.io.File;
import java.math.BigDecimal;

import com.android.tenmin.utils.UtilTools;

import cn.com.pelvitia.utils.FileNameUtils;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Object o) {
        // Uses toString, so an object whose text is empty also counts as empty.
        return o == null || o.toString().length() == 0;
    }

    /** 为空或只有空白 */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** 11 位手机号 */
    public static boolean isPhoneNumber(String s) {
        // The whole string must match: a 1, then a digit from 3 to 9, then nine more digits. A
        // number that starts with 12 fails.
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    /** 密码 6-32 位 */
    public static boolean isValidPassword(String s) {
        // Checks the length only, counted in chars; the content is not checked.
        return s != null && s.length() >= 6 && s.length() <= 32;
    }

    /** 短信验证码：4-6 位数字 */
    public static boolean isValidCode(String s) {
        return s != null && s.matches("\\d{4,6}");
    }

    /** 把分的文本(如 "1250.0")变成整数分的文本("1250")，无效时为 "0" */
    public static String formatAmount(String fen) {
        try {
            // "1250.5" rounds half up to "1251". Null or non-numeric text throws and gives "0".
            return new BigDecimal(fen.trim()).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            return "0";
        }
    }

    /** 文件内容的 md5；文件不存在时取路径的 md5 */
    public static String fileMD5(String path) {
        String md5 = FileNameUtils.getFileMd5(new File(path));
        // Falls back to UtilTools.stringToMD5 of the path text whenever FileNameUtils returns
        // null, which also covers a file that exists but can't be read.
        return md5 != null ? md5 : UtilTools.stringToMD5(path);
    }
}
