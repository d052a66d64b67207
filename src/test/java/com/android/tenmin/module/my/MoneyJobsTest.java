/*
 * Drives the wallet, transaction-record, withdraw and recharge screens under Robolectric against a
 * server reached through StubApi, and checks both what each screen shows and what the account
 * holds afterwards. Each test signs in a fresh user and seeds money with StubApi.recharge or
 * direct server calls. It then starts a screen and waits on a condition with until before
 * asserting. Amounts go to the server in cents and show on screen in yuan, so balance() and the
 * screen strings differ by a factor of 100. The recharge test subclasses the recharge screen to
 * capture the order id, then posts the payment callback itself.
 */
package com.android.tenmin.module.my;

import static com.android.tenmin.StubApi.text;
import static com.android.tenmin.StubApi.toast;
import static com.android.tenmin.StubApi.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.tenmin.R;
import com.android.tenmin.StubApi;
import com.android.tenmin.bean.Order;
import com.android.tenmin.module.BasePayActivity;
import com.android.tenmin.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

/** The wallet, transaction records, withdraw, and recharge with WeChat pay. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

    /**
     * The application of the running test, used to read string resources and to reach the package
     * manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the balance from the server in cents, not from a screen. For example, 1000 recharged
     * and then 2.5 yuan withdrawn reads 750.
     */
    static long balance(StubApi.Account a) throws Exception {
        return StubApi.call(a, "userinfo.do", "").getJSONObject("data").getLong("balance");
    }

    /** RechangeActivity as it is, noting the order it pays (the test plays WeChat's server with it). */
    public static class RecordingRechange extends RechangeActivity {
        /**
         * Set on every pay call before the inherited payment runs. A non-null value therefore
         * shows that an order was made, and the last test sends this id back in the payment
         * callback.
         */
        String orderId;

        @Override
        public void pay(Order order) {
            // Recorded before delegating, so the id is kept even in the not-installed case, where
            // the parent ends without opening a payment screen.
            orderId = order.orderId;
            super.pay(order);
        }
    }

    @Test
    public void walletShowsTheBalanceAndOpensRechargeWithdrawAndRecords() throws Exception {
        StubApi.Account me = StubApi.signIn(StubApi.newUser());
        StubApi.recharge(me, 1234);
        WalletActivity w = StubApi.start(WalletActivity.class, null);
        // 1234 cents recharged must show as ￥12.34 once the wallet has loaded.
        until(() -> "￥12.34".equals(w.balance.getText().toString()));
        w.findViewById(R.id.rechange_lay).performClick();
        assertEquals(RechangeActivity.class.getName(), StubApi.next().getComponent().getClassName());
        w.findViewById(R.id.withdraw_lay).performClick();
        assertEquals(WithdrawActivity.class.getName(), StubApi.next().getComponent().getClassName());
        assertEquals("交易记录", w.mRight.getText().toString());
        w.mRight.performClick();
        assertEquals(WaterListActivity.class.getName(), StubApi.next().getComponent().getClassName());
    }

    @Test
    public void recordsArePagedAndGroupedByMonthWithIncomeAndSpending() throws Exception {
        StubApi.Account me = StubApi.signIn(StubApi.newUser());
        // Ten recharges of 100 cents plus one withdrawal of 50 cents make 11 records. The
        // withdrawal needs a bound WeChat account, hence the wxBind.do call first.
        for (int i = 0; i < 10; i++) StubApi.recharge(me, 100);
        StubApi.call(me, "wxBind.do", "code=wx" + me.uid);
        StubApi.call(me, "withdraw.do", "amount=50");
        WaterListActivity l = StubApi.start(WaterListActivity.class, null);
        // The first page brings only 10 of the 11 records.
        until(() -> l.mAdapter.getCount() == 10);

        // Rows are built straight from the adapter with no recycled view. The withdrawal is the
        // newest record, so it comes first and carries the month header.
        View first = l.mAdapter.getView(0, null, l.mListView), second = l.mAdapter.getView(1, null, l.mListView);
        assertEquals(View.VISIBLE, first.findViewById(R.id.total_lay).getVisibility());
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(new Date()), text(first, R.id.date));
        // Month totals are in yuan: income is 10 × 100 cents = 10, and spending is 50 cents = 0.5.
        assertEquals("收入10    支出0.5", text(first, R.id.total));
        assertEquals("提现到微信", text(first, R.id.title));
        assertEquals("￥-0.5", text(first, R.id.income));
        assertEquals(View.GONE, second.findViewById(R.id.total_lay).getVisibility());
        assertEquals("￥1", text(second, R.id.income));

        // The second page holds the one remaining record, and the no-more-data toast is checked
        // after it has arrived.
        l.onLoadMore(l.mPtrl);
        until(() -> l.mAdapter.getCount() == 11);
        assertEquals(app.getString(R.string.no_more_data), toast());
    }

    @Test
    public void withdrawNeedsWechatAndARightAmountThenTakesItFromTheBalance() throws Exception {
        // nothing to take: the buttons do nothing
        StubApi.signIn(StubApi.newUser());
        // The test waits for the profile to load, so the clicks act on a loaded zero balance
        // rather than on an empty screen.
        WithdrawActivity empty = StubApi.start(WithdrawActivity.class, null);
        until(() -> empty.user != null);
        empty.findViewById(R.id.all_withdraw).performClick();
        empty.findViewById(R.id.withdraw).performClick();
        assertEquals("", empty.money.getText().toString());
        assertNull(toast());
        assertNull(StubApi.next());

        StubApi.Account me = StubApi.signIn(StubApi.newUser());
        StubApi.recharge(me, 1000);
        // Built through a controller so that it can be paused and resumed later, which makes it
        // reload the profile after WeChat is bound.
        ActivityController<WithdrawActivity> c = Robolectric.buildActivity(WithdrawActivity.class).setup();
        WithdrawActivity w = c.get();
        until(() -> w.user != null);
        // 1000 cents show as 10 available. The arrow on the WeChat row stays visible while no
        // account is bound.
        assertEquals("10", w.total.getText().toString());
        assertEquals(View.VISIBLE, w.right_img.getVisibility());
        w.findViewById(R.id.all_withdraw).performClick();
        assertEquals("10", w.money.getText().toString());
        w.findViewById(R.id.withdraw).performClick();
        // With no bound WeChat account, a withdraw tap shows a toast and opens the profile editor.
        // Tapping the WeChat row opens the same editor.
        assertEquals("请先到个人信息编辑页面绑定微信账户", toast());
        assertEquals(MyInfoActivity.class.getName(), StubApi.next().getComponent().getClassName());
        w.wechat.performClick();
        assertEquals(MyInfoActivity.class.getName(), StubApi.next().getComponent().getClassName());

        // The binding is made on the server. The nickname it returns is what the screen must show
        // after resuming.
        String name = StubApi.call(me, "wxBind.do", "code=wx" + me.uid).getJSONObject("data").getString("nickname");
        c.pause().resume();
        until(() -> name.equals(w.wechat.getText().toString()));
        assertEquals(View.GONE, w.right_img.getVisibility());
        // Three amounts are tried in turn. 0 is refused as no amount, 10.01 exceeds the 10
        // available, and 2.5 succeeds and closes the screen, leaving 1000 − 250 = 750 cents.
        w.money.setText("0");
        w.findViewById(R.id.withdraw).performClick();
        assertEquals("请输入提现金额", toast());
        w.money.setText("10.01");
        w.findViewById(R.id.withdraw).performClick();
        assertEquals("金额不够", toast());
        w.money.setText("2.5");
        w.findViewById(R.id.withdraw).performClick();
        until(() -> w.isFinishing());
        assertEquals("提现成功", toast());
        assertEquals(750, balance(me));

        // The withdrawal is the newer of the two records, so row 0 shows the bound nickname and
        // the negative amount.
        WaterListActivity l = StubApi.start(WaterListActivity.class, null);
        until(() -> l.mAdapter.getCount() == 2);
        View row = l.mAdapter.getView(0, null, l.mListView);
        assertEquals(name, text(row, R.id.subTitle));
        assertEquals("￥-2.5", text(row, R.id.income));
    }

    @Test
    public void rechargeStartsWechatPayAndOnlyAPaidOrderCreditsTheWallet() throws Exception {
        StubApi.Account me = StubApi.signIn(StubApi.newUser());
        BasePayActivity.mWX_api = null; // made from an earlier test's application
        RecordingRechange r = StubApi.start(RecordingRechange.class, new Intent(app, RechangeActivity.class));
        View pay = r.findViewById(R.id.withdraw);
        pay.performClick();
        assertEquals("请填写金额", toast());
        r.money.setText("0."); // the leading 0 goes: a lone point
        pay.performClick();
        assertEquals(".", r.money.getText().toString());
        // The count proves that a second toast appeared, because its text is the same as the
        // first.
        assertEquals(2, ShadowToast.shownToastCount()); // 请填写金额 again
        // Leading zeros are stripped as the text is set, leaving 7 yuan. The server callback later
        // matches this as total_fee 700 cents.
        r.money.setText("007");
        assertEquals("7", r.money.getText().toString());

        // WeChat not installed
        pay.performClick();
        // Even without WeChat an order is made first. Only then does the not-installed toast show,
        // and no payment screen opens.
        until(() -> r.orderId != null);
        assertEquals(app.getString(R.string.webchat_not_install), toast());
        assertNull(StubApi.next());

        // WeChat installed: the billing stand-in answers unpaid
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wx);
        Intent[] answer = new Intent[1];
        pay.performClick();
        // The payment answer comes back as an intent for the WeChat pay entry screen. The test
        // starts that screen by hand to deliver the answer, and the screen finishes at once.
        until(() -> (answer[0] = StubApi.next()) != null);
        assertEquals(WXPayEntryActivity.class.getName(), answer[0].getComponent().getClassName());
        assertTrue(StubApi.start(WXPayEntryActivity.class, answer[0]).isFinishing());
        assertEquals("支付失败", toast());
        assertFalse(r.isFinishing());
        assertEquals(0, balance(me));

        // paid, as only test code may make it: success, and WeChat's server calls back for that order
        WXAPIFactory.testPaid = true;
        try {
            pay.performClick();
            until(() -> (answer[0] = StubApi.next()) != null);
            StubApi.start(WXPayEntryActivity.class, answer[0]);
        } finally {
            // Reset in finally so that a failing step cannot leave the paid flag on for later
            // tests.
            WXAPIFactory.testPaid = false;
        }
        assertEquals("支付成功", toast());
        assertTrue(r.isFinishing());
        // A successful answer on the phone closes the screen but credits nothing. The balance
        // changes only after the server callback below.
        assertEquals(0, balance(me));
        // The callback carries the recorded order id and 700 cents, so the wallet then shows ￥7.
        StubApi.http("/api/pay/callback/rechargeCallbackForWx", "<xml><out_trade_no>" + r.orderId
                + "</out_trade_no><total_fee>700</total_fee><return_code>SUCCESS</return_code></xml>", "text/xml");
        WalletActivity w = StubApi.start(WalletActivity.class, null);
        until(() -> "￥7".equals(w.balance.getText().toString()));
    }
}
