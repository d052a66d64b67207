/*
 * Reads two device identifiers, the ANDROID_ID secure setting and the Wi-Fi MAC address, and
 * returns "" in place of null.
 */
package cn.com.pelvitia;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;

/**
 * 设备信息
 */
public class DeviceUtils {

    /** 设备标识(ANDROID_ID) */
    public static String getUdid(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** 网卡地址，取不到时为空 */
    public static String getMac(Context context) {
        try {
            // Any exception here, including a null WifiManager or connection info, is swallowed
            // and gives "".
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }
}
