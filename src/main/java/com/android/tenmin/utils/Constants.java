/*
 * App-wide constants: the API base path, third-party identifiers, expiry durations in milliseconds
 * and the payment endpoints.
 */
package com.android.tenmin.utils;

import com.android.tenmin.http.UrlConstant;

/**
 * 常量类
 */
public class Constants {

    /** 基础路径 */
    public static final String BASE_PATH = UrlConstant.API_PATH;
    public static final String Rong_CustomId = "YOUR_RONG_CUSTOMER_SERVICE_ID";
    /**
     * 3600 * 2 * 1000 = 7,200,000 ms, two hours. Expire_Time starts at the same value but is
     * mutable.
     */
    public static final int EXPIRE = 3600 * 2 * 1000;
    public static int Expire_Time = 3600 * 2 * 1000;
    public static int WeiXin_Rechange = 100 * 1000;
    public static String APP_ID_IN_WECHAT = "YOUR_WECHAT_APP_ID";
    public static String URL_GET_TRADE_INFO = "https://api.mch.weixin.qq.com/pay/unifiedorder";
    /**
     * BASE_PATH is joined directly with no separator added between it and the callback path.
     */
    public static String NOTIFY_URL_WECHAT = BASE_PATH + "pay/callback/rechargeCallbackForWx";

}
