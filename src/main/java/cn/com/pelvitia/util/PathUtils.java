/*
 * Returns the image cache directory that Universal Image Loader picks for the application context.
 */
package cn.com.pelvitia.util;

import cn.com.pelvitia.BasicApplication;

import com.nostra13.universalimageloader.utils.StorageUtils;

/**
 * 路径工具
 */
public class PathUtils {

    /** 图片缓存目录 */
    public static String getCachePath() {
        // BasicApplication.mCon must already be set when this runs.
        return StorageUtils.getCacheDirectory(BasicApplication.mCon).getAbsolutePath();
    }
}
