/*
 * Response data carrying a single token string.
 */
package com.android.tenmin.bean;

import cn.com.pelvitia.bean.AppResData;

public class RongToken implements AppResData {

	public String token ;
		
}
