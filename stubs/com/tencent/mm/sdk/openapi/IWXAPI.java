// Stand-in for the old WeChat OpenSDK's IWXAPI (com.tencent.mm.sdk.openapi).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** 未装微信或请求不受支持时返回 false */
    boolean sendReq(BaseReq req);

    /** 把微信回到 <包名>.wxapi.* 页面的 intent 还原成应答交给 handler；不是微信的 intent 返回 false */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
