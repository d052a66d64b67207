/*
 * Response type that adds a TestRes payload, appResData, to the BaseJson fields.
 */
package com.android.tenmin.json;

public class TestJson extends BaseJson {
	public TestRes appResData;
	 
}
