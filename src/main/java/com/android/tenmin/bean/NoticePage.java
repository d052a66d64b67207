/*
 * One page of Notice items with page number, size and total.
 */
package com.android.tenmin.bean;

import cn.com.pelvitia.bean.AppResData;

import java.util.ArrayList;

public class NoticePage implements AppResData {

	public ArrayList<Notice> list;
	public int pageNum;
	public int pageSize;
	public int total;
}
