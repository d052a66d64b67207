/*
 * Sets up app-wide static state once at process start. It stores the application Context, copies
 * the version code and name from the package manager into AppInfo and AppConfig, and initialises
 * the Universal Image Loader singleton with memory and disk caching as its default. It also
 * creates an ImageCompressor over the cache directory. Other classes read these fields directly,
 * so they hold usable values only after onCreate has run.
 */
package cn.com.pelvitia;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import cn.com.pelvitia.util.ImageCompressor;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 框架的 Application：保存全局 Context，初始化图片加载器
 */
public class BasicApplication extends Application {

    public static Context mCon;
    public static ImageLoader imageLoader;
    public static DisplayImageOptions options;
    /** 上传前压缩图片 */
    public static ImageCompressor compressor;

    @Override
    public void onCreate() {
        super.onCreate();
        mCon = getApplicationContext();
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            AppInfo.buildCode = info.versionCode;
            AppConfig.versionNum = info.versionName;
        } catch (Exception e) {
            // A failed package lookup is only logged, so buildCode stays 0 and versionNum stays
            // "".
            e.printStackTrace();
        }
        // The same options object is the loader's default and is also kept in options for display
        // calls that pass options explicitly.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        imageLoader = ImageLoader.getInstance();
        // The ImageLoader singleton has to be initialised like this before it can display
        // anything.
        imageLoader.init(new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(options).build());
        compressor = new ImageCompressor(getCacheDir());
    }
}
