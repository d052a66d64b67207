/*
 * Response data carrying a single integer cid.
 */
package com.android.tenmin.bean;

import cn.com.pelvitia.bean.AppResData;

public class PublishArticle implements AppResData {

	public int cid;
}
