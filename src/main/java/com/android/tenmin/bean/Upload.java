/*
 * Response data carrying a single fileNames string.
 */
package com.android.tenmin.bean;

import cn.com.pelvitia.bean.AppResData;

public class Upload implements AppResData {

	public String fileNames;
}
