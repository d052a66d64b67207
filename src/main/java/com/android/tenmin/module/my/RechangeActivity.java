/*
 * Top-up screen: the user types an amount, a tap on the withdraw button posts it to the order
 * endpoint, and a successful reply hands the returned Order to pay() from BasePayActivity. The
 * text watcher keeps leading zeros off the field, and onResultCallBack only acts on request code
 * 1, which is the code the click sets.
 */
package com.android.tenmin.module.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.pelvitia.util.StringUtils;
import cn.com.pelvitia.net.TaskData;

import com.android.tenmin.R;
import com.android.tenmin.bean.Order;
import com.android.tenmin.http.UrlConstant;
import com.android.tenmin.module.BasePayActivity;

public class RechangeActivity extends BasePayActivity{

    /**
     * Amount field; its text is parsed with Double.valueOf when the button is tapped.
     */
    EditText money;
    Button withdraw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rechange);
        loadTitileView();
        setTitle("充值");
        setRightVisibily(View.GONE);

        money = (EditText) findViewById(R.id.money);

        findViewById(R.id.withdraw).setOnClickListener(this);

        money.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 去掉金额开头的 0
                String text = money.getText().toString();
                // Only strips when another character follows, so a lone "0" stays. setText fires
                // this watcher again, so "007" becomes "07" and then "7", while "0.5" becomes
                // ".5".
                if (text.length() > 1) {
                    String first = text.substring(0, 1);
                    String rest = text.substring(1);
                    if ("0".equals(first)) {
                        money.setText(rest);
                        // Puts the cursor back at the end after the text has been replaced.
                        money.setSelection(money.length());
                    }
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.withdraw) {// 充值
            String text = money.getText().toString();
            // A lone "." is refused here, but ".5" passes and parses as 0.5.
            if (StringUtils.isEmpty(text) || ".".equals(text)) {
                showToast("请填写金额");
            } else {
                // Scales by 100 before formatting: "12.5" gives 1250.0, which reaches formatAmount
                // as the string "1250.0".
                String amount = StringUtils.formatAmount("" + Double.valueOf(text) * 100.0);
                TaskData data = new TaskData();
                data.url = UrlConstant.Order;
                data.paramStr = "amount=" + amount;
                data.callBack = this;
                data.requestCode = 1;
                data.resultType = Order.class;
                data.showNetError = true;
                startRequestTask(1, data, true, 0);
            }
        }
    }

    @Override
    public void onResultCallBack(TaskData data) {
        super.onResultCallBack(data);
        switch (data.requestCode) {
            case 1:
                // Any other status or a non-zero code leaves the screen as it is, and pay() is not
                // called.
                if (data.retStatus == 2) {// 请求成功
                    if (data.responseBean.code == 0) {
                        Order order = (Order) data.responseBean.data;
                        pay(order);
                    }
                }
                break;

            default:
                break;
        }
    }

}
