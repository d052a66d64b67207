/*
 * Fragment counterpart of BaseActivity. onAttach keeps the host cast to BaseActivity, and requests
 * go through it with this fragment as the default callback, so ResultHandler returns results to
 * this onResult. onCreateView returns a view group the subclass built earlier, detaching it from
 * any old parent so the same view survives replacement. The loading dialog and error toasts belong
 * to the host activity, and results are dropped once the fragment is no longer added.
 */
package cn.com.pelvitia.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.net.ThreadCallBack;

/**
 * Fragment 基类：子类把布局放进 mViewGroup（只生成一次），请求与结果的处理同 BaseActivity。
 */
public class BaseFragment extends Fragment implements View.OnClickListener, ThreadCallBack {

	private static final long serialVersionUID = 1L;

	public ViewGroup mViewGroup;
	public Context mContext;
	public BaseActivity mBaseActivity;

	/** 主线程 Handler：9 调用 requestData()，所有消息再交给 handleMessageSecond */
	public Handler mBaseHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 9) {
				requestData();
			}
			handleMessageSecond(msg);
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
		// A host that is not a BaseActivity makes this cast throw ClassCastException.
		mBaseActivity = (BaseActivity) activity;
	}

	/**
	 * 返回 mViewGroup；Fragment 被再次 replace 时先把它从旧的父布局取下
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without this removal, handing back a view that still has a parent makes the container's
		// addView throw, for example after the fragment is replaced and re-added.
		if (mViewGroup != null && mViewGroup.getParent() != null) {
			((ViewGroup) mViewGroup.getParent()).removeView(mViewGroup);
		}
		// If mViewGroup is still null, the fragment has no view.
		return mViewGroup;
	}

	/** support-v4 r7 的 Fragment 没有 getContext() */
	public Context getContext() {
		return mContext;
	}

	public void handleMessageSecond(Message msg) {
	}

	public void requestData() {
	}

	@Override
	public void onClick(View v) {
	}

	/** 同 BaseActivity.startRequestTask，callBack 默认为本 Fragment */
	public void startRequestTask(int type, TaskData data, boolean showDialog, int prio) {
		if (data.callBack == null) {
			// Setting this before delegating stops BaseActivity.startRequestTask from making the
			// activity the callback.
			data.callBack = this;
		}
		mBaseActivity.startRequestTask(type, data, showDialog, prio);
	}

	@Override
	public void onResult(TaskData data) {
		// Fragment 已离开界面，丢弃结果
		if (mBaseActivity == null || !isAdded()) {
			// Results are dropped before the first attach and whenever isAdded is false, such as
			// after removal.
			return;
		}
		// Same rule as the activity: the dialog is hidden unless retStatus is still 1.
		if (data.retStatus != 1) {
			mBaseActivity.dismissLoadingDialog();
		}
		onResultCallBack(data);
	}

	/** 子类处理结果。showNetError 时这里提示网络或服务器的错误（同 BaseActivity） */
	public void onResultCallBack(TaskData data) {
		// Relies on mBaseActivity, which onResult has already checked for null.
		mBaseActivity.showResultError(data);
	}

	public void showToast(int resId) {
		if (mBaseActivity != null) {
			mBaseActivity.showToast(resId);
		}
	}

	@Override
	public void onDestroy() {
		// Delayed messages, including a pending requestData, are dropped when the fragment is
		// destroyed.
		mBaseHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
