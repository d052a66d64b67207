// Stand-in for the old WeChat OpenSDK's WXAPIFactory (com.tencent.mm.sdk.openapi) and the WeChat app behind it.
// WeChat counts as installed when the package com.tencent.mm is. Sign-in (SendAuth) answers the app's
// <package>.wxapi.WXEntryActivity with a fresh auth code; pay (PayReq) answers <package>.wxapi.WXPayEntryActivity
// with -1 (unpaid) unless test code sets testPaid.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.security.SecureRandom;

public final class WXAPIFactory {

    /** 支付是否成功。只有测试代码可以设为 true；否则支付一律是未付（errCode -1）。 */
    public static boolean testPaid = false;

    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String EXTRA_COMMAND = "wx_stand_in.command";
    private static final String EXTRA_ERR_CODE = "wx_stand_in.err_code";
    private static final String EXTRA_CODE = "wx_stand_in.code";
    private static final String EXTRA_STATE = "wx_stand_in.state";
    private static final SecureRandom random = new SecureRandom();

    private WXAPIFactory() {
    }

    /**
     * checkSignature is ignored here, while in the SDK it makes the API verify the WeChat app's
     * signature before use.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext(), appId);
    }

    private static final class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!isWXAppInstalled()) {
                return false;
            }
            // Unlike the SDK, which returns false when a request fails its own checkArgs, this
            // stub sends any SendAuth.Req or PayReq as it is. Sign-in always answers errCode 0,
            // while through WeChat the user can cancel or deny it, which gives a negative code.
            String page;
            Intent answer = new Intent().putExtra(EXTRA_COMMAND, req.getType());
            if (req instanceof SendAuth.Req) {
                page = "WXEntryActivity";
                byte[] code = new byte[16];
                random.nextBytes(code);
                StringBuilder hex = new StringBuilder();
                for (byte b : code) {
                    hex.append(String.format("%02x", b & 0xff));
                }
                answer.putExtra(EXTRA_ERR_CODE, 0).putExtra(EXTRA_CODE, hex.toString())
                        .putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
            } else if (req instanceof PayReq) {
                page = "WXPayEntryActivity";
                answer.putExtra(EXTRA_ERR_CODE, testPaid ? 0 : -1);
            } else {
                return false;
            }
            String pkg = context.getPackageName();
            answer.setComponent(new ComponentName(pkg, pkg + ".wxapi." + page));
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_COMMAND)) {
                return false;
            }
            BaseResp resp;
            switch (intent.getIntExtra(EXTRA_COMMAND, 0)) {
                case ConstantsAPI.COMMAND_SENDAUTH:
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(EXTRA_CODE);
                    auth.state = intent.getStringExtra(EXTRA_STATE);
                    resp = auth;
                    break;
                case ConstantsAPI.COMMAND_PAY_BY_WX:
                    resp = new PayResp();
                    break;
                default:
                    return false;
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
            handler.onResp(resp);
            return true;
        }
    }
}
