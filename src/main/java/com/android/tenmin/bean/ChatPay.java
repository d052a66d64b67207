/*
 * Response data carrying a single payStatus integer.
 */
package com.android.tenmin.bean;

import cn.com.pelvitia.bean.AppResData;

public class ChatPay implements AppResData {

	public int payStatus;
}
