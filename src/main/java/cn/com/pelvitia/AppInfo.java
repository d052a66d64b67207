package cn.com.pelvitia;

/**
 * 应用信息
 */
public class AppInfo {
    /** 版本号(versionCode)，BasicApplication 启动时从包信息读出 */
    public static int buildCode;
}
