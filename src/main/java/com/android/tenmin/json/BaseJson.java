/*
 * Holds the common response fields; isSuccess is true only when result equals exactly "SUCCESS".
 */
package com.android.tenmin.json;

import java.io.Serializable;

public class BaseJson implements Serializable {
	private static final long serialVersionUID = 1L;
	public String systemCode;
	public String result;
	public String errMsg;

	public boolean isSuccess() {
		return result!=null&&result.equals("SUCCESS");
	}

}
