/*
 * Response data with two long amounts and a ranking string.
 */
package com.android.tenmin.bean;

import cn.com.pelvitia.bean.AppResData;

public class PrizeInfo implements AppResData {
	public long vipPricePerDay;
	public long prize;
	public String ranking;
}
