/*
 * One page of User items with page number, size and total.
 */
package com.android.tenmin.bean;

import cn.com.pelvitia.bean.AppResData;

import java.util.ArrayList;

public class UserPage implements AppResData {

	public ArrayList<User> list;
	public int pageNum;
	public int pageSize;
	public int total;
}
