/*
 * Starts a WeChat payment from an Order and reacts to the outcome that WXPayEntryActivity reports
 * back. pay registers this activity as the listener, copies the order's signed fields into a
 * PayReq, and sends it only when WeChat is installed. WXPayEntryActivity later calls onFinish with
 * the result code, which shows a toast and decides whether to unregister and close.
 */
package com.android.tenmin.module;

import android.widget.Toast;

import cn.com.pelvitia.util.LogUtils;
import cn.com.pelvitia.ui.BaseTitleActivity;

import com.android.tenmin.R;
import com.android.tenmin.bean.Order;
import com.android.tenmin.wxapi.WXPayEntryActivity;
import com.android.tenmin.wxapi.WXPayEntryListener;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class BasePayActivity extends BaseTitleActivity implements
		WXPayEntryListener {
	static String TAG = BasePayActivity.class.getSimpleName();
	private static final long serialVersionUID = 1L;
	private static final int MSG_RQF_PAY = 3;
	public static IWXAPI mWX_api = null;
	public boolean needFinish = false;
	public boolean needJumpOrder=false;
	public int orderId;

	public void pay(Order order) {
		WXPayEntryActivity.registerListener(this);
		LogUtils.debug(TAG, "-----------------------pay---------------------prepayId="+order.prepayId);
		PayReq req = new PayReq();
		req.appId = order.appId;
		req.partnerId = order.partnerid;
		req.prepayId = order.prepayId;
		req.packageValue = order.packageName;
		req.nonceStr = order.nonce;
		req.timeStamp = order.timestamp;
		req.sign = order.signature;
		// mWX_api is static and is built only once, with the first order's appId and this activity
		// as the context; later orders reuse it.
		if (mWX_api == null) {
			mWX_api = WXAPIFactory.createWXAPI(this, order.appId, true);
		}
		if (mWX_api.isWXAppInstalled()) {
			LogUtils.debug(TAG, "-----------------------pay---------isWXAppInstalled----");

			mWX_api.sendReq(req);
		} else {
			showToast(R.string.webchat_not_install);
		}
	}
	
	 @Override
	 public void onResume() {
		 super.onResume();
		 LogUtils.debug(TAG, "-----------------------onResume-------------");
	 }

	@Override
	public void onFinish(int errCode) {
		LogUtils.debug(TAG, "-----------------------onFinish---------------------code="+errCode);
		if (errCode == 0) {

			WXPayEntryActivity.unregisterListener(this);
			Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
			finish();
		} else if (errCode == -1 || errCode == -2) {
			Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
			if(needFinish) {
				WXPayEntryActivity.unregisterListener(this);
				finish();
			}
		}
		// Any code, success included, also unregisters here when needJumpOrder is set.
		if(needJumpOrder) WXPayEntryActivity.unregisterListener(this);
	}

}
