/*
 * Drives a two-step article composer. Step one holds a title and a rich-text editor page in a
 * WebView. Step two shows a grid of images taken from the content, a category choice and a
 * default-cover toggle. The right title button's text, "下一步" or "提交", is the only record of which
 * step is showing, and the left button, the back key and the right button all branch on it. Java
 * calls the page by loading "javascript:" URLs (insertImage, getContentImageUrls, getContent), and
 * the page answers through JsInterface.showInfoFromJs, where type 2 fills the grid and type 1
 * passes the content to publish.
 */
package com.android.tenmin.module.article;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelvitia.utils.ImageUtils;
import cn.com.pelvitia.util.LogUtils;
import cn.com.pelvitia.util.StringUtils;
import cn.com.pelvitia.net.TaskData;

import com.android.tenmin.R;
import com.android.tenmin.bean.Category;
import com.android.tenmin.bean.PublishArticle;
import com.android.tenmin.bean.Upload;
import com.android.tenmin.http.UrlConstant;
import com.android.tenmin.module.BaseUploadActivity;
import com.android.tenmin.module.adapter.ImageGridAdapter;
import com.android.tenmin.module.adapter.ImageGridDefaultAdapter;

import java.net.URLEncoder;
import java.util.ArrayList;

public class PublishActivity extends BaseUploadActivity {
	static String TAG = "PublishActivity";
	
	EditText title;
	TextView cate_name;
	
	Category	category;
	ImageView image;
	ImageView select;
	View content_lay;
	View select_lay;
	
	/**
	 * Pixels above the editor: two item heights plus the title bar height. getHeight subtracts it
	 * from the screen height.
	 */
	int titleHeight = 0;
	/**
	 * Toggled by the select icon and its label, and sent as 1 or 0 in the publish request.
	 */
	boolean useDefaultPic = false;
	
	/**
	 * Created while the activity is constructed, so it posts to the UI thread's looper. The JS
	 * bridge thread uses it to reach the grid.
	 */
	Handler subHandler = new Handler();
	ArrayList<String> imgList = new ArrayList<String>();
	String images;
	
