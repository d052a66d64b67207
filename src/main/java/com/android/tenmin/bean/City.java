/*
 * Plain city record; CityAdapter treats an index of length 1 as a header row, and alpha starts at
 * -1.
 */
package com.android.tenmin.bean;

public class City {

	public int id;
	public String area_code;
	public String area_name;
	public String area_no;
	public int hot_city;
	
	public int alpha = -1;
	public String index;
	
	public String name;
	/**
	 * 拼音的字符串
	 */
	public String spell;
	/**
	 * 简拼
	 */
	public String englishName;
	/**
	 * 拼音的第一个字母
	 */
	public String sortKey;
}
