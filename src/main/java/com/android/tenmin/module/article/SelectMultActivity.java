/*
 * Shows the device's photos in a grid so the user can pick several of them. The photo query runs
 * once, on the first resume while the adapter is still empty. It is a SelectPhotoTask queued on
 * TaskManager, and its result comes back through onResultCallBack under request code 1. The
 * adapter holds the selection and gets references to the look and complete views. Look opens the
 * selected entries in ImageDetailsActivity, complete returns RESULT_OK, and the right title button
 * just finishes.
 */
package com.android.tenmin.module.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.pelvitia.util.LogUtils;
import cn.com.pelvitia.net.SelectPhotoTask;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.net.TaskManager;
import cn.com.pelvitia.ui.BaseTitleActivity;
import cn.com.pelvitia.ui.ImageDetailsActivity;

import com.android.tenmin.R;
import com.android.tenmin.module.adapter.ImageGridAdapter;

public class SelectMultActivity extends BaseTitleActivity {
		
	static String TAG = "SelectMultActivity";
	GridView gridView;
	TextView complete;
	TextView look;
	ImageGridAdapter imageGridAdapter;
	SelectPhotoTask photoTask;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_mult_activity);		
		loadTitileView();
		setTitle("相机胶卷");
		setLeftVisibily(View.GONE);
		setRightButtonText("取消");
		gridView= (GridView) findViewById(R.id.gridview);
		look= (TextView) findViewById(R.id.look);
		complete= (TextView) findViewById(R.id.complete);
		look.setOnClickListener(this);
		complete.setOnClickListener(this);
		imageGridAdapter= new ImageGridAdapter(this);
		// Empties any selection the adapter already holds before the grid is shown.
		imageGridAdapter.selectList.clear();
		imageGridAdapter.selectMap.clear();
		imageGridAdapter.complete=complete;
		imageGridAdapter.look=look;
		gridView.setAdapter(imageGridAdapter);
	}
	@Override
	public void onResume() {
		super.onResume();

		// The query runs only while the adapter list is null or empty, so resuming after a load
		// does not queue another one.
		if(imageGridAdapter.list==null || imageGridAdapter.list.size()<=0){
			TaskData taskData = new TaskData();
			taskData.url = "";
			taskData.callBack=this;
			// This must match the case 1 in onResultCallBack, or the result is ignored.
			taskData.requestCode = 1;
	    	LogUtils.log(TAG,"------------1111111");	    		
			photoTask= new SelectPhotoTask(taskData);
			// The content resolver is set on the task before TaskManager gets it.
			photoTask.mContentResolver=getContentResolver();
			TaskManager.getInstance().addTask(photoTask);			
		}		
	}	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.complete:
			// Hands back the same intent that started this activity, with nothing added to it
			// here.
			setResult(RESULT_OK, getIntent());
				finish();
				break;
			case R.id.look:
				StringBuffer sBuffer= new StringBuffer();	
				if(imageGridAdapter.selectList!=null && imageGridAdapter.selectList.size()>0){
					for (String url : imageGridAdapter.selectList) {
						// For example, selections a and b build "a|b|", with a trailing separator.
						sBuffer.append(url+"|");
					}
					// Does nothing when no image is selected.
					startActivity(new Intent(this, ImageDetailsActivity.class).putExtra("images", sBuffer.toString()));
				}
				break;
		}
	}
	@Override
	public void onRightButtonClickListener(View v) {
		super.onRightButtonClickListener(v);
		finish();
	}

	@Override
	public void onResultCallBack(TaskData taskData) {
		super.onResultCallBack(taskData);
    	LogUtils.log(TAG,"------------onResultCallBack-----------");
		switch (taskData.requestCode) {			
			case 1:
				// status 2: photo query finished successfully
				if(taskData.retStatus == 2){
			    	LogUtils.log(TAG,"------------onResultCallBack-----------size="+photoTask.uriArray.size());
			    	// The adapter takes the uriArray of the task that was stored in photoTask
			    	// during onResume.
			    	imageGridAdapter.list=photoTask.uriArray;
			    	imageGridAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
		}		
	}
}
