/*
 * Saves bitmaps as JPEG files and turns image Uris into file paths. getImagePath resolves file
 * Uris directly and asks the MediaStore, through the application context, about content Uris.
 */
package cn.com.pelvitia.utils;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import cn.com.pelvitia.BasicApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片工具
 */
public class ImageUtils {

    /** 把图片存成 JPEG */
    public static void saveBitmap(Bitmap bitmap, String path) throws Exception {
        if (bitmap == null) {
            return;
        }
        // Parent directories are made first so a new path works; an existing file at the path is
        // overwritten.
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /** content:// 或 file:// 的 Uri 转成文件路径 */
    public static String getImagePath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Only the MediaStore DATA column is requested.
        Cursor cursor = BasicApplication.mCon.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            // With no cursor, the Uri's path part is returned; for a content Uri that is not a
            // file path.
            return uri.getPath();
        }
        try {
            // An empty result gives null, and the finally block closes the cursor on every path.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;
        } finally {
            cursor.close();
        }
    }
}
