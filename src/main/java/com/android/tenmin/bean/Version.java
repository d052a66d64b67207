/*
 * Serializable version data; the fixed serialVersionUID keeps serialized instances readable after
 * compatible class changes.
 */
package com.android.tenmin.bean;

import cn.com.pelvitia.bean.AppResData;

import java.io.Serializable;

public class Version implements  AppResData , Serializable{
 
	private static final long serialVersionUID = 1L;
	
	public int code;
	public String name;
	public String url;
	public int force;
	public String md5;
	public int hasNewVersion;
	public String content;

}
