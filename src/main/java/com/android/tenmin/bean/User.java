/*
 * Flat user data object typed as AppResData; amounts such as balance, income and totalAmount are
 * longs, and flags such as isAttenion and wxBindStatus are ints.
 */
package com.android.tenmin.bean;

import cn.com.pelvitia.bean.AppResData;

public class User implements AppResData {

	public String id;
	public String name;//姓名
	public String uid;
	public String userName;//用戶名
	public String pic;
	public int age;
	public long birthday;
	public String signature;//签名
	public String xingzuo;
	public long balance;
	public long income;//收益
	public int noticeCount;
	public long totalAmount;
	public long chatAmount;
	public int articleNum;
	public int sex;
	public String position;
	public String detail;
	public long monthAmount;
	public int vipSurplus;
	public int isAttenion;
	public long endTime;//vip结束时间
	public int order;
	public int contentNum;
	public String token;
	public String phone;
	public int wxBindStatus;
	public String wxName;
}
