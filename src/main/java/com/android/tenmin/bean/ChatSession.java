/*
 * Response data linking two user ids to a session id and an expiry flag.
 */
package com.android.tenmin.bean;

import cn.com.pelvitia.bean.AppResData;

public class ChatSession implements AppResData {

	public String uid1;
	public String uid2;
	public int expired;// 是否过期
	public String sid;// session id
}
