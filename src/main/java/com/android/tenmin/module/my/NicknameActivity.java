/*
 * Edits one text field of the profile: the nickname, or the signature when the screen is started
 * with type 1. The field starts from the value passed in the name extra. The save button
 * URL-encodes the input and posts it to the profile-edit endpoint, and a successful reply closes
 * the screen.
 */
package com.android.tenmin.module.my;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.com.pelvitia.util.StringUtils;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.BaseTitleActivity;

import com.android.tenmin.R;
import com.android.tenmin.http.UrlConstant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NicknameActivity extends BaseTitleActivity {
    EditText nameInput;
    int type = 0;//0=昵称 1=签名
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_info_nickname);
        
        loadTitileView();
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            setTitle("签名");
        } else {
            setTitle(R.string.nickname);
        }
        setRightButtonText("保存");

        nameInput = (EditText) findViewById(R.id.m1);

        nameInput.setText(getIntent().getStringExtra("name"));
    }
    
    private void editInfo() {
        String name = nameInput.getText().toString();
        // Empty input sends nothing and the screen stays open.
        if (!StringUtils.isEmpty(name)) {
            TaskData t = new TaskData();
            t.url = UrlConstant.EditUserInfo;
            try {
                if (type == 1) {
                    // Input is URL-encoded as UTF-8 because it goes into a form string; for
                    // example, "a b&c" becomes "a+b%26c", which keeps the & from splitting the
                    // parameters.
                    t.paramStr = "signature=" + URLEncoder.encode(nameInput.getText().toString(), "utf-8");
                } else {
                    t.paramStr = "name=" + URLEncoder.encode(nameInput.getText().toString(), "utf-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // 12 is the code that onResultCallBack below matches.
            t.requestCode = 12;
            t.showNetError = true;
            startRequestTask(1, t, true, 2);
        }
    }

    @Override
    public void onRightButtonClickListener(View v) {
        super.onRightButtonClickListener(v);
        editInfo();
    }

    @Override
    public void onResultCallBack(TaskData data) {
        super.onResultCallBack(data);
        switch (data.requestCode) {
            case 12:
                if (data.retStatus == 2) {
                    if (data.responseBean.code == 0) {
                        // Closing returns to the profile screen, which queues its reload on
                        // resume.
                        finish();
                    }
                }
                break;
        }
    }
}
