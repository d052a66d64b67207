/*
 * Password reset screen, reached by phone number and SMS code. get_code asks the same RegisterMsg
 * endpoint used for sign-up codes and, on success, starts the countdown kept in the static
 * CommonRequest.mRemainTime, which MSG_UPDATE repaints each second. btn checks the form and posts
 * to ChangePassword, closing the screen on a zero response code. Both requests share one
 * onResultCallBack, split by request codes 1 and 2.
 */
package com.android.tenmin.module.my;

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
import com.android.tenmin.http.UrlConstant;
import com.android.tenmin.utils.CommonRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SetPasswordActivity extends BaseTitleActivity{

    /**
     * Message id for the once-a-second repaint of the countdown label.
     */
    private static final int MSG_UPDATE = 11;

    EditText phone, password,again_password, code;
    TextView get_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_password);
        loadTitileView();
        setTitle("设置新密码");
        setRightVisibily(View.GONE);

        phone = (EditText) findViewById(R.id.phone);
        password = (EditText) findViewById(R.id.password);
        again_password = (EditText) findViewById(R.id.again_password);
        code = (EditText) findViewById(R.id.code);
        get_code = (TextView) findViewById(R.id.get_code);

        get_code.setOnClickListener(this);
        findViewById(R.id.btn).setOnClickListener(this);

        // Resumes the label when a countdown started elsewhere is still running: only values
        // strictly between zero and Time_Count are shown.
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
                // The handler reads the shared counter and never decrements it. At zero it
                // restores the prompt and stops re-queuing, which ends the loop.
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
        if (v.getId() == R.id.btn) {// 设置新密码
            String phoneNum = phone.getText().toString();
            String psw = password.getText().toString();
            String againPsw = again_password.getText().toString();
            String smsCode = code.getText().toString();
            // Checks stop at the first failure and run in this order: phone, SMS code, password
            // length, then the repeat match. A mismatch is therefore only reported after the other
            // fields pass.
            if (!StringUtils.isPhoneNumber(phoneNum)) {
                showToast("请输入正确的手机号");
            }else if (!StringUtils.isValidCode(smsCode)) {
                showToast("请输入正确的验证码");
            }else if (!StringUtils.isValidPassword(psw)) {
                showToast("密码长度错误,请使用6-32位密码");
            }else if (!psw.equals(againPsw)) {
                showToast("两次密码不一样");
            } else {
                TaskData data = new TaskData();
                data.url = UrlConstant.ChangePassword;
                data.callBack = this;
                // psw is sent for both password fields, as it has just been checked to equal againPsw.
                try {
                    // Only the password is URL-encoded as UTF-8; phone and code are appended as
                    // typed.
                    data.paramStr = "phone=" + phoneNum + "&password=" + URLEncoder.encode(psw, "utf-8")
                            + "&confirmPassword=" + URLEncoder.encode(psw, "utf-8") + "&code=" + smsCode;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                data.requestCode = 1;
                data.resultType = User.class;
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
                // Code 2 sends the reply to the SMS branch below rather than to the reset branch
                // on code 1.
                data.requestCode = 2;
                data.resultType = User.class;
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
                    LogUtils.d("Login","----set password success");
                    // A non-zero code or a failed status leaves the screen open, with no toast
                    // from this method.
                    showToast(R.string.set_success);
                    finish();
                }

            }
        }else if(data.requestCode == 2){
            if (data.retStatus == 2) {// 请求成功
                if (data.responseBean.code == 0) {
                    showToast(R.string.send_success);
                    // Starting the shared countdown and then sending MSG_UPDATE at once paints the
                    // first value right away; later ticks follow at 1000 ms.
                    CommonRequest.getInstance().startRemainTime();
                    mBaseHandler.sendEmptyMessage(MSG_UPDATE);
                }
            }
        }
    }

}
