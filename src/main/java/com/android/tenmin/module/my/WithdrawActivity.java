/*
 * Withdrawal screen that loads the user's profile, shows the balance and bound WeChat name, and
 * submits a withdrawal request. requestData calls getInfo, which sends request code 1; a
 * successful reply fills the shared user field. Every button handler checks that field first, so
 * taps do nothing until the profile has loaded with a positive balance. A withdrawal is sent as
 * request code 2, and a successful reply closes the screen.
 */
package com.android.tenmin.module.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.pelvitia.util.MoneyUtils;
import cn.com.pelvitia.util.StringUtils;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.BaseTitleActivity;

import com.android.tenmin.R;
import com.android.tenmin.bean.User;
import com.android.tenmin.http.UrlConstant;

/**
 * 提现页面
 */
public class WithdrawActivity extends BaseTitleActivity
{
    TextView total;
    TextView wechat;
    EditText money;
    /**
     * Arrow beside the WeChat row, shown only while no WeChat name is bound.
     */
    View right_img;
    /**
     * Profile from the last successful request-code-1 reply; it stays null until then, which
     * disables every action.
     */
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw);
        loadTitileView();
        setTitle("提现");
        setRightVisibily(View.GONE);
        total = (TextView)findViewById(R.id.total);
        wechat = (TextView)findViewById(R.id.wechat);
        money = (EditText)findViewById(R.id.money);
        findViewById(R.id.all_withdraw).setOnClickListener(this);
        findViewById(R.id.withdraw).setOnClickListener(this);
        findViewById(R.id.wechat).setOnClickListener(this);
        right_img=findViewById(R.id.right_img);
    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        if(view.getId()==R.id.wechat){
            // Only a user with a positive balance and no bound WeChat name is sent to the profile
            // page to bind one; with a name bound, the tap does nothing.
            if(user!=null && user.balance>0 && StringUtils.isEmpty(user.wxName)){
                startActivity(new Intent(this,MyInfoActivity.class));
            }
        }else if(view.getId()==R.id.all_withdraw){
            if(user!=null && user.balance>0){
                money.setText(MoneyUtils.format(user.balance));
            }
        }
        
        if(view.getId()==R.id.withdraw){
            if(user!=null && user.balance>0){
                // A withdrawal needs a bound WeChat account, so the user is redirected before any
                // amount is checked.
                if(StringUtils.isEmpty(user.wxName)){
                    showToast("请先到个人信息编辑页面绑定微信账户");
                    startActivity(new Intent(this, MyInfoActivity.class));
                    return;
                }
                long moneyLong = MoneyUtils.parseAmount(money.getText().toString());
                // Non-positive parsed amounts are rejected first, then amounts above the balance;
                // for example, a balance of 500 with input parsed to 600 shows the
                // insufficient-funds toast.
                if(moneyLong<=0){
                    showToast("请输入提现金额");
                }else if(moneyLong>user.balance){
                    showToast("金额不够");
                }else{
                    TaskData taskData = new TaskData();
                    taskData.url = UrlConstant.Withdraw;
                    // The request parameter is converted again from the raw text rather than taken
                    // from moneyLong.
                    taskData.paramStr = "amount="+MoneyUtils.toAmountParam(money.getText().toString());
                    taskData.callBack = this;
                    // Request code 2 routes the reply to the success branch in onResultCallBack.
                    taskData.requestCode = 2;
                    taskData.showNetError = true;
                    startRequestTask(1, taskData, true, 0);
                }
            }
        }
    }
    @Override
    public void onResume()
    {
        super.onResume();
        // Posts message 9 to the base handler 200 ms after every resume, including a return from
        // the profile page.
        mBaseHandler.sendEmptyMessageDelayed(9, 200);
    }

    @Override
    public void requestData()
    {
        super.requestData();
        getInfo();
    }

    @Override
    public void onResultCallBack(TaskData taskData)
    {
        super.onResultCallBack(taskData);
        switch (taskData.requestCode)
        {
        // The profile reply is accepted only with retStatus 2 and response code 0; otherwise the
        // previous user and views are left unchanged.
        case 1:
            if (taskData.retStatus == 2
            && taskData.responseBean.code == 0)
            {
                user = (User) taskData.responseBean.data;
                total.setText(MoneyUtils.format(user.balance));
                // With a name bound, the arrow is hidden, because tapping the row then leads
                // nowhere.
                if(!StringUtils.isEmpty(user.wxName))  {
                    wechat.setText(user.wxName);
                    right_img.setVisibility(View.GONE);
                }
                else
                    right_img.setVisibility(View.VISIBLE);
            }
            break;
        case 2:
            // Closes only on success; a failed withdrawal leaves the form in place.
            if (taskData.retStatus == 2 && taskData.responseBean.code == 0) {
                showToast("提现成功");
                finish();
            }
            break;
        default:
            break;
        }
    }
    private void getInfo()
    {
        TaskData taskData = new TaskData();
        taskData.url = UrlConstant.UserInfo;
        taskData.callBack = this;
        taskData.requestCode = 1;
        // resultType tells the request layer to parse the data into a User, which case 1 then
        // casts back.
        taskData.resultType = User.class;
        taskData.showNetError = true;
        startRequestTask(1, taskData, true,
        2);
    }



}
