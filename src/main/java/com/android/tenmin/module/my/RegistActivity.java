/*
 * Phone registration screen. A tap on get_code requests an SMS code, and success starts a
 * countdown kept in the static CommonRequest.mRemainTime. This activity only reads that counter
 * and repaints get_code once a second through MSG_UPDATE messages on mBaseHandler. A tap on btn
 * checks the fields in order and posts a registration, and a zero response code closes the screen.
 * The tip2 link opens the user agreement in BrowserActivity.
 */
package com.android.tenmin.module.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.pelvitia.util.LogUtils;
import cn.com.pelvitia.util.StringUtils;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.BaseTitleActivity;

import com.android.tenmin.R;
import com.android.tenmin.bean.User;
import com.android.tenmin.http.HtmlUtil;
import com.android.tenmin.http.UrlConstant;
import com.android.tenmin.module.other.BrowserActivity;
import com.android.tenmin.utils.CommonRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RegistActivity extends BaseTitleActivity{

    /**
     * Message id for the once-a-second countdown repaint handled in handleMessageSecond.
     */
    private static final int MSG_UPDATE = 11;

    EditText phone, password, code, invite_phone;
    TextView get_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist);
        loadTitileView();
        setTitle("手机注册");
        setRightVisibily(View.GONE);

        phone = (EditText) findViewById(R.id.phone);
        password = (EditText) findViewById(R.id.password);
        code = (EditText) findViewById(R.id.code);
        invite_phone = (EditText) findViewById(R.id.invite_phone);
        get_code = (TextView) findViewById(R.id.get_code);

        get_code.setOnClickListener(this);
        findViewById(R.id.btn).setOnClickListener(this);
        findViewById(R.id.tip2).setOnClickListener(this);

        // The countdown lives in a static field, so a count started on another screen or an
        // earlier visit keeps showing here. Values at Time_Count, or at zero or below, leave the
        // label untouched.
        if(CommonRequest.mRemainTime < CommonRequest.Time_Count && CommonRequest.mRemainTime>0){
            get_code.setText(CommonRequest.mRemainTime + "");
            mBaseHandler.sendEmptyMessageDelayed(MSG_UPDATE, 1000);
        }

    }

    @Override
    public void handleMessageSecond(Message msg) {
        super.handleMessageSecond(msg);
        switch (msg.what) {
            case MSG_UPDATE:
                // Each tick reads the shared counter without changing it. Once it reaches zero the
                // label goes back to its prompt and no further message is queued, which ends the
                // loop.
                if (CommonRequest.mRemainTime <= 0) {
                    get_code.setText("获取验证码");
                } else {
                    get_code.setText(CommonRequest.mRemainTime + "");
                    mBaseHandler.sendEmptyMessageDelayed(MSG_UPDATE, 1000);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tip2) {// 用户使用协议
            startActivity(new Intent(this, BrowserActivity.class)
                    .putExtra("url", HtmlUtil.Regist_Html)
                    .putExtra("title", "《用户使用协议》"));
        } else if (v.getId() == R.id.btn) {// 注册
            String phoneNum = phone.getText().toString();
            String psw = password.getText().toString();
            String smsCode = code.getText().toString();
            String invitePhone = invite_phone.getText().toString();

            // Checks run in order and stop at the first failure: phone, password, SMS code, then
            // the optional referee phone.
            if (!StringUtils.isPhoneNumber(phoneNum)) {
                showToast("请输入正确的手机号");
            }
            else if (!StringUtils.isValidPassword(psw)) {
                showToast("密码长度错误,请使用6-32位密码");
            }
            else if (!StringUtils.isValidCode(smsCode)) {
                showToast("请输入正确的验证码");
            } else if (!StringUtils.isEmpty(invitePhone) && !StringUtils.isPhoneNumber(invitePhone)) {
                showToast("请输入正确的邀请手机号");
            } else {
                TaskData data = new TaskData();
                data.url = UrlConstant.Regist;
                data.callBack = this;
                try {
                    // Only the password is URL-encoded as UTF-8, and it is sent as both password
                    // and confirmPassword; phone, code and referee phone go in as typed.
                    data.paramStr = "phone=" + phoneNum + "&password=" + URLEncoder.encode(psw, "utf-8")
                            + "&confirmPassword=" + URLEncoder.encode(psw, "utf-8") + "&code=" + smsCode + "&refereePhone=" + invitePhone;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                data.requestCode = 1;
                data.resultType = User.class;
                data.showNetError = true;
                startRequestTask(1, data, true, 2);
            }
        } else if (v.getId() == R.id.get_code) {// 获取验证码
            String phoneNum = phone.getText().toString();
            if (!StringUtils.isPhoneNumber(phoneNum)) {
                showToast("请输入正确的手机号");
            } else {
                TaskData data = new TaskData();
                data.url = UrlConstant.RegisterMsg;
                data.callBack = this;
                data.paramStr = "phone=" + phoneNum;
                // Request code 2 routes the reply to the SMS branch in onResultCallBack, apart
                // from the registration reply on code 1.
                data.requestCode = 2;
                data.resultType = User.class;
                data.showNetError = true;
                startRequestTask(1, data, true, 2);
            }
        }
    }

    @Override
    public void onResultCallBack(TaskData data) {
        super.onResultCallBack(data);
        if (data.requestCode == 1) {
            if (data.retStatus == 2) {// 请求成功
                if (data.responseBean.code == 0) {
                    LogUtils.d("Login","----regist success");
                    showToast("注册成功，请登录");
                    finish();
                }

            }
        }else if(data.requestCode == 2){
            if (data.retStatus == 2) {// 请求成功
                if (data.responseBean.code == 0) {
                    showToast(R.string.send_success);
                    // Starts the shared countdown, then an immediate MSG_UPDATE shows the first
                    // value without waiting a second.
                    CommonRequest.getInstance().startRemainTime();
                    mBaseHandler.sendEmptyMessage(MSG_UPDATE);
                }
            }
        }
    }

}
