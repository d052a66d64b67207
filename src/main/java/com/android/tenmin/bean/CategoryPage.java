/*
 * One page of Category items with page number, size and total.
 */
package com.android.tenmin.bean;

import cn.com.pelvitia.bean.AppResData;

import java.util.ArrayList;

public class CategoryPage implements AppResData {

	public ArrayList<Category> list;
	public int pageNum;
	public int pageSize;
	public int total;
}
