/*
 * Wallet screen showing the user's balance, with links to top-up and withdrawal and a right title
 * button for transaction records. getInfo fetches the user record from UserInfo with request code
 * 1, and onResultCallBack writes its balance into the balance view.
 */
package com.android.tenmin.module.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.pelvitia.util.MoneyUtils;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.BaseTitleActivity;

import com.android.tenmin.R;
import com.android.tenmin.bean.User;
import com.android.tenmin.http.UrlConstant;

public class WalletActivity extends BaseTitleActivity{

    private static final long serialVersionUID = 1L;

    TextView balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet);
        loadTitileView();
        setTitle("钱包");
        setRightButtonText("交易记录");

        balance = (TextView) findViewById(R.id.balance);

        findViewById(R.id.rechange_lay).setOnClickListener(this);
        findViewById(R.id.withdraw_lay).setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Posts message 9 with a 200 ms delay through the base handler each time the screen
        // resumes.
        mBaseHandler.sendEmptyMessageDelayed(9, 200);
    }

    @Override
    public void requestData() {
        super.requestData();

        getInfo();

    }

    /**
     * 请求自己的信息
     */
    private void getInfo() {
        TaskData data = new TaskData();
        data.url = UrlConstant.UserInfo;
        data.callBack = this;
        data.requestCode = 1;
        data.resultType = User.class;
        data.showNetError = true;
        startRequestTask(1, data, true, 0);
    }
    
    @Override
    public void onResultCallBack(TaskData data) {
        super.onResultCallBack(data);
        // Only code 1 is handled. Case 1 has no break and falls into default, which just breaks,
        // so nothing else runs.
        switch (data.requestCode) {
            case 1:
                if (data.retStatus == 2) {// 请求成功
                    // A failed status or a non-zero code leaves the previous balance text in
                    // place.
                    if (data.responseBean.code == 0) {
                        User u = (User) data.responseBean.data;
                        // The balance goes through MoneyUtils.format and is shown with a ￥
                        // prefix.
                        balance.setText("￥"+MoneyUtils.format(u.balance));

                    }

                }
            default:
                break;
        }
    }

    @Override
    public void onRightButtonClickListener(View v) {
        super.onRightButtonClickListener(v);
        startActivity(new Intent(this,WaterListActivity.class));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rechange_lay:// 充值
                startActivity(new Intent(this,RechangeActivity.class));
                break;
            case R.id.withdraw_lay:// 提现
                startActivity(new Intent(this,WithdrawActivity.class));
                break;

            default:
                break;
        }
    }

}
