/*
 * Serializable comment whose replyList holds further Comment objects, so replies form a tree that
 * serializes together with the comment.
 */
package com.android.tenmin.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Comment implements Serializable{

	public long id;
	public String uid;
	public long contentId;
	public String articleTitle;
	public String content;
	public long createTime;
	public int favour; //点赞数
	public String atUid; //被@的uid
	public String atUserName;
	public int godReply;
	public int zanStatus;
	public String userName;
	public String pic;
	public ArrayList<Comment> replyList;

}