	GridView gridview;
	ImageGridDefaultAdapter imageGridAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publish);
		titleHeight = (int) getResources().getDimension(R.dimen.item_height)*2 + (int) getResources().getDimension(R.dimen.title_height);
		loadTitileView();
		setTitle("发文章");
		setRightButtonText("下一步");
		
		webView = (WebView) this.findViewById(R.id.webview);
		image = (ImageView) this.findViewById(R.id.image);
		title = (EditText) this.findViewById(R.id.title);
		cate_name = (TextView) this.findViewById(R.id.cate_name);
		
		findViewById(R.id.default_txt).setOnClickListener(this);
		select = (ImageView) this.findViewById(R.id.select);
		content_lay = this.findViewById(R.id.content_lay);
		select_lay = this.findViewById(R.id.select_lay);
		findViewById(R.id.cate_lay).setOnClickListener(this);
		
		gridview = (GridView) this.findViewById(R.id.gridview);
		
		select.setOnClickListener(this);
		image.setOnClickListener(this);
		
		loadWebView("file:///android_asset/richTextEditor.html");
		webView.addJavascriptInterface(new JsInterface(), "AndroidWebView");
		showSystemAlbum = false;
		imageGridAdapter = new ImageGridDefaultAdapter(this);
		// Empties the cover selection so a new composer starts with none picked. publish later
		// joins selectList1 into coverPic.
		imageGridAdapter.selectList1.clear();
		imageGridAdapter.selectMap1.clear();
		gridview.setAdapter(imageGridAdapter);
	}
	
	/**
	 * Gives the editor height left between the title area and the keyboard. With a 1920 px screen,
	 * titleHeight 300 and keyboardHeight 800, it returns 820.
	 */
	public int getHeight(int keyboardHeight){
		int totalHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		int contentHeight = totalHeight - titleHeight - keyboardHeight;
		LogUtils.debug(TAG, "-------getHeight------totalHeight="+totalHeight+";titleHeight="+titleHeight+";keyboardHeight="+keyboardHeight);
		LogUtils.debug(TAG, "-------getHeight------contentHeight="+contentHeight);
		return contentHeight;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.image:
			showUploadWindow(v);
			break;
		case R.id.select:
		// The icon and its text label share one toggle, so a tap on either flips useDefaultPic and
		// swaps the icon.
		case R.id.default_txt:
			if(!useDefaultPic){
				select.setImageResource(R.drawable.selected);
				useDefaultPic = true;
			}else{
				select.setImageResource(R.drawable.select_no);
				useDefaultPic = false;
			}
			break;
		case R.id.cate_lay:
			// Request code 101 is matched in onActivityResult, which reads the chosen category.
			startActivityForResult(new Intent(this,CategoryListActivity.class), 101);
			break;
		}
	}
	
	
	@Override
	public void selectThird() {
		super.selectThird();
		// Request code 100 makes onActivityResult upload the photos picked in SelectMultActivity.
		startActivityForResult(new Intent(this,SelectMultActivity.class), 100);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so the upload list and the category stay as
		// they were.
		if(resultCode==RESULT_OK){
			if(requestCode ==100){
				LogUtils.debug(TAG, "-----------------------"+ImageGridAdapter.selectList.size());
				// The picker leaves its choice in ImageGridAdapter's static selectList. Each URI
				// becomes a file path, and the popup closes before the upload starts. An empty
				// selection uploads nothing.
				if(ImageGridAdapter.selectList.size() > 0){
					ArrayList<String> list = new ArrayList<String>();
					for (String uri : ImageGridAdapter.selectList) {
						String filePath = ImageUtils.getImagePath(Uri.parse(uri));
						LogUtils.debug(TAG, "---filePath="+filePath+";uri="+uri);
						list.add(filePath);
					}
					closeWindow();
					upLoadImgData(list);
				}
			}else if(requestCode == 101){
				// The category screen must return a "category" extra. Its id is sent by publish,
				// and its name labels the row.
				category = (Category) data.getSerializableExtra("category");
				cate_name.setText(category.name);
			}
		}
	}
	
	
	@Override
	public void uploadComplete(TaskData data) {
		// The base upload flow calls this when an upload finishes, and the response data is read
		// as an Upload.
		Upload upload =(Upload) data.responseBean.data;
		LogUtils.debug(TAG, "-------------fileNames="+upload.fileNames);
		// upload.fileNames is passed as the single string argument of the page's insertImage.
		webView.loadUrl("javascript:insertImage('" + upload.fileNames + "')");
	}
	
	
	/**
	 * js调用的java方法
	 */
	class JsInterface{

		public JsInterface(){}
		
		/**
		 * Called by the page on the WebView's bridge thread. Type 1 carries the editor content
		 * from getContent(). Type 2 carries a comma-separated image list from
		 * getContentImageUrls(). Any other type is only logged.
		 */
		@JavascriptInterface
		public void showInfoFromJs(String result,int type){
			LogUtils.debug(TAG, "------------type="+type+";result="+result);
			if(type==1){
				publish(result);
			}else if(type ==2){
				// A null or empty result leaves the grid empty. The list is built apart on this
				// bridge thread, so the grid never reads it while it changes.
				final ArrayList<String> urls = new ArrayList<String>();
				if(!StringUtils.isEmpty(result)){
					// For example, "a.jpg,b.jpg" gives two grid entries. String.split also drops
					// trailing empty pieces, so "a.jpg," gives one.
					String[] strs = result.split(",");

					if(strs != null && strs.length>0){
						for (int i = 0; i < strs.length; i++) {
							urls.add(strs[i]);
						}
					}
				}
				LogUtils.debug(TAG, "------------imgList.size="+urls.size());
				// The list is handed to the adapter and refreshed on subHandler, which was created on
				// the UI thread, because adapter changes must happen there.
				subHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						imgList = urls;
						imageGridAdapter.list = imgList;
						imageGridAdapter.notifyDataSetChanged();
					}
				}, 300);
			}
		}
	}
	

	@Override
	public void onLeftButtonClickListener(View v) {
		if("下一步".equals(mRight.getText().toString())){
			finish();
		}else{
			select_lay.setVisibility(View.GONE);
			content_lay.setVisibility(View.VISIBLE);
			setRightButtonText("下一步");
		}
	}
	
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The back key mirrors the left button. On step two it returns false without calling
		// super, so the activity does not close. On step one it finishes and then still passes the
		// event on.
		if (event.getAction() == KeyEvent.ACTION_DOWN  && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if("下一步".equals(mRight.getText().toString())){
				finish();
			}else{
				select_lay.setVisibility(View.GONE);
				content_lay.setVisibility(View.VISIBLE);
				setRightButtonText("下一步");
				return false;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public void onRightButtonClickListener(View v) {
		super.onRightButtonClickListener(v);
		if("下一步".equals(mRight.getText().toString())){
			if(StringUtils.isEmpty(title.getText().toString())){
				dismissLoadingDialog();
				showToast("请输入标题");
				return;
			}else{
				select_lay.setVisibility(View.VISIBLE);
				content_lay.setVisibility(View.GONE);
				setRightButtonText("提交");
				webView.loadUrl("javascript:getContentImageUrls()");
			}
		}else{
			showLoadingDialog();
			webView.loadUrl("javascript:getContent()");
		}
		
	}
	
	/**
	 * Checks the title, then the content, then the category, and stops at the first failure. Each
	 * failure closes the loading dialog opened by the submit tap and shows a toast.
	 */
	public void publish(String content){
		try {
			String titleText = title.getText().toString();
			if(StringUtils.isEmpty(titleText)){
				dismissLoadingDialog();
				showToast("请输入标题");
				return;
			}
			
			if(StringUtils.isEmpty(content)){
				dismissLoadingDialog();
				showToast("请输入内容");
				return;
			}
			
			if(category == null){
				dismissLoadingDialog();
				showToast("请选择分类");
				return;
			}
			
			// Joins the chosen cover names with commas, so ["a.jpg","b.jpg"] becomes
			// "a.jpg,b.jpg". No selection sends an empty coverPic.
			StringBuffer imgBuf = new StringBuffer();
			if(imageGridAdapter.selectList1 != null && imageGridAdapter.selectList1.size()>0){
				for (String fileName : imageGridAdapter.selectList1) {
					if(imgBuf.length()>0)imgBuf.append(",");
					imgBuf.append(fileName);
				}
			}
			
			TaskData data = new TaskData();
			data.url = UrlConstant.Publish;
			// Title and content are URL-encoded as UTF-8, and the category id goes under both
			// category and categories. The checked encoding exception is caught below and only
			// printed.
			data.paramStr = "content="+URLEncoder.encode(content,"utf-8")+"&title="+URLEncoder.encode(titleText,"utf-8");
			data.paramStr += "&coverPic="+imgBuf+"&useDefaultPic="+(useDefaultPic?1:0)+"&category="+category.id+"&categories="+category.id;
			data.callBack = this;
			data.requestCode = 1;
			data.resultType = PublishArticle.class;
			data.showNetError = true;
			this.startRequestTask(1, data, true, 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResultCallBack(TaskData data) {
		super.onResultCallBack(data);
		switch (data.requestCode) {
		case 1:
			// Only status 2 with server code 0 closes the composer. Any other outcome leaves the
			// screen open for the base class to report.
			if(data.retStatus == 2 && data.responseBean.code == 0){
				showToast("发布成功");
				finish();
			}
			break;
		}
	}
}
