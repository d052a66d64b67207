/*
 * Response data in which every field is a String, returned as one block of order parameters.
 */
package com.android.tenmin.bean;

import cn.com.pelvitia.bean.AppResData;

public class Order implements AppResData {

	public String signature ;
	public String appId ;
	public String timestamp ;
	public String nonce ;
	public String partnerid ;
	public String prepayId ;
	public String orderId;
	public String packageName;
}
