/*
 * One page of Comment items with page number, size and total.
 */
package com.android.tenmin.bean;

import cn.com.pelvitia.bean.AppResData;

import java.util.ArrayList;

public class CommentPage implements AppResData {

	public ArrayList<Comment> list;
	public int pageNum;
	public int pageSize;
	public int total;
}
