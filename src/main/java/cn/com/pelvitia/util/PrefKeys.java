/*
 * Names SharedPreferences files and keys, grouped so that each key sits under the file constant it
 * is stored in. Callers pass both to PrefUtils; GuideFragment, for example, reads USER_ID from
 * USER_FILE to decide whether a user is logged in.
 */
package cn.com.pelvitia.util;

/**
 * 偏好设置的文件名与键名
 */
public class PrefKeys {
    /** 登录用户的文件 */
    public static final String USER_FILE = "user";
    public static final String TOKEN = "token";
    public static final String USER_ID = "uid";
    public static final String USER_NAME = "name";
    public static final String USER_HEAD = "head";
    /** 推送与消息提醒开关 */
    public static final String PUSH_ENABLED = "push_enabled";

    /** 城市数据库版本 */
    public static final String CONFIG_FILE = "config";
    public static final String DB_VERSION = "db_version";

    /** 上次检查更新的时间 */
    public static final String PREFS_NAME = "update";
    public static final String KEY_LAST_CHECK_TIME = "last_check_time";

    /** 是否第一次启动 */
    public static final String FILE_APP = "app";
    public static final String KEY_FIRST_LAUNCH = "first_launch";
}
