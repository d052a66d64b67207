/*
 * One page of Tag items with page number, size and total.
 */
package com.android.tenmin.bean;

import cn.com.pelvitia.bean.AppResData;

import java.util.ArrayList;

public class TagPage implements AppResData {

	public ArrayList<Tag> list;
	public int pageNum;
	public int pageSize;
	public int total;
}
