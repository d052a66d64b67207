/*
 * Starts the system camera and crop screens with fixed output files. Both static paths are built
 * when the class loads, from StorageUtils.getRootDir, so the application context must exist by
 * then and the root directory gets created as a side effect. Results come back to the calling
 * activity's onActivityResult under the given request code.
 */
package cn.com.pelvitia.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照与裁剪
 */
public class PhotoUtils {

    /** 相机拍下的照片 */
    public static String cameraPhotoPath = StorageUtils.getRootDir() + File.separator + "camera.jpg";
    /** 裁剪后的图片 */
    public static String cropPhotoPath = StorageUtils.getRootDir() + File.separator + "crop.jpg";

    public static void openCamera(Activity activity, String path, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full picture to that file, so read the picture
        // from the file afterwards.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
        activity.startActivityForResult(intent, requestCode);
    }

    /** 系统裁剪，结果以 data 的 "data" 返回 */
    public static void cropImage(Activity activity, Uri uri, int requestCode, boolean circle) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Asks for a square crop of fixed size, 300 by 300 pixels.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("circleCrop", circle);
        // return-data asks for the cropped bitmap itself in the result extras; no output file is
        // named.
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void cropImagePath(Activity activity, String path, int requestCode, boolean circle) {
        cropImage(activity, Uri.fromFile(new File(path)), requestCode, circle);
    }
}
