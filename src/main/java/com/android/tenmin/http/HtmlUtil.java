package com.android.tenmin.http;

/**
 * Public, static and not final, so any caller can reassign this page address. The system property
 * tenmin.server points it at another server, as in UrlConstant.
 */
public class HtmlUtil {
	public static String Regist_Html = System.getProperty("tenmin.server", "http://www.app.example") + "/userAgreement.html";
}
