package cn.com.pelvitia;

/**
 * 应用配置
 */
public class AppConfig {
    /** 版本名，BasicApplication 启动时从包信息读出 */
    public static String versionNum = "";
    /** 随包城市数据库的版本，调高它会让数据库重新拷贝 */
    public static int DATABASE_VERSION = 1;
}
