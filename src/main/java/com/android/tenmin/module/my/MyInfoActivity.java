/*
 * Shows the signed-in user's profile and sends each field to its own edit path. Each resume queues
 * a delayed message on mBaseHandler, and the overridden requestData calls getInfo. getInfo's
 * TASK_INFO result fills the avatar and seven text rows and is kept in user. Row clicks are
 * ignored until user is loaded. Most rows open a separate edit screen; the avatar row opens the
 * upload window, whose uploadComplete saves the new picture name and reloads. The WeChat row sends
 * an auth request whose code comes back through onFinish and is bound on the server.
 */
package com.android.tenmin.module.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelvitia.util.LogUtils;
import cn.com.pelvitia.util.StringUtils;
import cn.com.pelvitia.net.TaskData;

import com.android.tenmin.AppApplication;
import com.android.tenmin.R;
import com.android.tenmin.bean.Upload;
import com.android.tenmin.bean.User;
import com.android.tenmin.bean.WxUserInfo;
import com.android.tenmin.http.UrlConstant;
import com.android.tenmin.module.BaseUploadActivity;
import com.android.tenmin.wxapi.WXEntryActivity;
import com.android.tenmin.wxapi.WXEntryListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class MyInfoActivity extends BaseUploadActivity implements WXEntryListener {
    private static final String TAG = "MyInfoActivity";
    static final int MSG_MODIFY = 11;
    /**
     * Request codes that onResultCallBack switches on; each outgoing TaskData below carries one of
     * them.
     */
    static final int TASK_INFO = 12;
    static final int TASK_MODIFY = 13;
    static final int TASK_WxBind = 14;

    ImageView head;
    TextView name1;
    TextView name2;
    TextView name3;
    TextView name4;
    TextView name5;
    TextView name6;
    TextView name7;

    /**
     * Last profile returned by TASK_INFO; it is null until the first load succeeds, and onClick
     * does nothing while it is null.
     */
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_info);

        loadTitileView();
        setTitle(R.string.edit);
        setRightVisibily(View.GONE);

        findViewById(R.id.head_lay).setOnClickListener(this);
        findViewById(R.id.m1_lay).setOnClickListener(this);
        findViewById(R.id.m2_lay).setOnClickListener(this);
        findViewById(R.id.m3_lay).setOnClickListener(this);
        findViewById(R.id.m4_lay).setOnClickListener(this);
        findViewById(R.id.m5_lay).setOnClickListener(this);
        findViewById(R.id.m6_lay).setOnClickListener(this);
        findViewById(R.id.m7_lay).setOnClickListener(this);

        head = (ImageView) findViewById(R.id.head);
        name1 = (TextView) findViewById(R.id.name1);
        name2 = (TextView) findViewById(R.id.name2);
        name3 = (TextView) findViewById(R.id.name3);
        name4 = (TextView) findViewById(R.id.name4);
        name5 = (TextView) findViewById(R.id.name5);
        name6 = (TextView) findViewById(R.id.name6);
        name7 = (TextView) findViewById(R.id.name7);

        // Inherited flags, set to true here before the avatar row can open the upload window.
        needCut = true;
        isCircleCrop = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the return from an edit screen opened below, queues message 9 on
        // the base handler with a 200 ms delay instead of calling getInfo directly.
        mBaseHandler.sendEmptyMessageDelayed(9, 200);
    }

    @Override
    public void requestData() {
        super.requestData();

        // getInfo is also called after a successful picture change, so both paths load the profile
        // the same way.
        getInfo();
    }

    private void getInfo() {
        LogUtils.d(TAG, "--------getInfo---------");
        TaskData data = new TaskData();
        data.url = UrlConstant.UserInfo;
        data.callBack = this;
        data.requestCode = TASK_INFO;
        // resultType makes the response data arrive as a User, which the TASK_INFO branch casts
        // without a check.
        data.resultType = User.class;
        data.showNetError = true;
        startRequestTask(1, data, true, 0);
    }

    @Override
    public void uploadComplete(TaskData data) {
        LogUtils.d(TAG, "--------uploadComplete---------");
        // The upload result's fileNames value is sent as the pic field; the TASK_MODIFY reply then
        // triggers a full reload.
        Upload upload = (Upload) data.responseBean.data;
        TaskData t = new TaskData();
        t.url = UrlConstant.EditUserInfo;
        // No resultType is set, because the TASK_MODIFY branch only checks the code and then
        // refetches.
        t.paramStr = "pic=" + upload.fileNames;
        t.requestCode = TASK_MODIFY;
        t.callBack = this;
        startRequestTask(1, t, true, 0);
    }

    @Override
    public void onResultCallBack(TaskData data) {
        super.onResultCallBack(data);
        LogUtils.d(TAG, "--------  onResultCallBack requestCode=" + data.requestCode + ";status=" + data.status);
        switch (data.requestCode) {
            case TASK_INFO: {
                // Fields are read only when retStatus is 2 and the response code is 0; any other
                // result leaves the rows as they were.
                if (data.retStatus == 2) {
                    if (data.responseBean.code == 0) {
                        user = (User) data.responseBean.data;

                        // Every text row falls back to the same placeholder when its value is
                        // empty, so text from an earlier load is always overwritten; the avatar is
                        // the exception, since an empty pic calls nothing and the previous image
                        // stays.
                        if (StringUtils.isEmpty(user.name))
                            name1.setText("未设置");
                        else
                            name1.setText(user.name);

                        if (!StringUtils.isEmpty(user.pic))
                            ImageLoader.getInstance().displayImage(user.pic, head, AppApplication.headOptions);

                        // sex is coded as 1 or 2; any other value, such as 0, shows the
                        // placeholder.
                        if (user.sex == 1)
                            name2.setText("男");
                        else if (user.sex == 2)
                            name2.setText("女");
                        else
                            name2.setText("未设置");

                        // An age of 0 or below counts as unset; an age of 25 is shown as the text
                        // "25".
                        if (user.age > 0)
                            name3.setText(user.age + "");
                        else
                            name3.setText("未设置");

                        if (!StringUtils.isEmpty(user.xingzuo))
                            name4.setText(user.xingzuo);
                        else
                            name4.setText("未设置");

                        if (!StringUtils.isEmpty(user.position))
                            name5.setText(user.position);
                        else
                            name5.setText("未设置");

                        if (!StringUtils.isEmpty(user.wxName))
                            name6.setText(user.wxName);
                        else
                            name6.setText("未设置");

                        if (!StringUtils.isEmpty(user.signature))
                            name7.setText(user.signature);
                        else
                            name7.setText("未设置");
                    }
                }
                break;
            }
            case TASK_MODIFY:
                if (data.retStatus == 2) {
                    if (data.responseBean.code == 0) {
                        // A successful picture change does not patch the screen locally; the whole
                        // profile is fetched again so the avatar row shows the server's picture
                        // URL.
                        getInfo();
                    }
                }
                break;
            case TASK_WxBind:
                if (data.retStatus == 2) {
                    if (data.responseBean.code == 0) {
                        WxUserInfo wxUser = (WxUserInfo) data.responseBean.data;
                        // Only the visible row is updated from the bind reply; user keeps its
                        // earlier wxName until the next TASK_INFO load.
                        name6.setText(wxUser.nickname);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks before the first successful load are dropped, including the base class handling
        // in super.onClick, because every edit screen is seeded from user.
        if (user != null) {
            super.onClick(v);
            switch (v.getId()) {
                case R.id.head_lay:
                    showUploadWindow(v);
                    break;
                case R.id.m1_lay:
                    // Each edit screen gets the current value as an extra; the age row passes
                    // birthday rather than age.
                    startActivity(new Intent(this, NicknameActivity.class).putExtra("name", user.name));
                    break;
                case R.id.m2_lay:
                    startActivity(new Intent(this, GenderActivity.class).putExtra("sex", user.sex));
                    break;
                case R.id.m3_lay:
                    startActivity(new Intent(this, AgeActivity.class).putExtra("birthday", user.birthday));
                    break;
                case R.id.m5_lay:
                    startActivity(new Intent(this, LocationActivity.class));
                    break;
                case R.id.m7_lay:
                    // The signature reuses the nickname editor; type 1 switches it to the
                    // signature title and field.
                    startActivity(new Intent(this, NicknameActivity.class).putExtra("name", user.signature).putExtra("type", 1));
                    break;
                case R.id.m6_lay:
                    onClickWeChatLogin();
                    break;
            }
        }
    }

    /**
     * 登录微信
     */
    private void onClickWeChatLogin() {
        // Without the WeChat app installed, a toast is shown and no request is sent.
        if (!AppApplication.iwxapi.isWXAppInstalled()) {
            showToast("您手机尚未安装微信，请安装后再登录");
        } else {
            // The listener is registered before sendReq so it is in place when WXEntryActivity
            // reports back; onFinish removes it again.
            WXEntryActivity.registerListener(this);
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks WeChat for an authorization code that allows reading the user's
            // profile; the state string is forwarded to the server together with that code.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_state";
            AppApplication.iwxapi.sendReq(req);

        }
    }

    @Override
    public void onFinish(String code, String state) {
        // The listener is removed before anything else, so a later auth request needs another
        // click to register it again.
        WXEntryActivity.unregisterListener(this);
        LogUtils.d(TAG, "---onFinish----code=" + code + ";state=" + state);
        // An empty code or state sends nothing and the row keeps its old text; with both present
        // they are posted to the bind endpoint, for example as code=abc&state=wechat_sdk_state.
        if (!StringUtils.isEmpty(code) && !StringUtils.isEmpty(state)) {
            TaskData t = new TaskData();
            t.url = UrlConstant.WxBind;
            t.paramStr = "code=" + code + "&state=" + state;
            t.requestCode = TASK_WxBind;
            t.resultType = WxUserInfo.class;
            t.callBack = this;
            startRequestTask(1, t, true, 0);
        }
    }

}
