/*
 * Response data in which every field, including sex, is a String.
 */
package com.android.tenmin.bean;

import cn.com.pelvitia.bean.AppResData;

public class WxUserInfo implements AppResData {
 
	public String city;
	public String headimgurl;// 用户头像
	public String nickname;// 用户昵称
	public String sex;// 性别
}
