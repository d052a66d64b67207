/*
 * One page of Article items with page number, size and total count.
 */
package com.android.tenmin.bean;

import cn.com.pelvitia.bean.AppResData;

import java.util.ArrayList;

public class ArticlePage implements AppResData {

	public ArrayList<Article> list;
	public int pageNum;
	public int pageSize;
	public int total;
}
