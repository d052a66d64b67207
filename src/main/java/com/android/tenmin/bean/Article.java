/*
 * Public-field data object typed as AppResData, holding one content item with nested tag and
 * category lists.
 */
package com.android.tenmin.bean;

import cn.com.pelvitia.bean.AppResData;

import java.util.ArrayList;

public class Article implements AppResData {
	
	public long id;
	public String title;
	public long contentId;
	public String contentTitle;
	public String summary;
	public String pic;
	public String shareKey;
	public long chatAmount;
	public long defaultReward;
	public long createTime;
	public long totalAmount;//累计收益
	public int order;
	public int trend;
	public int isSuperHot;//是否热
	public String uid;//用戶id
	public String username;
	public String userPic;
	public ArrayList<Tag> tagList;
	public ArrayList<Category> categoryList;
	public long income;//收益
	public int zanStatus;
	public int favour;
	public long commentNum;
	
}
