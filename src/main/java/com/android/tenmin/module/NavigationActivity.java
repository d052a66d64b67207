/*
 * Hosts the app's four-tab main screen and drives a paid private-chat flow that starts from the
 * conversation list. A tab click resets every tab's icon and label, swaps a lazily created
 * fragment into ly_content and highlights the chosen tab. A conversation click stores the clicked
 * view and then chains requests through onResultCallBack: peer info (TASK_OTHER_INFO) fills user,
 * a chat-session query (TASK_CHAT) either opens the chat or shows a pay popup, and paying
 * (TASK_CHATPAY) either opens the chat or offers a recharge popup. RongIM unread counts and the
 * notice count fetched on each resume toggle the two red dots.
 */
package com.android.tenmin.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.pelvitia.util.LogUtils;
import cn.com.pelvitia.util.MoneyUtils;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.BaseTitleActivity;

import com.android.tenmin.LoginUser;
import com.android.tenmin.R;
import com.android.tenmin.bean.ChatPay;
import com.android.tenmin.bean.ChatSession;
import com.android.tenmin.bean.User;
import com.android.tenmin.http.UrlConstant;
import com.android.tenmin.module.my.RechangeActivity;
import com.android.tenmin.utils.CommonRequest;
import com.baidu.mobstat.l;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class NavigationActivity extends BaseTitleActivity implements
        IUnReadMessageObserver {
    /**
     * Set in init(); every show*Fragment method relies on it, so none of them may run before
     * init() has finished.
     */
    private FragmentManager fragmentManager;
    private View tabar_product_layout;
    private View tabar_wealth_layout;
    private View tabar_discover_layout;
    private View tabar_my_layout;
    /**
     * Red dots on the discover and my tabs: chat_dot follows the RongIM unread count and my_dot
     * follows User.noticeCount from the resume-time info request.
     */
    View chat_dot;
    View my_dot;

    /**
     * Each tab fragment is created on its first selection and then kept, so switching back to a
     * tab reuses the same instance.
     */
    NavHomeFragment homeFragment;
    NavMyFragment myFragment;
    NavRankingFragment rankingFragment;
    NavDiscoveryFragment chatFragment;

    ImageView home_img;
    ImageView ranking_img;
    ImageView my_img;
    ImageView chat_img;
    TextView home_txt;
    TextView ranking_txt;
    TextView my_txt;
    TextView chat_txt;

    /**
     * Peer whose conversation was last clicked, filled only by a successful TASK_OTHER_INFO
     * response; getQueryChat, chatPay, showPayChat and the chat start all read it, so they depend
     * on that response having arrived first.
     */
    User user;
    static String TAG = "NavigationActivity";
    /**
     * Request codes echoed back in TaskData.requestCode, so onResultCallBack can tell which
     * request a response belongs to.
     */
    static final int TASK_INFO = 11;
    static final int TASK_CHAT = 12;
    static final int TASK_CHATPAY = 13;
    static final int TASK_OTHER_INFO = 14;
    View title_lay;
    /**
     * Conversation item last clicked; both popups are anchored to it, so they can only be shown
     * after a conversation click has set it.
     */
    View clickView;
    /**
     * Each popup is built on its first show and reused on later shows.
     */
    PopupWindow chatPayPopup;
    PopupWindow rechangePopup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        loadTitileView();
        setTitle("首页");
        setRightVisibily(View.GONE);
        setLeftVisibily(View.GONE);
        // init() runs before the RongIM observer is registered, so chat_dot is already bound when
        // any unread-count callback reaches onCountChanged.
        init();
        CommonRequest.getInstance().requestCheck();
        // Unread counts are tracked only for private and customer-service conversations, and
        // changes arrive in onCountChanged.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(this, Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.CUSTOMER_SERVICE);
        // Replaces RongIM's conversation-list click handling with the listener below, which routes
        // clicks into the paid-chat request chain.
        RongIM.setConversationListBehaviorListener(new MyConversationListBehaviorListener());
        l.c(this);
    }

    /**
     * Binds the views and makes this activity the click listener for all four tabs, with onClick
     * dispatching by id. It then shows the home fragment and paints the home tab as selected,
     * which matches what onClick does for that tab.
     */
    private void init() {
        title_lay = findViewById(R.id.title_lay);
        tabar_product_layout = findViewById(R.id.tabar_product_layout);
        tabar_wealth_layout = findViewById(R.id.tabar_wealth_layout);
        tabar_discover_layout = findViewById(R.id.tabar_discover_layout);
        tabar_my_layout = findViewById(R.id.tabar_my_layout);
        chat_dot = findViewById(R.id.chat_dot);
        my_dot = findViewById(R.id.my_dot);
        home_img = (ImageView) findViewById(R.id.home_img);
        chat_img = (ImageView) findViewById(R.id.chat_img);
        my_img = (ImageView) findViewById(R.id.my_img);
        ranking_img = (ImageView) findViewById(R.id.ranking_img);
        home_txt = (TextView) findViewById(R.id.home_txt);
        chat_txt = (TextView) findViewById(R.id.chat_txt);
        my_txt = (TextView) findViewById(R.id.my_txt);
        ranking_txt = (TextView) findViewById(R.id.ranking_txt);
        tabar_product_layout.setOnClickListener(this);
        tabar_wealth_layout.setOnClickListener(this);
        tabar_discover_layout.setOnClickListener(this);
        tabar_my_layout.setOnClickListener(this);
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (homeFragment == null) {
            homeFragment = new NavHomeFragment();
        }
        transaction.replace(R.id.ly_content, homeFragment);
        transaction.commit();

        home_img.setImageResource(R.drawable.nav_home_select);
        home_txt.setTextColor(getResources().getColor(R.color.comm_red));
    }

    /**
     * Each show method creates its fragment only once and calls replace, so the fragment that
     * occupied ly_content is removed and one tab fragment is attached at a time.
     */
    private void showHomeFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (homeFragment == null) {
            homeFragment = new NavHomeFragment();
        }
        transaction.replace(R.id.ly_content, homeFragment);
        transaction.commit();
    }

    private void showMyFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (myFragment == null) {
            myFragment = new NavMyFragment();
        }
        transaction.replace(R.id.ly_content, myFragment);
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        getInfo();
    }

    /**
     * Fetches the signed-in user's info; the response is handled under TASK_INFO and drives only
     * my_dot.
     */
    private void getInfo() {
        TaskData data = new TaskData();
        data.url = UrlConstant.UserInfo;
        data.callBack = this;
        data.requestCode = TASK_INFO;
        data.resultType = User.class;
        data.showNetError = true;
        startRequestTask(1, data, true, 0);
    }

    /**
     * Dispatches every response by requestCode. Each case acts only when retStatus is 2 and the
     * server code is 0; any other outcome gets no local action beyond what the superclass does.
     */
    @Override
    public void onResultCallBack(TaskData data) {
        super.onResultCallBack(data);
        LogUtils.log(TAG, "----------onResultCallBack-result=" + data.resultData);
        switch (data.requestCode) {
            case TASK_INFO:
                if (data.retStatus == 2
                        && data.responseBean.code == 0) {
                    User u = (User) data.responseBean.data;
                    // Example: a noticeCount of 3 shows the dot, while 0 or a negative count hides
                    // it.
                    if (u.noticeCount > 0) {
                        my_dot.setVisibility(View.VISIBLE);
                    } else {
                        my_dot.setVisibility(View.GONE);
                    }
                }
                break;
            case TASK_CHAT:
                if (data.retStatus == 2
                        && data.responseBean.code == 0) {
                    ChatSession chatSession = (ChatSession) data.responseBean.data;
                    // expired is read as three cases: 0 opens the chat at once, 1 shows an expiry
                    // toast and then the pay popup, and 2 shows the pay popup without the toast;
                    // any other value does nothing.
                    if (chatSession.expired == 0) {
                        // The UserInfo is built from the peer held in user, the current user info
                        // is then set again from LoginUser, and the private chat opens with the
                        // peer's id as target; prefixing the name with an empty string makes a
                        // null name appear as the text null.
                        UserInfo uInfo = new UserInfo(user.id, user.name,
                                Uri.parse(user.pic));
                        RongIM.getInstance().setCurrentUserInfo(uInfo);
                        RongIM.getInstance().setCurrentUserInfo(
                                LoginUser.getInstance().getUserInfo());
                        RongIM.getInstance().setMessageAttachedUserInfo(true);
                        RongIM.getInstance().startPrivateChat(
                                NavigationActivity.this, user.id,
                                "" + user.name);
                    } else if (chatSession.expired == 1) {  //已过期
                        showToast("已过期，请重新购买");
                        showPayChat();
                    } else if (chatSession.expired == 2) {
                        showPayChat();
                    }
                }
                break;
            case TASK_CHATPAY:
                if (data.retStatus == 2
                        && data.responseBean.code == 0) {
                    ChatPay chatSession = (ChatPay) data.responseBean.data;
                    // payStatus 0 opens the chat the same way as an unexpired session, -1 shows
                    // the recharge popup, and any other value does nothing.
                    if (chatSession.payStatus == 0) {
                        UserInfo uInfo = new UserInfo(user.id, user.name,
                                Uri.parse(user.pic));
                        RongIM.getInstance().setCurrentUserInfo(uInfo);
                        RongIM.getInstance().setCurrentUserInfo(
                                LoginUser.getInstance().getUserInfo());
                        RongIM.getInstance().setMessageAttachedUserInfo(true);
                        RongIM.getInstance().startPrivateChat(
                                NavigationActivity.this, user.id,
                                "" + user.name);
                    } else if (chatSession.payStatus == -1) { //余额不足
                        showToRechange();
                    }
                }
                break;
            case TASK_OTHER_INFO:
                if (data.retStatus == 2
                        && data.responseBean.code == 0) {
                    // The peer is stored before its chat session is queried, because getQueryChat
                    // builds its toUid parameter from user.id.
                    user = (User) data.responseBean.data;
                    getQueryChat();
                }
                break;
            default:
                break;
        }
    }

    private void showRankingFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (rankingFragment == null) {
            rankingFragment = new NavRankingFragment();
        }
        transaction.replace(R.id.ly_content, rankingFragment);
        transaction.commit();
    }

    private void showChatFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (chatFragment == null) {
            chatFragment = new NavDiscoveryFragment();
        }
        transaction.replace(R.id.ly_content, chatFragment);
        transaction.commit();
    }

    /**
     * Resets all four tab icons and labels to their unselected look; onClick calls this first so
     * that only the chosen tab ends up highlighted.
     */
    private void setSelect() {
        home_img.setImageResource(R.drawable.nav_home);
        home_txt.setTextColor(getResources().getColor(R.color.comm_tab_gray));

        ranking_img.setImageResource(R.drawable.nav_ranking);
        ranking_txt
                .setTextColor(getResources().getColor(R.color.comm_tab_gray));

        my_img.setImageResource(R.drawable.nav_my);
        chat_txt.setTextColor(getResources().getColor(R.color.comm_tab_gray));

        chat_img.setImageResource(R.drawable.nav_chat);
        my_txt.setTextColor(getResources().getColor(R.color.comm_tab_gray));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        setSelect();
        switch (v.getId()) {
            case R.id.tabar_product_layout:
                showHomeFragment();
                setTitle("首页");
                home_img.setImageResource(R.drawable.nav_home_select);
                home_txt.setTextColor(getResources().getColor(R.color.comm_red));
                break;
            case R.id.tabar_wealth_layout:
                showRankingFragment();
                setTitle("排行");

                ranking_img.setImageResource(R.drawable.nav_ranking_select);
                ranking_txt.setTextColor(getResources().getColor(
                        R.color.comm_red));
                break;
            case R.id.tabar_discover_layout:
                showChatFragment();
                setTitle("发现");

                chat_img.setImageResource(R.drawable.nav_chat_select);
                chat_txt.setTextColor(getResources().getColor(R.color.comm_red));
                break;
            case R.id.tabar_my_layout:
                showMyFragment();
                setTitle("我的");

                my_txt.setTextColor(getResources().getColor(R.color.comm_red));
                my_img.setImageResource(R.drawable.nav_my_select);
                break;
        }
    }

    @Override
    public void onCountChanged(int count) {
        if (count > 0) {
            chat_dot.setVisibility(View.VISIBLE);
        } else {
            chat_dot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Asks whether a chat session with the peer is open. It needs user to be set, and its response
     * lands in TASK_CHAT.
     */
    private void getQueryChat() {
        TaskData data = new TaskData();
        data.url = UrlConstant.QueryChat;
        data.paramStr = "toUid=" + user.id;
        data.callBack = this;
        data.requestCode = TASK_CHAT;
        data.resultType = ChatSession.class;
        data.showNetError = true;
        startRequestTask(1, data, true, 2);
    }

    /**
     * First step of the chain started by a conversation click: fetches the peer's profile by its
     * RongIM target id, and the response is handled under TASK_OTHER_INFO.
     */
    private void getUserInfo(String uid) {
        TaskData data = new TaskData();
        data.url = UrlConstant.OtherUserInfo;
        data.paramStr = "otherUid=" + uid;
        data.callBack = this;
        data.requestCode = TASK_OTHER_INFO;
        data.resultType = User.class;
        data.showNetError = true;
        startRequestTask(1, data, true, 0);
    }

    /**
     * Called from the pay popup's confirm button; it pays for a chat with the current peer, and
     * the result lands in TASK_CHATPAY.
     */
    final void chatPay() {
        TaskData data = new TaskData();
        data.url = UrlConstant.ChatPay;
        data.paramStr = "toUid=" + user.id;
        data.callBack = this;
        data.requestCode = TASK_CHATPAY;
        data.resultType = ChatPay.class;
        data.showNetError = true;
        startRequestTask(1, data, true, 2);
    }

    /**
     * Only plain clicks on a conversation are intercepted here; portrait clicks and long clicks
     * return false and stay with RongIM's own handling.
     */
    class MyConversationListBehaviorListener implements
            RongIM.ConversationListBehaviorListener {

        @Override
        public boolean onConversationPortraitClick(Context context,
                                                   Conversation.ConversationType type, String targetId) {
            return false;
        }

        @Override
        public boolean onConversationPortraitLongClick(Context context,
                                                       Conversation.ConversationType type, String targetId) {
            return false;
        }

        @Override
        public boolean onConversationClick(Context context, View view,
                                           UIConversation conversation) {
            clickView = view;
            LogUtils.log(TAG, "----------------------------------"
                    + conversation.getConversationTargetId());
            getUserInfo(conversation.getConversationTargetId());
            // Returning true marks the click as handled here, so the chat opens only after the
            // request chain confirms an open or a paid session.
            return true;
        }

        @Override
        public boolean onConversationLongClick(Context context, View view,
                                               UIConversation conversation) {
            return false;
        }

    }

    /**
     * Built on first use and then reused. The price text is written on every show, for the
     * current peer.
     */
    public void showPayChat() {
        // The popup fills the screen and its root view dismisses on tap, so touching outside the
        // dialog content closes it. The confirm button sends chatPay first and then closes the
        // popup.
        if (chatPayPopup == null) {
            LayoutInflater inflater = (LayoutInflater) this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.chat_pay_popuwindow, null);
            view.findViewById(R.id.ok).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chatPay();
                            chatPayPopup.dismiss();
                        }
                    });
            view.findViewById(R.id.cancel).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chatPayPopup.dismiss();
                        }
                    });
            view.findViewById(R.id.root).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chatPayPopup.dismiss();
                        }
                    });
            chatPayPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            // Transparent, so only the inflated layout is drawn over the screen behind it.
            chatPayPopup
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ((TextView) chatPayPopup.getContentView().findViewById(R.id.content)).setText("￥"
                + MoneyUtils.format(user.chatAmount));
        // Needs clickView from an earlier conversation click as the window anchor; the zero
        // offsets with CENTER gravity place the popup in the middle regardless of where that view
        // sits.
        chatPayPopup.showAtLocation(clickView, Gravity.CENTER, 0, 0);
    }

    /**
     * Reuses the pay popup's layout as a separate window: the price line is hidden and the confirm
     * button and title are relabelled for recharging. It is built once, and its confirm button
     * opens RechangeActivity and then dismisses the popup.
     */
    public void showToRechange() {
        if (rechangePopup == null) {
            LayoutInflater inflater = (LayoutInflater) this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.chat_pay_popuwindow, null);
            view.findViewById(R.id.content).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.ok)).setText("充值");
            ((TextView) view.findViewById(R.id.title)).setText("钱包余额不足，去充值");
            view.findViewById(R.id.ok).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(NavigationActivity.this,
                                    RechangeActivity.class));
                            rechangePopup.dismiss();
                        }
                    });
            view.findViewById(R.id.cancel).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rechangePopup.dismiss();
                        }
                    });
            view.findViewById(R.id.root).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rechangePopup.dismiss();
                        }
                    });
            rechangePopup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            rechangePopup
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Like the pay popup, it is anchored to clickView, so a conversation click must come
        // first.
        rechangePopup.showAtLocation(clickView, Gravity.CENTER, 0, 0);
    }
}
