/*
 * Abstract activity that shows a bottom popup for taking an image from the camera, the gallery or
 * a subclass source, can crop it, and hands the file path to the subclass's upLoadImgData.
 * showUploadWindow must be called first, because it creates the temp directory and the popup that
 * later steps dismiss. Results arrive in onActivityResult: a camera or album result either starts
 * a crop with request code 0x6e or uploads at once, and a crop result saves the returned bitmap to
 * PhotoUtils.cropPhotoPath and uploads that file. Upload outcomes come back through
 * onResultCallBack, which posts a success as MSG_UPLOAD so that uploadComplete runs one second
 * later.
 */
package cn.com.pelvitia.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.com.pelvitia.ResourceIds.LayoutIds;
import cn.com.pelvitia.ResourceIds.StringIds;
import cn.com.pelvitia.ResourceIds.ViewIds;
import cn.com.pelvitia.util.LogUtils;
import cn.com.pelvitia.utils.PhotoUtils;
import cn.com.pelvitia.utils.ImageUtils;
import cn.com.pelvitia.utils.StorageUtils;
import cn.com.pelvitia.net.TaskData;

import java.io.ByteArrayOutputStream;
import java.io.File;

import com.android.tenmin.utils.UtilTools;

public abstract class BaseSelectFileActivity extends BaseWebViewActivity {

	private static final String TAG = "BaseSelectFileActivity";
	public static final int TASK_UPLOAD = 11;
	public static final int MSG_UPLOAD = 11;

	private static final long serialVersionUID = 1L;
	PopupWindow mPopupWindow;
	private Uri mPhotoUri;
	private File mTempDir;
	private String mCurrentPhotoPath;
	/**
	 * When true, camera and album results go through a crop step before upload, and isCircleCrop
	 * is passed to that crop.
	 */
	public boolean needCut = false;
	public boolean isCircleCrop = false;
	public boolean showFiles = true;
	/**
	 * When false, the album button calls selectThird, which subclasses override, in place of the
	 * system picker.
	 */
	public boolean showSystemAlbum = true;

