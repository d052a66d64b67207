/*
 * Logs a user in by phone number and password, then opens the main navigation screen. onClick
 * checks both fields and sends the login request; it also opens the registration and
 * password-reset screens. On a success reply, onResultCallBack saves the user id, token, name and
 * picture to preferences and to the LoginUser singleton, and sets up the chat token and push
 * alias. It then posts MSG_START with a one-second delay, and handleMessageSecond opens
 * NavigationActivity and closes this screen.
 */
package com.android.tenmin.module.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import cn.com.pelvitia.util.LogUtils;
import cn.com.pelvitia.util.PrefKeys;
import cn.com.pelvitia.util.PrefUtils;
import cn.com.pelvitia.util.StringUtils;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.BaseTitleActivity;

import com.android.tenmin.LoginUser;
import com.android.tenmin.R;
import com.android.tenmin.bean.User;
import com.android.tenmin.http.UrlConstant;
import com.android.tenmin.module.NavigationActivity;
import com.android.tenmin.utils.CommonRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * @description：   用户登录
 *
 */
public class LoginActivity extends BaseTitleActivity {

    EditText phone, password;

    /**
     * Handled by the base handler through handleMessageSecond; it is posted only after a
     * successful login.
     */
    public static final int MSG_START = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // The activity itself is the click listener for all three buttons, and onClick tells them
        // apart by view id.
        findViewById(R.id.login).setOnClickListener(this);
        phone = (EditText)findViewById(R.id.phone);
        password = (EditText)findViewById(R.id.password);
        findViewById(R.id.find_password).setOnClickListener(this);
        findViewById(R.id.regist).setOnClickListener(this);
    }

    @Override
    public void handleMessageSecond(Message msg) {
        super.handleMessageSecond(msg);
        switch (msg.what) {
            case MSG_START:
                startActivity(new Intent(this, NavigationActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.login) {
            String ph = phone.getText().toString();
            String psw = password.getText().toString();
            // The phone is checked before the password; the first check that fails shows a toast
            // and stops before any request is sent.
            if (!StringUtils.isPhoneNumber(ph)) {
                showToast("请输入正确的手机号");
                return;
            }
            if (!StringUtils.isValidPassword(psw)) {
                showToast("密码长度错误,请使用6-32位密码");
                return;
            }
            TaskData taskData = new TaskData();
            taskData.url = UrlConstant.Login;
            taskData.callBack = this;
            try {
                // The password is URL-encoded as UTF-8 so characters such as & or = cannot break
                // the form string. Every Java platform supports UTF-8, so the catch below does not
                // run in practice.
                taskData.paramStr = "name="+ph+"&password="+URLEncoder.encode(psw,"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            taskData.requestCode = 1;
            // Lets the reply's responseBean.data be cast to User in onResultCallBack.
            taskData.resultType = User.class;
            taskData.showNetError = true;
            startRequestTask(1, taskData, true, 2);
        } else if (v.getId() == R.id.regist) {
            startActivity(new Intent(this, RegistActivity.class));
        } else if (v.getId() == R.id.find_password) {
            startActivity(new Intent(this, SetPasswordActivity.class));
        }
    }

    @Override
    public void onResultCallBack(TaskData taskData) {
        super.onResultCallBack(taskData);
        // the response carries the user token, so only the status is logged
        LogUtils.log("LoginActivity", "---taskData retStatus="+taskData.retStatus);
        switch (taskData.requestCode) {
            case 1:
                // Only retStatus 2 with code 0 counts as success; any other reply leaves the user
                // on this screen.
                if (taskData.retStatus == 2) {
                    if (taskData.responseBean.code == 0) {

                        User user = (User)taskData.responseBean.data;
                        // Preferences keep the login across app restarts, while LoginUser holds
                        // the in-memory copy for this process.
                        PrefUtils.putString(this, PrefKeys.USER_FILE, PrefKeys.USER_ID, user.uid);
                        PrefUtils.putString(this, PrefKeys.USER_FILE, PrefKeys.TOKEN, user.token);
                        PrefUtils.putString(this, PrefKeys.USER_FILE, PrefKeys.USER_NAME, user.name);
                        PrefUtils.putString(this, PrefKeys.USER_FILE, PrefKeys.USER_HEAD, user.pic);

                        LoginUser.getInstance().name = user.name;
                        LoginUser.getInstance().head = user.pic;
                        LoginUser.getInstance().setToken(user.token);
                        LoginUser.getInstance().setUserId(user.uid);
                        // These requests run after LoginUser has received the token and user id.
                        CommonRequest.getInstance().getRongToken();
                        CommonRequest.getInstance().setJpushAlias(user.uid);
                        // Navigation waits 1000 ms after the data is stored.
                        mBaseHandler.sendEmptyMessageDelayed(MSG_START, 1000);
                    }
                }
                break;
        }
    }
}
