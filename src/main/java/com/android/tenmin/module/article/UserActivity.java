/*
 * Shows another user's profile: a header with name, gender icon, signature, location, article
 * count, avatar and a per-24h chat price, above a paged list of that user's articles. The profile
 * and the list pages are fetched as request tasks, and every result returns through
 * onResultCallBack, routed by request code. Tapping the price first queries the chat session;
 * depending on the answer it opens a RongIM private chat or a pay popup, and the popup's confirm
 * sends a pay request that opens the chat or offers a recharge popup. The loaded user is shared
 * state that the click handler, popups and chat setup all read, so it must arrive before the chat
 * flow can start.
 */
package com.android.tenmin.module.article;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.pelvitia.util.MoneyUtils;
import cn.com.pelvitia.util.LogUtils;
import cn.com.pelvitia.util.StringUtils;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.BaseRefreshActivity;
import cn.com.pelvitia.ui.views.ListNullView;

import com.android.tenmin.AppApplication;
import com.android.tenmin.LoginUser;
import com.android.tenmin.R;
import com.android.tenmin.bean.Article;
import com.android.tenmin.bean.ArticlePage;
import com.android.tenmin.bean.ChatPay;
import com.android.tenmin.bean.ChatSession;
import com.android.tenmin.bean.User;
import com.android.tenmin.http.UrlConstant;
import com.android.tenmin.module.adapter.ArticleAdapter;
import com.android.tenmin.module.my.RechangeActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class UserActivity extends BaseRefreshActivity {
/**
 * Request codes put on each TaskData so onResultCallBack can tell which request a result belongs
 * to.
 */
static final int TASK_INFO = 11;
static final int TASK_CHAT = 12;
static final int TASK_CHATPAY = 13;
static final int TASK_LIST = 21;

TextView username,location,signature;
ImageView sex,head;
/**
 * Id of the profile owner, taken from the "uid" intent extra and sent as otherUid for the profile
 * and as publishUid for the article list.
 */
String uid;
/**
 * Null until a successful profile response; the price click is ignored while it is null.
 */
User user;
/**
 * Both popups are built on their first show and reused afterwards.
 */
PopupWindow chatPayPopup,rechangePopup;
TextView count;
TextView money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user);

        loadTitileView();
        initRefreshView();
        setRightVisibily(View.GONE);
        setTitle("");
        uid= getIntent().getStringExtra("uid");
        // The header views are looked up and the header is added before setAdapter, because older
        // ListView versions reject addHeaderView after an adapter is set.
        mHeaderView = View.inflate(this, R.layout.user_header,null);
        username= (TextView) mHeaderView.findViewById(R.id.username);
        sex= (ImageView) mHeaderView.findViewById(R.id.sex);
        money= (TextView) mHeaderView.findViewById(R.id.money);
        money.setOnClickListener(this);
        count= (TextView) mHeaderView.findViewById(R.id.count);
        signature= (TextView) mHeaderView.findViewById(R.id.sign);
        location= (TextView) mHeaderView.findViewById(R.id.location);
        head= (ImageView) mHeaderView.findViewById(R.id.head);
        mListView.addHeaderView(mHeaderView);
        mListNullView = new ListNullView(this);
        mEmptyView = mListNullView;
        mErrorView = mListNullView;
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.d("BaseRefreshActivity","--------onItemClick----------");
                // The header takes position 0, so list item i sits at position i+1; position 1
                // opens list entry 0, and a tap on the header does nothing.
                if(mAdapter.list!=null && mAdapter.list.size()>0 && position>0){
                    Article article=(Article)mAdapter.list.get(position-1);
                    startActivity(new Intent(UserActivity.this,ArticleDetailActivity.class).putExtra("id", article.id));
                }
            }
        });
        mAdapter = new ArticleAdapter(this);
        ((ArticleAdapter) mAdapter).hideName=true;
        mListView.setAdapter(mAdapter);
        // Called only after the adapter, the header and the empty/error views are in place.
        getData();
    }

    @Override
    public void pull() {
        super.pull();
        // Fetches this user's profile; the result fills the header in the TASK_INFO branch.
        TaskData taskData = new TaskData();
        taskData.url = UrlConstant.OtherUserInfo;
        taskData.paramStr = "otherUid=" + uid;
        taskData.callBack= this;
        taskData.requestCode = TASK_INFO;
        taskData.resultType= User.class;
        taskData.showNetError=true;
        startRequestTask(1, taskData, true,0);
    }


    @Override
    public void requestData(int refreshType) {
        super.requestData(refreshType);
        LogUtils.d("BaseRefreshActivity", "-----------------requestData----------refreshType="+refreshType);
        TaskData taskData = new TaskData();
        taskData.url = UrlConstant.Query_List;
        // Requests the page after mPageNo; with mPageNo 0, mPageSize 10 and uid "u1" the string is
        // "pageNo=1&pageSize=10&publishUid=u1".
        taskData.paramStr = "pageNo=" + (mPageNo+1) + "&pageSize=" + mPageSize+"&publishUid="+uid;
        taskData.requestCode = TASK_LIST;
        taskData.refreshType=refreshType;
        taskData.resultType= ArticlePage.class;
        taskData.callBack=this;
        // The refresh type is kept on the activity as well as on the task.
        mRefreshType=refreshType;
        startRequestTask(1, taskData, true,0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.money:
                // Only starts the chat flow once the profile has loaded and only when it is not
                // the logged-in user's own profile.
                if(user!=null && !user.id.equals(LoginUser.getInstance().getUserId()))
                setQueryChat();
                break;
        }
    }

    private void setQueryChat() {
        // Asks the server whether a chat session with this user is open; TASK_CHAT decides what
        // happens next.
        TaskData taskData = new TaskData();
        taskData.url = UrlConstant.QueryChat;
        taskData.paramStr = "toUid=" + user.id;
        taskData.callBack= this;
        taskData.requestCode = TASK_CHAT;
        taskData.resultType= ChatSession.class;
        taskData.showNetError=true;
        startRequestTask(1, taskData, true,2);
    }

    final void chatPay(){
        // Same parameters as the session query, but a different URL and result type; the reply is
        // read in the TASK_CHATPAY branch.
        TaskData taskData = new TaskData();
        taskData.url = UrlConstant.ChatPay;
        taskData.paramStr = "toUid=" + user.id;
        taskData.callBack = this;
        taskData.requestCode = TASK_CHATPAY;
        taskData.resultType = ChatPay.class;
        taskData.showNetError = true;
        startRequestTask(1, taskData, true, 2);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_BACK:
                        // On back-key down the chat-pay popup is closed first, then the recharge
                        // popup; returning true consumes the key so the activity stays open. With
                        // neither popup showing, the key goes on to the default handling.
                        if (chatPayPopup!=null && chatPayPopup.isShowing()) {
                            chatPayPopup.dismiss();
                            return true;
                        }
                        if (rechangePopup!=null && rechangePopup.isShowing()) {
                            rechangePopup.dismiss();
                            return true;
                        }
                        break;
                }
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    public void showPayChat(){
        // The price text is written only when the popup is first built, from user.chatAmount at
        // that moment.
        if(chatPayPopup==null) {
            // 设置自定义对话框
            final View layout = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.chat_pay_popuwindow, null);
            ((TextView)layout.findViewById(R.id.content)).setText("￥"+MoneyUtils.format(user.chatAmount));
            layout.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the pay request and closes the popup straight away; the payment result
                    // arrives later in onResultCallBack.
                    chatPay();
                    chatPayPopup.dismiss();
                }
            });
            layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chatPayPopup.dismiss();
                }
            });
            // The popup fills the screen, so a tap on its root area outside the dialog also closes
            // it.
            layout.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chatPayPopup.dismiss();
                }
            });
