/*
 * Response data holding two ranking lists, one of User and one of Article.
 */
package com.android.tenmin.bean;

import cn.com.pelvitia.bean.AppResData;

import java.util.ArrayList;

public class RankingPage implements AppResData {

	public ArrayList<User> userRankingList;
	public ArrayList<Article> contentRankingList;
	
}
