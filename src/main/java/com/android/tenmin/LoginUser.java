/*
 * Process-wide holder for the signed-in user's token, id, name and head; AppApplication fills it
 * from preferences, and callers reach it through getInstance.
 */
package com.android.tenmin;

import android.net.Uri;

import cn.com.pelvitia.util.StringUtils;

import io.rong.imlib.model.UserInfo;

public class LoginUser {

	private String token = "";
	private String userId = "";
	public String name = "";
	public String head;
	private static volatile LoginUser mInstance;
	private UserInfo userInfo;
	
	/**
	 * Double-checked locking: because mInstance is volatile, the second null check under the lock
	 * sees a fully built instance, so only one is ever created.
	 */
	public static LoginUser getInstance() {
	    if (mInstance == null) {
	      synchronized (LoginUser.class) {
	        if (mInstance == null) {
	          mInstance = new LoginUser();
	        }
	      }
	    }
	    return mInstance;
	  }

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}
	
	/**
	 * Builds a new UserInfo on every call from the current fields, so later changes to name or
	 * head are reflected; when StringUtils.isEmpty reports head empty, the portrait URI is null.
	 */
	public UserInfo getUserInfo(){
		userInfo=null;
		userInfo=new UserInfo(userId, name, 
			StringUtils.isEmpty(head) ? null
					: Uri.parse(head));
		return userInfo;
	}
}