//            设置popupwindow的宽高
            chatPayPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A transparent background for the full-screen popup.
            chatPayPopup.setBackgroundDrawable(new ColorDrawable(0));
        }
        chatPayPopup.showAtLocation(money, Gravity.CENTER, 0, 0);
    }

    public void showToRechange(){
        if(rechangePopup==null) {
            // 设置自定义对话框
            final View layout = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.chat_pay_popuwindow, null);
            // Reuses the chat-pay layout, hiding the price line and relabelling the title and
            // confirm button for topping up the wallet.
            layout.findViewById(R.id.content).setVisibility(View.GONE);
            ((TextView)layout.findViewById(R.id.ok)).setText("充值");
            ((TextView)layout.findViewById(R.id.title)).setText("钱包余额不足，去充值");
            layout.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the recharge screen and closes the popup.
                    startActivity(new Intent(UserActivity.this,RechangeActivity.class));
                    rechangePopup.dismiss();
                }
            });
            layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rechangePopup.dismiss();
                }
            });
            layout.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rechangePopup.dismiss();
                }
            });
//            设置popupwindow的宽高
            rechangePopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rechangePopup.setBackgroundDrawable(new ColorDrawable(0));
        }
        rechangePopup.showAtLocation(money, Gravity.CENTER, 0, 0);
    }

    /**
     * 网络请求回调方法
     *
     * @param taskData
     * @see TaskData
     */
    @Override
    public void onResultCallBack(TaskData taskData) {
        // List and profile results go through this if/else-if; chat results go through the switch
        // below, so each request code takes at most one branch.
        if(taskData.requestCode==TASK_LIST){
            onRefreshFinish(taskData);
            // The list reads its page only when retStatus is 2 and the response code is 0; in
            // every other case setData gets null.
            if (taskData.retStatus == 2 && taskData.responseBean.code==0){
                ArticlePage data=(ArticlePage)taskData.responseBean.data;
                setData(data.list, taskData);
            }else{
                setData(null,taskData);
            }
        }
        else if (taskData.requestCode==TASK_INFO)
            if (taskData.retStatus == 2 && taskData.responseBean.code==0) {
                // Storing the user here is what enables the price click and the chat steps that
                // read user.
                user = (User) taskData.responseBean.data;
                money.setText("￥" + MoneyUtils.format(user.chatAmount) + "/24h");
                username.setText(user.name);
                // A sex of 1 shows the boy icon; any other value shows the girl icon.
                if (user.sex == 1)
                    sex.setImageResource(R.drawable.boy);
                else
                    sex.setImageResource(R.drawable.gril);
                // An empty signature or location hides its view rather than showing a blank line.
                if(StringUtils.isEmpty(user.signature))
                    signature.setVisibility(View.GONE);
                else {
                    signature.setVisibility(View.VISIBLE);
                    signature.setText(user.signature);
                }
                if(StringUtils.isEmpty(user.position))
                    location.setVisibility(View.GONE);
                else {
                    location.setVisibility(View.VISIBLE);
                    location.setText(user.position);
                }
                count.setText("文章（"+user.articleNum+"）");
                ImageLoader.getInstance().displayImage(user.pic, head, AppApplication.headOptions);
            }
        switch (taskData.requestCode) {
            case TASK_CHAT:
                if (taskData.retStatus == 2 && taskData.responseBean.code==0) {
                    ChatSession data=(ChatSession)taskData.responseBean.data;
                    // An expired value of 0 opens the chat at once; 1 shows an expiry toast, then
                    // the pay popup; 2 shows the pay popup; any other value does nothing.
                    if(data.expired==0) {
                        // The last setCurrentUserInfo call leaves the logged-in user's info as
                        // current, and attached user info is turned on before the private chat
                        // starts with the profile user's id and name.
                        UserInfo userInfo = new UserInfo(user.id, user.name, Uri.parse(user.pic));
                        RongIM.getInstance().setCurrentUserInfo(userInfo);
                        RongIM.getInstance().setCurrentUserInfo(LoginUser.getInstance().getUserInfo());
                        RongIM.getInstance().setMessageAttachedUserInfo(true);
                        RongIM.getInstance().startPrivateChat(this, user.id, "" + user.name);
                    }else if(data.expired==1) {
                        showToast("已过期，请重新购买");
                        showPayChat();
                    }else if(data.expired==2) {
                        showPayChat();
                    }
                }
                break;
            case TASK_CHATPAY:
                if (taskData.retStatus == 2 && taskData.responseBean.code==0) {
                    ChatPay data=(ChatPay)taskData.responseBean.data;
                    // A payStatus of 0 opens the chat the same way as a live session; -1 offers a
                    // wallet recharge; any other status does nothing.
                    if(data.payStatus==0) {
                        UserInfo userInfo = new UserInfo(user.id, user.name, Uri.parse(user.pic));
                        RongIM.getInstance().setCurrentUserInfo(userInfo);
                        RongIM.getInstance().setCurrentUserInfo(LoginUser.getInstance().getUserInfo());
                        RongIM.getInstance().setMessageAttachedUserInfo(true);
                        RongIM.getInstance().startPrivateChat(this, user.id, "" + user.name);
                    }else if(data.payStatus==-1) {
                        showToRechange();
                    }
                }
                break;
        }
    }
}