	private final static int CODE_CAMERA = 0x00; // 调用相机
	private final static int CODE_PHOTO = 0x01; // 调用相册
	private final static int CODE_FILES = 0x02; // 调用文件浏览器
	private static final int REQUEST_CODE_CAPTURE_CAMEIA = 1458;

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view.getId() == ViewIds.cancel_bt) {
			if (mPopupWindow != null && mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
		} else if (view.getId() == ViewIds.album_bt) {
			if (showSystemAlbum) {
				Intent intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// CODE_PHOTO is matched as the album result in onActivityResult.
				startActivityForResult(intent, CODE_PHOTO);
			} else {
				selectThird();
			}

		} else if (view.getId() == ViewIds.camera_bt) {
			// CODE_CAMERA and cameraPhotoPath must match the requestCode == CODE_CAMERA branch, which
			// reads the photo from that path.
			PhotoUtils.openCamera(this, PhotoUtils.cameraPhotoPath, CODE_CAMERA);
		}
	}

	public void selectThird() {

	}

	/**
	 * Writes the capture to a file in mTempDir named with the current time. mTempDir is set only
	 * by showUploadWindow, so that must run first.
	 */
	protected void getImageFromCamera() {
		Intent captureImageIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		String fileName = "Temp_camera" + String.valueOf(System.currentTimeMillis());
		 Uri photoUri = Uri.fromFile(new File(mTempDir ,fileName));
		captureImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		mCurrentPhotoPath = photoUri.getPath();
		LogUtils.log(TAG, "---mCurrentPhotoPath=" + mCurrentPhotoPath);
		startActivityForResult(captureImageIntent, REQUEST_CODE_CAPTURE_CAMEIA);
	}

	public void showUploadWindow(View view) {
		UtilTools.isNetworkAvailable(this);
		mTempDir = new File(StorageUtils.getRootDir(), "Temp");
		if (!mTempDir.exists()) {
			mTempDir.mkdirs();
		}
		// The popup and its button listeners are built once and reused. The settings below run on
		// every show, and together with the empty background drawable they let an outside touch
		// dismiss the window.
		if (mPopupWindow == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View addTypeView = inflater.inflate(
					LayoutIds.photo_popupwindow, null);
			Button cameraBt = (Button) addTypeView.findViewById(ViewIds.camera_bt);
			Button albumBt = (Button) addTypeView.findViewById(ViewIds.album_bt);
			Button cancelBt = (Button) addTypeView.findViewById(ViewIds.cancel_bt);
			cameraBt.setOnClickListener(this);
			albumBt.setOnClickListener(this);
			cancelBt.setOnClickListener(this);

			mPopupWindow = new PopupWindow(addTypeView,
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.update();
		mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.log(TAG, "---onActivityResult---requestCode=" + requestCode + ";resultCode=" + resultCode);
		// A cancelled camera or picker uploads nothing and leaves the popup open.
		if (resultCode != Activity.RESULT_CANCELED) {
			try {
				// Crop result: the cropped bitmap comes back in the extras under "data". It is
				// written to the shared crop path, and that file is uploaded.
				if (requestCode == 0x6e) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					LogUtils.log(TAG, "--------------------data.getData()="+data.getData());
					Bitmap bm = (Bitmap) data.getExtras().get("data");
					
					ImageUtils.saveBitmap(bm, PhotoUtils.cropPhotoPath);

					File file = new File(PhotoUtils.cropPhotoPath);
					mPopupWindow.dismiss();
					upLoadImgData(file.getAbsolutePath());
				}
				if (CODE_PHOTO == requestCode) {
					LogUtils.log(TAG, "data="+data);
					// A null intent means nothing was picked, so the method returns and the popup
					// stays open.
					if(data == null){
						return;
					}
					String picPath = null;
					mPhotoUri = data.getData();  
					if (needCut) {
						PhotoUtils.cropImage(this, mPhotoUri, 0x6e,isCircleCrop);
					} else {
							LogUtils.log(TAG, "mPhotoUri="+mPhotoUri);
							picPath = ImageUtils.getImagePath(mPhotoUri);

						mPopupWindow.dismiss();
						upLoadImgData(picPath);
					}
				}
				// The camera wrote straight to PhotoUtils.cameraPhotoPath, so the result intent is
				// not read here.
				if (requestCode == CODE_CAMERA) {
					String picPath = PhotoUtils.cameraPhotoPath;
					if (needCut) {
						PhotoUtils.cropImagePath(this, PhotoUtils.cameraPhotoPath, 0x6e,isCircleCrop);
					} else {
						mPopupWindow.dismiss();
						upLoadImgData(picPath);
					}
				}
			} catch (Exception e) {
				// Any exception while reading, saving or cropping closes the popup and shows the
				// upload failure toast in place of a crash.
				e.printStackTrace();
				closeWindow();
				showToast(StringIds.upload_image_fail);
			}
		}
	}

	public void closeWindow() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	public abstract void upLoadImgData(String imgPath);

	@Override
	public void onResultCallBack(TaskData data) {
		LogUtils.log(TAG, "--------  onResultCallBack  isDestroy="+isDestroy+";requestCode="+data.requestCode+";resStatus="+data.retStatus+";status="+data.status+";progress="+data.progress);
		// Results that arrive after isDestroy is set are ignored, so no dialog or toast is
		// touched.
		if (isDestroy) {
			return;
		}
		if (data.requestCode == TASK_UPLOAD) {
			// retStatus 1 keeps the loading dialog showing, and any other value dismisses it.
			if(data.retStatus != 1){
				dismissLoadingDialog();
			}
			// status 4 with response code 0 posts MSG_UPLOAD carrying the TaskData. A nonzero code
			// or status 5 shows the failure toast, and any other status does nothing.
			if (data.status == 4) {
				if (data.responseBean.code == 0) {
					LogUtils.log(TAG, "--------  onResultCallBack  code="+data.responseBean.code);
					Message message = mBaseHandler.obtainMessage();
					message.obj = data;
					message.what = MSG_UPLOAD;
					mBaseHandler.sendMessageDelayed(message, 1000);

				} else {
					showToast(StringIds.upload_image_fail);
				}
			} else if (data.status == 5) {
				showToast(StringIds.upload_image_fail);
			}

		}
	}

	@Override
	public void handleMessageSecond(Message msg) {
		// The parent handles the message first. MSG_UPLOAD and TASK_UPLOAD share the value 11, but
		// one is a Handler what and the other a task requestCode, so they do not collide.
		super.handleMessageSecond(msg);
		switch (msg.what) {
		case MSG_UPLOAD:
			uploadComplete((TaskData) msg.obj);
			break;

		default:
			break;
		}
	}

	public abstract void uploadComplete(TaskData info);

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
