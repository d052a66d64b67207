/*
 * Decides from the extension alone whether a file name names an image.
 */
package cn.com.pelvitia.util;

/**
 * 文件工具
 */
public class FileUtil {

    /** 按扩展名判断是否图片 */
    public static boolean isImage(String name) {
        // matches needs the whole lowercased name to end in a dot and a listed extension, so
        // "a.JPG" passes and "jpg" fails; null gives false.
        return name != null && name.toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|bmp|webp)");
    }
}
