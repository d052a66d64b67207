/*
 * Notice data whose targetType takes the values defined in the nested TargetType constants, 1 to
 * 4, with targetId naming the target.
 */
package com.android.tenmin.bean;

import cn.com.pelvitia.bean.AppResData;

public class Notice implements AppResData {

	public String sid;
	public String title;
	public String hyperlinkText;
	public String content;
	public long createTime;
	public String pic;
	public int type;
	public int targetType;
	public String targetId;
	public int status;
	
	public static class TargetType{
		//1 文章 
 		public final static int Article=1;
 		//2.用户 
 		public final static int User=2;
 		//3.流水详情 
 		public final static int Water=3;
 		// 4.钱包 
 		public final static int Wallet=4;
 	}
	
}
