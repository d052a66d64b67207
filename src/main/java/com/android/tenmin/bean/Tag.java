/*
 * Tag data object; Article holds a list of these.
 */
package com.android.tenmin.bean;

import cn.com.pelvitia.bean.AppResData;

public class Tag implements AppResData {
	public int id;
	public String name;
	public String pic;	
	public String idesc;	
	public int focusNum;
	public int isAttenion;
	public int contentNum;	
	public long totalValue;	
}
