/*
 * Category data object that also implements Serializable, so it can be passed in serialized form.
 */
package com.android.tenmin.bean;

import cn.com.pelvitia.bean.AppResData;

import java.io.Serializable;

public class Category implements AppResData, Serializable {

	public int id;
	public String name;
	public String pic;	
	public String idesc;	
	public int focusNum;
	public int cotentNum;	
	public long totalValue;	

}
