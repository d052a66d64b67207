/*
 * Shrinks an image for upload by decoding it with a power-of-two sample size, then writes it as a
 * quality-80 JPEG in the constructor's directory. When the image can't be decoded, the source file
 * itself is returned, so callers can't assume they got a new copy.
 */
package cn.com.pelvitia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 上传前把图片缩到长边不超过 MAX_SIDE，存成 JPEG 副本
 */
public class ImageCompressor {

    static final int MAX_SIDE = 1280;
    private final File mDir;

    public ImageCompressor(File dir) {
        mDir = dir;
    }

    public File compress(File file) throws Exception {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        int sample = 1;
        // Doubles the sample until the longest side divided by it fits. A 4000x3000 image gives
        // 4000, then 2000, then 1000 at sample 4. If the bounds decode failed, the sizes are
        // negative and sample stays 1.
        while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        // New options turn inJustDecodeBounds off, so this decode loads pixels.
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        if (bitmap == null) {
            return file;
        }
        // nanoTime keeps names apart between calls; the copy is left for the caller to delete.
        File out = new File(mDir, "upload_" + System.nanoTime() + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        fos.close();
        return out;
    }
}
