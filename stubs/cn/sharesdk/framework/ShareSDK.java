// Stand-in for ShareSDK 2.x's ShareSDK (cn.sharesdk.framework): initialisation only.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    private static Context context;

    public static void initSDK(Context context) {
        ShareSDK.context = context.getApplicationContext();
    }

    /** 是否已初始化 */
    public static boolean isInited() {
        return context != null;
    }
}
