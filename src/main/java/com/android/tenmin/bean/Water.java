/*
 * Plain item type listed inside WaterPage; unlike the page, it is not typed as AppResData.
 */
package com.android.tenmin.bean;

public class Water {

	public String pic;
	public int type;
	public long out;
	public String title;
	public String subTitle;
	public long amount;
	public long income;//收益
	public long balance;
	public long createTime;
}
