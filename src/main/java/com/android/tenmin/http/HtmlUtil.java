package com.android.tenmin.http;

/**
 * Public, static and not final, so any caller can reassign this page address.
 */
public class HtmlUtil {
	public static String Regiht_Html = "http://www.app.example/userAgreement.html";
}
