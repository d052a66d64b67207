/*
 * Full-screen image viewer that takes a '|'-separated list of image URLs from the intent, builds
 * one pager page for each non-empty URL and opens at the given index. Each page loads its image
 * through the shared image loader, and tapping an image or the back view closes the activity. The
 * save view downloads the current page's URL to external storage through a DownloadTask. When that
 * task reports retStatus 2, a media scan is sent and a toast shows the path. onPageSelected keeps
 * current and both counters in step with the pager.
 */
package cn.com.pelvitia.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelvitia.BasicApplication;
import cn.com.pelvitia.ResourceIds.LayoutIds;
import cn.com.pelvitia.ResourceIds.ViewIds;
import cn.com.pelvitia.utils.FileNameUtils;
import cn.com.pelvitia.util.LogUtils;
import cn.com.pelvitia.util.StringUtils;
import cn.com.pelvitia.net.DownloadTask;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.net.TaskManager;

import java.io.File;
import java.util.ArrayList;

public class ImageDetailsActivity extends BaseActivity implements OnPageChangeListener, OnClickListener {

	private static final long serialVersionUID = 1L;
	String TAG = "ImageDetailsActivity";
	private Bitmap bitmap;
	public ViewPager mViewPager;
	BannerAdapter mAdapter;
	TextView mCountView;
	ArrayList<View> viewList = new ArrayList<View>();
	/**
	 * current is the selected page and indexes imagesArr for save. mCount is the number of pages
	 * built, not the number of split entries.
	 */
	int current = 0, mCount;
	String[] imagesArr;// 图片地址数组
	View mHeader;
	boolean showHeader;
	TextView number,save;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏顶部标题
		setContentView(LayoutIds.image_detail_main);
		mHeader = findViewById(ViewIds.header);
		number = (TextView) findViewById(ViewIds.number);
		save = (TextView) findViewById(ViewIds.save);
		mCountView = (TextView) findViewById(ViewIds.count);
		findViewById(ViewIds.back).setOnClickListener(this);
		mViewPager = (ViewPager) findViewById(ViewIds.images);
		mViewPager.setOnPageChangeListener(this);
		mAdapter = new BannerAdapter();

		// The header shows unless the caller passes showHeader false.
		showHeader = getIntent().getBooleanExtra("showHeader", true);
		if (showHeader) {
			mHeader.setVisibility(View.VISIBLE);
		} else {
			mHeader.setVisibility(View.GONE);
		}
		
		String images = getIntent().getStringExtra("images");
		int index = getIntent().getIntExtra("index", 0);
		
		if (!StringUtils.isEmpty(images)) {
			// The bar is escaped because split takes a regular expression, and a bare "|" would
			// split between every character.
			imagesArr = images.split("\\|");
		}
		if (imagesArr != null && imagesArr.length > 0) {
			LogUtils.log(TAG, "--------imagesArr.size="+imagesArr.length);
			for (int i = 0; i < imagesArr.length; i++) {
				// Blank entries create no page, so mCount counts only real pages. For example,
				// "a||b" gives 2 pages. Each page's URL moves to imagesArr[page] for save.
				if(StringUtils.isEmpty(imagesArr[i])){
					continue;
				}
				downFile(imagesArr[i]);
				imagesArr[mCount] = imagesArr[i];
				mCount++;
			}
		}
		LogUtils.log(TAG, "------------viewList size="+viewList.size());

		mAdapter.mViews = viewList;
		mViewPager.setAdapter(mAdapter);
		mViewPager.setCurrentItem(index);
		if (showHeader) {
			// The counters start from the requested index; for example, index 2 with 5 pages shows
			// "3/5".
			mCountView.setText((index + 1) + "/" + mCount);
		}
		number.setText((index + 1) + "/" + mCount);
		save.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				download(imagesArr[current]);
			}
		});
	}
	static final int TASK_DOWNLOAD = 11;
	public void download(String url) {
		TaskData info = new TaskData();
		info.url = url;
		// The file goes to the root of external storage, with a generated name and the extension
		// taken from the URL.
		info.filePath = Environment.getExternalStorageDirectory() +"/"+FileNameUtils.createFileName()+"."+ FileNameUtils.getExtension(url);
	    info.callBack = this;
	    info.requestCode = TASK_DOWNLOAD;
		DownloadTask task = new DownloadTask(info);
		if (task != null) {
			TaskManager.getInstance().addTask(task);
		}
	}
	@Override
	public void onResultCallBack(TaskData data) {
		super.onResultCallBack(data);
		switch (data.requestCode) {
		case TASK_DOWNLOAD:
			if(data.retStatus == 2){
				// The scan broadcast adds the saved file to the media store, so gallery apps can
				// find it.
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(new File(data.filePath))));
				showToast("下载完成，路径"+data.filePath);
			}
			break;

		default:
			break;
		}
	}
	public void downFile(String url) {
		
		LogUtils.log(TAG, "-----downFile-url="+url);
		 View imageLayout = View.inflate(this, LayoutIds.load_image, null);
		 ImageView view = (ImageView) imageLayout.findViewById(ViewIds.zoomImage);
		 // Each image's click listener is this activity, so tapping any picture finishes the
		 // viewer.
		 view.setOnClickListener(this);
		 BasicApplication.imageLoader.displayImage(url,view,BasicApplication.options);
		 viewList.add(imageLayout);
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		if (bitmap != null)
			bitmap.recycle();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		if (showHeader) {
			mCountView.setText((position + 1) + "/" + mCount);
		}
		current = position;
		number.setText((position + 1) + "/" + mCount);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		finish();

	}
}
