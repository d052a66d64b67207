/*
 * Keeps one directory and three file names for the photo flow, and builds the cropped, raw and
 * wallpaper File objects by plain string joining. saveBitmap writes over the raw file as a JPEG at
 * quality 100. The static helpers can be used in turn: read the EXIF rotation of an image file,
 * then turn the decoded bitmap by that angle. The constructor creates the directory at once, so
 * other code can write into it straight away.
 */
package cn.com.fendeLia.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 拍照/选图流程用到的图片文件：裁剪结果、原图（相机输出、裁剪输入）和壁纸，都在同一目录下
 */
public class ImageFileManager {

    private final String directory;
    private final String croppedName;
    private final String rawName;
    private final String wallpaperName;

    public ImageFileManager(String dir, String croppedName, String rawName, String wallpaperName) {
        // Adding the separator only when it is missing keeps the joins below correct: "/a/b" and
        // "/a/b/" both give "/a/b/" + rawName.
        this.directory = dir.endsWith(File.separator) ? dir : dir + File.separator;
        this.croppedName = croppedName;
        this.rawName = rawName;
        this.wallpaperName = wallpaperName;
        // 相机会直接写入此目录
        DirectoryUtils.makeDirs(directory);
    }

    /** 以 "/" 结尾 */
    public String getDirectory() {
        return directory;
    }

    public File getCroppedFile() {
        return new File(directory + croppedName);
    }

    public File getRawFile() {
        return new File(directory + rawName);
    }

    public File getWallpaperFile() {
        return new File(directory + wallpaperName);
    }

    /** 用 bitmap 覆盖原图文件 */
    public boolean saveBitmap(Bitmap bitmap) {
        // FileOutputStream truncates any existing raw file; if the open or the write fails, the
        // result is false, and try-with-resources closes the stream on both paths.
        try (OutputStream out = new FileOutputStream(getRawFile())) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 图片 EXIF 中的旋转角度：0/90/180/270 */
    public static int readRotation(String path) {
        try {
            // A missing orientation tag falls back to ORIENTATION_NORMAL and so to 0; mirrored,
            // transposed and transversed values also reach default and give 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file reports 0, the same as an upright image, so the caller does not
            // rotate it.
            e.printStackTrace();
            return 0;
        }
    }

    /** 旋转图片；角度为 0 时原样返回 */
    public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        if (degrees == 0) {
            // For 0 the caller gets back the very object it passed in, not a copy.
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // createBitmap returns a new bitmap sized to the rotated bounds, so 400x300 turned by 90
        // gives 300x400; filter true smooths the resampling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
