/*
 * A form that publishes a comment, or a reply when a parentId is given, on the content whose id
 * came in the "cId" extra. Publishing validates and URL-encodes the text and sends it; on success
 * the activity returns RESULT_OK with its launching Intent and closes.
 */
package com.android.tenmin.module.article;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import cn.com.pelvitia.util.StringUtils;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.BaseActivity;

import com.android.tenmin.R;
import com.android.tenmin.http.UrlConstant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CommentActivity extends BaseActivity {

	long parentId, cId;
	EditText content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.comment_layout);
		findViewById(R.id.cancle).setOnClickListener(this);
		findViewById(R.id.publish).setOnClickListener(this);
		content = (EditText) findViewById(R.id.content);
		cId = getIntent().getLongExtra("cId", 0l);
		parentId = getIntent().getLongExtra("parentId", 0l);
		String reply = getIntent().getStringExtra("reply");
		// The "reply" extra only sets the input's hint.
		content.setHint(reply);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.cancle:
			finish();
			break;
		case R.id.publish:
			update();
			break;

		default:
			break;
		}
	}
	
	public void update(){
		String contentStr = content.getText().toString();
		// Blank input stops here with a toast, so no request is sent.
		if(StringUtils.isBlank(contentStr)){
			showToast("请填写评论");
			return;
		}
		try {
			// Encoding keeps spaces and & in the text from breaking the parameter string, e.g.
			// "a&b c" becomes "a%26b+c"; if it throws, the raw text is sent.
			contentStr = URLEncoder.encode(contentStr, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		TaskData task = new TaskData();
		task.url = UrlConstant.Publish_Comment;
		// With parentId at its default of 0 the comment is top level; any positive id adds the
		// parentId parameter.
		if(parentId>0){
			task.paramStr = "contentId="+cId+"&content="+contentStr+"&parentId="+parentId;
		}else{
			task.paramStr = "contentId="+cId+"&content="+contentStr;
		}
		task.requestCode = 1;
		task.showNetError = true;
		startRequestTask(1, task, true, 2);
	}
	
	@Override
	public void onResultCallBack(TaskData data) {
		super.onResultCallBack(data);
		switch (data.requestCode) {
		case 1:
			if(data.retStatus == 2 && data.responseBean.code == 0){
				setResult(RESULT_OK, getIntent());
				finish();
				showToast("评论成功");
			}
			break;
		default:
			break;
		}
	}
	
}
