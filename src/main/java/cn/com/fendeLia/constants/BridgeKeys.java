/*
 * Holds the string constants used as Intent extra names, JSON field names and cmd values exchanged
 * with the page. The activity compares the cmd field against these, and UploadResultCallback
 * expects okCmd in the reply to an upload.
 */
package cn.com.fendeLia.constants;

/**
 * sdk和app交互使用的一些字段<br>
 * Intent, JsonObject的各个字段
 * <p>
 */
public final class BridgeKeys {
    public static final String jsbridgeEntryUrlKey = "JsbridgeEntryUrl";
    public static final String cmdKey = "cmd";
    public static final String backCmd = "back";
    public static final String dataKey = "data";
    public static final String middleTextKey = "middleText";
    public static final String leftTextKey = "leftText";
    public static final String dwUrlKey = "dwURL";
    public static final String addTitlebarCmd = "addTitlebar";
    public static final String okCmd = "ok";
    public static final String closeCmd = "close";
    public static final String takePicCmd = "take_pic";
    public static final String openAppStoreCmd = "openAppStore";
    public static final String dialCmd = "dial";
    public static final String dialNumberKey = "dial_number";

}
