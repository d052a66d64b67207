/*
 * Base activity for starting network tasks and handling their results on the main thread.
 * startRequestTask wraps the TaskData in a URLTask or MultUploadTask, makes this activity the
 * default callback, may show the shared loading dialog, and queues the task on TaskManager.
 * onResult drops late results, hides the dialog once the task is no longer running, and passes the
 * data to onResultCallBack, which by default shows the error toast. mBaseHandler is a main-thread
 * hook for subclasses, and the class also offers toasts and WebView loading.
 */
package cn.com.pelvitia.ui;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelvitia.ResourceIds.LayoutIds;
import cn.com.pelvitia.ResourceIds.StringIds;
import cn.com.pelvitia.ResourceIds.StyleIds;
import cn.com.pelvitia.ResourceIds.ViewIds;
import cn.com.pelvitia.net.BaseTask;
import cn.com.pelvitia.net.MultUploadTask;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.net.TaskManager;
import cn.com.pelvitia.net.ThreadCallBack;
import cn.com.pelvitia.net.URLTask;

import com.android.tenmin.utils.UtilTools;

/**
 * 所有界面的基类：发起请求、接收结果、提示、加载框、WebView。
 * 结果由 BaseTask 的 ResultHandler 在主线程交给 onResult，再转给 onResultCallBack。
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener, ThreadCallBack {

	private static final long serialVersionUID = 1L;

	/**
	 * Set in onDestroy, and checked by onResult and showLoadingDialog so that late results and
	 * dialogs are skipped.
	 */
	public boolean isDestroy = false;
	public WebView webView;
	public String mUrl;
	/** 为 true 时页面加载完用网页标题做标题 */
	public boolean webViewTitle = false;
	/**
	 * Created on the first showLoadingDialog and reused afterwards.
	 */
	private Dialog mLoadingDialog;

	/** 主线程 Handler：9 调用 requestData()，所有消息再交给 handleMessageSecond */
	public Handler mBaseHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Message 9 runs requestData first and then still reaches handleMessageSecond.
			if (msg.what == 9) {
				requestData();
			}
			handleMessageSecond(msg);
		}
	};

	/**
	 * Called for every message on mBaseHandler, message 9 included.
	 */
	public void handleMessageSecond(Message msg) {
	}

	public void requestData() {
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 发起请求
	 * @param type 1 普通请求，2 上传文件
	 * @param showDialog 是否显示加载框
	 * @param prio 优先级
	 */
	public void startRequestTask(int type, TaskData data, boolean showDialog, int prio) {
		// An existing callback is kept; BaseFragment sets itself here before delegating, so its
		// results go to the fragment.
		if (data.callBack == null) {
			data.callBack = this;
		}
		data.prio = prio;
		BaseTask task = null;
		if (type == 1) {
			task = new URLTask(data);
		} else if (type == 2) {
			task = new MultUploadTask(data);
		}
		// Types other than 1 and 2 return before the dialog opens, so no dialog is left waiting
		// for a result that will not come.
		if (task == null) {
			return;
		}
		if (showDialog) {
			showLoadingDialog();
		}
		TaskManager.getInstance().addTask(task);
	}

	@Override
	public void onResult(TaskData data) {
		// 界面已销毁，丢弃结果
		if (isDestroy) {
			return;
		}
		// retStatus 1 means the task is still running, so a result posted mid-task leaves the
		// dialog open.
		if (data.retStatus != 1) {
			dismissLoadingDialog();
		}
		onResultCallBack(data);
	}

	/**
	 * 子类处理结果。showNetError 时这里提示网络或服务器的错误。
	 */
	public void onResultCallBack(TaskData data) {
		// Subclasses that override this must call showResultError themselves to keep the error
		// toasts.
		showResultError(data);
	}

	/** showNetError 时提示网络或服务器的错误（BaseFragment 也用它） */
	public void showResultError(TaskData data) {
		if (!data.showNetError) {
			return;
		}
		// A transport or parse failure shows data_error when the network is available and
		// network_error when it is not; a parsed reply with a non-zero code shows the server's
		// desc.
		if (data.retStatus != 2) {
			showToast(UtilTools.isNetworkAvailable(this) ? StringIds.data_error : StringIds.network_error);
		} else if (data.responseBean != null && data.responseBean.code != 0) {
			showToast(data.responseBean.desc);
		}
	}

	public void showToast(final String text) {
		// runOnUiThread lets worker threads call this; on the main thread it runs at once.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(BaseActivity.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void showToast(final int resId) {
		showToast(getString(resId));
	}

	public void showLoadingDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The checks run inside the runnable, so a second call does not show the dialog
				// again and a destroyed activity gets no dialog.
				if (isDestroy || (mLoadingDialog != null && mLoadingDialog.isShowing())) {
					return;
				}
				if (mLoadingDialog == null) {
					mLoadingDialog = new Dialog(BaseActivity.this, StyleIds.mask_dialog);
					mLoadingDialog.setContentView(LayoutIds.progress_dialog);
					((TextView) mLoadingDialog.findViewById(ViewIds.text)).setText(StringIds.loading_data);
					// Touches outside do not close the dialog; it stays until dismissLoadingDialog
					// or onDestroy.
					mLoadingDialog.setCanceledOnTouchOutside(false);
				}
				mLoadingDialog.show();
			}
		});
	}

	public void dismissLoadingDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Does nothing when no dialog was ever created or it is already hidden.
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
			}
		});
	}

	/**
	 * 加载网页：打开 JavaScript，页面加载完回调 onPageFinishedSecond
	 */
	public void loadWebView(String url) {
		// webView must already be assigned; each call installs a new WebViewClient in place of the
		// earlier one.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// onPageFinishedSecond is the subclass hook; the webViewTitle flag is not read in
				// this class.
				onPageFinishedSecond(view, url);
			}
		});
		// mUrl keeps the URL requested last, not the page reached after redirects.
		mUrl = url;
		webView.loadUrl(url);
	}

	/**
	 * webview加载完成回掉
	 */
	public void onPageFinishedSecond(WebView view, String url) {
	}

	@Override
	protected void onDestroy() {
		// isDestroy is set first so results still queued on the main thread are dropped. Pending
		// and delayed mBaseHandler messages are then removed.
		isDestroy = true;
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
		mBaseHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
