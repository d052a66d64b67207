/*
 * One page of Water items with page number, size and total.
 */
package com.android.tenmin.bean;

import cn.com.pelvitia.bean.AppResData;

import java.util.ArrayList;

public class WaterPage implements AppResData {

	public ArrayList<Water> list;
	public int pageNum;
	public int pageSize;
	public int total;
}
