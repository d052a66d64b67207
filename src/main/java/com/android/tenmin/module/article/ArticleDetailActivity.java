/*
 * Shows one article, chosen by the "id" intent extra, as a header holding the author, counters, a
 * web view and category/tag rows, with a paged list of comments beneath it. onCreate builds the
 * header and the comment adapter, then requests the article. A successful TASK_INFO reply stores
 * it in bean, fills the header, loads the web page and draws the category/tag rows, and only then
 * asks for the first comment page. Every request is a TaskData tagged with a TASK_* code, and all
 * replies come back through onResultCallBack, which switches on that code. Chatting with the
 * author is a chain of requests: query the session, pay if needed or top up the wallet, fetch the
 * author's profile, then open the private chat.
 */
package com.android.tenmin.module.article;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.pelvitia.util.LogUtils;
import cn.com.pelvitia.util.MoneyUtils;
import cn.com.pelvitia.util.StringUtils;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.BaseRefreshActivity;
import cn.com.pelvitia.ui.ItemCallback;
import cn.com.pelvitia.ui.views.ListNullView;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.tenmin.AppApplication;
import com.android.tenmin.LoginUser;
import com.android.tenmin.R;
import com.android.tenmin.bean.Article;
import com.android.tenmin.bean.Category;
import com.android.tenmin.bean.ChatPay;
import com.android.tenmin.bean.ChatSession;
import com.android.tenmin.bean.Comment;
import com.android.tenmin.bean.CommentPage;
import com.android.tenmin.bean.Tag;
import com.android.tenmin.bean.User;
import com.android.tenmin.http.UrlConstant;
import com.android.tenmin.module.adapter.CommentsAdapter;
import com.android.tenmin.module.my.RechangeActivity;
import com.android.tenmin.utils.GlideRoundTransform;
import com.android.tenmin.utils.UtilTools;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Listens for clicks on the header views and, through ItemCallback, on buttons inside comment
 * rows; bean stays null until the detail reply arrives, and most handlers check it first.
 */
public class ArticleDetailActivity extends BaseRefreshActivity implements ItemCallback {

    TextView title;
    TextView username;
    ImageView chat;
    TextView time;
    TextView praise;
    TextView praise_no;
    TextView reward;
    TextView income;
    ImageView head;
    /**
     * Article id from the launching intent; it is 0 when the extra is absent, and the detail
     * request is still sent with that value.
     */
    long id;
    TextView comment;
    ImageView comment_img;
    /**
     * Article from the last successful detail reply; null before it arrives, and replaced on each
     * pull-to-refresh.
     */
    Article bean;
    /**
     * Both popups are built on first use and reused afterwards; dispatchKeyEvent lets the back key
     * close them before it reaches the activity.
     */
    PopupWindow chatPayPopup;
    PopupWindow rechangePopup;
    LinearLayout relation;
    LinearLayout cate_tag_all;
    /**
     * Kept so that repeated report taps do not stack dialogs, and so that a successful report can
     * close the dialog.
     */
    AlertDialog dialog;
    TextView commentNum;
    /**
     * Tag whose follow button was pressed last; the TASK_ATTENTION reply flips its isAttenion, so
     * a second press before the first reply arrives replaces it.
     */
    Tag tagBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 无title
        setContentView(R.layout.article_detail);
        loadTitileView();
        initRefreshView();
        setTitle("");
        setRightButtonIcon(R.drawable.share);
        setRightButtonText("");
        initHeader();
        commentNum = (TextView) findViewById(R.id.comment_num);
        comment = (TextView) findViewById(R.id.comment);
        comment_img = (ImageView) findViewById(R.id.comment_img);
        comment_img.setOnClickListener(this);
        comment.setOnClickListener(this);
        id = getIntent().getLongExtra("id", 0);
        // One ListNullView instance serves as both the empty view and the error view.
        mListNullView = new ListNullView(this);
        mEmptyView = mListNullView;
        mErrorView = mListNullView;
        showEmpty = false;
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                LogUtils.log("BaseRefreshActivity", "--------onItemClick----------");
            }
        });
        // showToComment is switched on for the rows, and itemCallback sends taps on row buttons to
        // clickView.
        mAdapter = new CommentsAdapter(this);
        ((CommentsAdapter) mAdapter).showToComment = true;
        mAdapter.itemCallback = this;
        mListView.setAdapter(mAdapter);
        // Only the article is requested here; comments cannot load yet because requestData needs
        // bean.
        getInfo();
    }

    /**
     * The header is inflated without a parent and added as a list header, so it scrolls with the
     * comments; webView and mHeaderView are fields of the base activity.
     */
    public void initHeader() {
        View view = LayoutInflater.from(this).inflate(R.layout.article_detail_header, null);
        relation = (LinearLayout) view.findViewById(R.id.relation);
        cate_tag_all = (LinearLayout) view.findViewById(R.id.cate_tag_all);
        title = (TextView) view.findViewById(R.id.title);
        username = (TextView) view.findViewById(R.id.username);
        username.setOnClickListener(this);
        chat = (ImageView) view.findViewById(R.id.chat);
        chat.setOnClickListener(this);
        praise = (TextView) view.findViewById(R.id.praise);
        praise.setOnClickListener(this);
        praise_no = (TextView) view.findViewById(R.id.praise_no);
        praise_no.setOnClickListener(this);
        reward = (TextView) view.findViewById(R.id.reward);
        reward.setOnClickListener(this);
        view.findViewById(R.id.report).setOnClickListener(this);
        time = (TextView) view.findViewById(R.id.time);
        head = (ImageView) view.findViewById(R.id.head);
        head.setOnClickListener(this);
        webView = (WebView) view.findViewById(R.id.webview);
        title.setText("");
        income = (TextView) view.findViewById(R.id.income);
        mHeaderView = view;
        mListView.addHeaderView(mHeaderView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void pull() {
        super.pull();
        getInfo();
    }

    @Override
    public void requestData(int refreshType) {
        super.requestData(refreshType);
        if (null != bean) {
            TaskData taskData = new TaskData();
            taskData.url = UrlConstant.Comments_List;
            taskData.paramStr = "pageNo=" + (mPageNo + 1) + "&pageSize=" + mPageSize + "&cId=" + bean.id;
            taskData.requestCode = TASK_LIST;
            taskData.refreshType = refreshType;
            taskData.resultType = CommentPage.class;
            taskData.callBack = this;
            mRefreshType = refreshType;
            startRequestTask(1, taskData, true, 0);
        }
    }

    /**
     * Request codes tag each TaskData so that onResultCallBack can tell the replies apart; they
     * must stay distinct from one another.
     */
    static final int TASK_INFO = 21;
    static final int TASK_PRAISE = 22;
    static final int TASK_PRAISE_NO = 23;
    static final int TASK_LIST = 27;
    static final int TASK_PRAISE_COMMENT = 28;
    private void getInfo() {
        TaskData taskData = new TaskData();
        taskData.url = UrlConstant.Article_Detail;
        taskData.paramStr = "id=" + id;
        taskData.callBack = this;
        taskData.requestCode = TASK_INFO;
        taskData.resultType = Article.class;
        taskData.showNetError = true;
        startRequestTask(1, taskData, true, 0);
    }

    /**
     * Targets the article through the id field; type=0 marks an article, while the overload taking
     * a Comment sends type=1 to the same URL.
     */
    private void setPraise() {
        TaskData taskData = new TaskData();
        taskData.url = UrlConstant.Article_Praise;
        taskData.paramStr = "cId=" + id + "&type=0";
        taskData.callBack = this;
        taskData.requestCode = TASK_PRAISE;
        taskData.showNetError = true;
        startRequestTask(1, taskData, true, 0);
    }
    
    /**
     * Same parameters as setPraise but a different URL, and its reply is handled under
     * TASK_PRAISE_NO.
     */
    private void setPraiseNo() {
        TaskData taskData = new TaskData();
        taskData.url = UrlConstant.Article_Praise_No;
        taskData.paramStr = "cId=" + id + "&type=0";
        taskData.callBack = this;
        taskData.requestCode = TASK_PRAISE_NO;
        taskData.showNetError = true;
        startRequestTask(1, taskData, true, 0);
    }

    static final int TASK_SHARE_KEY = 29;
    /**
     * Builds the request from the article id and the logged-in user's id; no resultType is set on
     * it.
     */
    private void getShareKey() {
        TaskData taskData = new TaskData();
        taskData.url = UrlConstant.Get_Share_Key;
        taskData.paramStr = "cId=" + id + "&uid=" + LoginUser.getInstance().getUserId();
        taskData.callBack = this;
        taskData.requestCode = TASK_SHARE_KEY;
        startRequestTask(1, taskData, true, 2);
    }

    static final int TASK_CHAT = 24;
    static final int TASK_USERINFO = 25;
    /**
     * First step of the chat flow; the TASK_CHAT reply decides whether to open the chat or ask for
     * payment. It reads bean.uid, so bean must already be loaded.
     */
    private void setQueryChat() {
        TaskData taskData = new TaskData();
        taskData.url = UrlConstant.QueryChat;
        taskData.paramStr = "toUid=" + bean.uid;
        taskData.callBack = this;
        taskData.requestCode = TASK_CHAT;
        taskData.resultType = ChatSession.class;
        taskData.showNetError = true;
        startRequestTask(1, taskData, true, 2);
    }

    /**
     * Fetches the author's profile, which is needed to open the chat; it is reached from TASK_CHAT
     * when expired is 0, or from TASK_CHATPAY when payStatus is 0.
     */
    private void getUserInfo() {
        TaskData taskData = new TaskData();
        taskData.url = UrlConstant.OtherUserInfo;
        taskData.paramStr = "otherUid=" + bean.uid;
        taskData.callBack = this;
        taskData.requestCode = TASK_USERINFO;
        taskData.resultType = User.class;
        taskData.showNetError = true;
        startRequestTask(1, taskData, true, 2);
    }

    static final int TASK_ESSAY = 30;
    /**
     * Sends a report on the article. The reason is URL-encoded as UTF-8 so that spaces, '&' or
     * Chinese text cannot break the query string; for example "a&b" is sent as "a%26b".
     */
    final void setEssay(String reason) {
        TaskData taskData = new TaskData();
        taskData.url = UrlConstant.Essay;
        try {
            taskData.paramStr = "essayId=" + bean.id + "&reason=" + URLEncoder.encode(reason, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        taskData.callBack = this;
        taskData.requestCode = TASK_ESSAY;
        taskData.showNetError = true;
        startRequestTask(1, taskData, true, 2);
    }

    static final int TASK_CHATPAY = 26;
    /**
     * Called from the OK button of the chat-pay popup; the TASK_CHATPAY reply either continues to
     * the chat or offers a top-up.
     */
    final void chatPay() {
        TaskData taskData = new TaskData();
        taskData.url = UrlConstant.ChatPay;
        taskData.paramStr = "toUid=" + bean.uid;
        taskData.callBack = this;
        taskData.requestCode = TASK_CHATPAY;
        taskData.resultType = ChatPay.class;
        taskData.showNetError = true;
        startRequestTask(1, taskData, true, 2);
    }

    static final int TASK_ATTENTION = 31;
    /**
     * Every branch is skipped while bean is null, including taps made before the detail reply
     * arrives.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (null != bean) {
            switch (v.getId()) {
                case R.id.head:
                case R.id.username:
                    startActivity(new Intent(this, UserActivity.class).putExtra("uid", bean.uid));
                    break;
                case R.id.praise:
                    // praise and praise_no share zanStatus: 1 means already liked and -1 means
                    // already marked not worth it, and either value blocks both buttons. Any other
                    // value lets the request go out.
                    if (bean.zanStatus == 1) {
                        showToast("您已点赞过");
                    } else if (bean.zanStatus == -1) {
                        showToast("您已点不值过");
                    } else {
                        setPraise();
                    }
                    break;
                case R.id.comment_img:
                    startActivity(new Intent(this, CommentListActivity.class).putExtra("cId", bean.id)
                            .putExtra("type", 1));
                    break;
                case R.id.comment:
                    startActivityForResult(new Intent(this, CommentActivity.class).putExtra("cId", bean.id), 10);
                    break;
                case R.id.chat:
                    // Chatting with oneself is skipped; equals is called on bean.uid, so it must
                    // be non-null.
                    if (!bean.uid.equals(LoginUser.getInstance().getUserId()))
                        setQueryChat();
                    break;
                case R.id.reward:
                    startActivity(new Intent(this, RewardActivity.class).putExtra("toUid", bean.uid)
                            .putExtra("defMonty", bean.defaultReward).putExtra("headUrl", bean.userPic));
                    break;
                case R.id.praise_no:
                    if (bean.zanStatus == 1) {
                        showToast("您已点赞过");
                    } else if (bean.zanStatus == -1) {
                        showToast("您已点不值过");
                    } else {
                        setPraiseNo();
                    }
                    break;
                case R.id.report:
                    showReason();
                    break;
                // Rows built in reDrawList carry either a Tag or a Category as their view tag, and
                // the instanceof check picks the screen to open.
                case R.id.tag_item :
                    Object item = v.getTag();
                    if(item instanceof Tag){
                        startActivity(new Intent(this, TagActivity.class).putExtra("tagId", ((Tag)item).id));
                    }else if(item instanceof Category){
                        startActivity(new Intent(this, CategoryActivity.class).putExtra("cateId", ((Category)item).id));
                    }
                    break;
                // Follows the tag when isAttenion is 0 and unfollows it otherwise; the local flag
                // changes only after the server reports success.
                case R.id.attention :
                    tagBean = (Tag) v.getTag();
                    TaskData taskData = new TaskData();
                    taskData.paramStr = "attentionId=" + tagBean.id + "&type=2";
                    taskData.requestCode = TASK_ATTENTION;
                    taskData.callBack = this;
                    if(tagBean.isAttenion == 0){
                        taskData.url = UrlConstant.ATTENTION;
                    }else{
                        taskData.url = UrlConstant.ATTENTION_CANCEL;
                    }
                    startRequestTask(1, taskData, true, 2);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * No new dialog is opened while one is showing. AlertDialog buttons close the dialog after
     * their handler runs, so an empty reason shows a toast and the user must tap report again.
     */
    public void showReason() {
        if (dialog == null || !dialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("请输入原因");
            builder.setIcon(android.R.drawable.btn_star);

            final EditText text = new EditText(this);
            builder.setView(text);
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String reason = text.getText().toString();
                    if (StringUtils.isEmpty(reason)) {
                        showToast("请输入举报原因");
                    } else {
                        setEssay(reason);
                    }
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setCancelable(true);
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    @Override
    public void onResultCallBack(TaskData taskData) {
        super.onResultCallBack(taskData);
        switch (taskData.requestCode) {
            case TASK_INFO:
                if (taskData.retStatus == 2) {
                    if (taskData.responseBean.code == 0) {
                        // bean must be assigned first, because reDrawList and requestData both
                        // read it.
                        bean = (Article) taskData.responseBean.data;
                        title.setText(bean.title);
                        username.setText(bean.username);
                        commentNum.setText(bean.commentNum + "");
                        income.setText("收益：" + MoneyUtils.format(bean.income)+"元");
                        time.setText(UtilTools.getDateDetail(bean.createTime) + "");
                        if (bean.zanStatus == 1) {
                        }
                        ImageLoader.getInstance().displayImage(bean.userPic, head, AppApplication.headOptions);
                        praise.setText(bean.favour + "");
                        // The page URL carries the article id together with the current user's id
                        // and token as query parameters.
                        loadWebView(UrlConstant.Article_Html + "?id=" + bean.id + "&uid="
                                + LoginUser.getInstance().getUserId() + "&token=" + LoginUser.getInstance().getToken());
                        reDrawList();
                        requestData(0);
                    }else if(taskData.responseBean.code == -1){
                        if(taskData.responseBean.desc.contains("没有加入会员"))
                            finish();
                    }
                }
                break;
            case TASK_PRAISE:
                if (taskData.retStatus == 2) {
                    if (taskData.responseBean.code == 0) {
                        showToast("点赞成功");
                        // Updated in place without reloading, so a count of 12 shows 13, and later
                        // taps on either button are blocked by zanStatus.
                        bean.zanStatus = 1;
                        bean.favour++;
                        praise.setText(bean.favour + "");
                    }
                }
                break;
            case TASK_PRAISE_NO:
                if (taskData.retStatus == 2) {
                    if (taskData.responseBean.code == 0) {
                        showToast("点不值成功");
                        // Only the status changes; no count for this action is shown on screen.
                        bean.zanStatus = -1;
                    }
                }
                break;
            case TASK_CHAT:
                if (taskData.retStatus == 2) {
                    if (taskData.responseBean.code == 0) {
                        ChatSession chatSession = (ChatSession) taskData.responseBean.data;
                        // expired 0 opens the chat directly, 1 shows an expiry toast and then the
                        // pay popup, 2 shows the pay popup only, and any other value does nothing.
                        if (chatSession.expired == 0) {
                            getUserInfo();
                        } else if (chatSession.expired == 1) {
                            showToast("已过期，请重新购买");
                            showPayChat();
                        } else if (chatSession.expired == 2) {
                            showPayChat();
                        }
                    }
                }
                break;
            case TASK_USERINFO:
                if (taskData.retStatus == 2) {
                    if (taskData.responseBean.code == 0) {
                        User user = (User) taskData.responseBean.data;
                        // The author's id, name and picture are wrapped in a Rong UserInfo before
                        // the private chat is started with that author's id.
                        UserInfo userInfo = new UserInfo(user.id, user.name,
                                Uri.parse(user.pic));
                        RongIM.getInstance().setCurrentUserInfo(userInfo);
                        RongIM.getInstance().setCurrentUserInfo(LoginUser.getInstance().getUserInfo());
                        RongIM.getInstance().setMessageAttachedUserInfo(true);
                        RongIM.getInstance().startPrivateChat(this, user.id,
                                user.name + "");

                    }
                }
                break;
            case TASK_CHATPAY:
                if (taskData.retStatus == 2) {
                    if (taskData.responseBean.code == 0) {
                        ChatPay chatPay = (ChatPay) taskData.responseBean.data;
                        // payStatus 0 means the payment went through and the chat flow continues;
                        // -1 offers a top-up; other values do nothing.
                        if (chatPay.payStatus == 0) {
                            getUserInfo();
                        } else if (chatPay.payStatus == -1) {
                            showToRechange();
                        }
                    }
                }
                break;
            case TASK_LIST:
                // onRefreshFinish runs whatever the outcome, and every failure passes a null list
                // to setData so the base activity can show its empty or error state.
                onRefreshFinish(taskData);
                if (taskData.retStatus == 2) {
                    if (taskData.responseBean.code == 0) {
                        CommentPage page = (CommentPage) taskData.responseBean.data;
                        setData(page.list, taskData);
                    } else {
                        setData(null, taskData);
                    }
                } else {
                    setData(null, taskData);
                }
                break;
            case TASK_ESSAY:
                if (taskData.isOk()) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    showToast("举报成功");
                }
                break;
            case TASK_PRAISE_COMMENT:
                if (taskData.retStatus == 2) {
                    if (taskData.responseBean.code == 0) {
                        showToast("点赞成功");
                        // After liking a comment, the comment list is requested again with
                        // refreshType 2 so the new count appears.
                        requestData(2);
                    }
                }
                break;
            case TASK_ATTENTION:
                if (taskData.isOk()) {
                    // The flag is flipped on the same Tag object that the row holds, and
                    // reDrawList then rebuilds every row so the follow icon matches.
                    if(tagBean.isAttenion == 0){
                        tagBean.isAttenion = 1;
                    }else{
                        tagBean.isAttenion = 0;
                    }
                    reDrawList();
                }
                break;

            default:
                break;
        }
    }
    
    /**
     * Rebuilds the category/tag rows from bean, with categories first and then tags. Old rows are
     * cleared only when at least one list has entries; when both are null or empty the section is
     * hidden and its old rows are left in place.
     */
    public void reDrawList(){
        if(null != bean.categoryList && bean.categoryList.size() > 0
                || null != bean.tagList && bean.tagList.size() > 0){
            relation.setVisibility(View.VISIBLE);
            cate_tag_all.removeAllViews();
        }else{
            relation.setVisibility(View.GONE);
        }
        if(null != bean.categoryList && bean.categoryList.size() > 0){
            for(Category category : bean.categoryList){
                View headerView = LayoutInflater.from(this).inflate(
                        R.layout.detail_tag_item, null);
                ImageView imageView = (ImageView) headerView.findViewById(R.id.imageView);
                // Category pictures come from their URLs and are drawn with GlideRoundTransform at
                // radius 10.
                Glide.with(this).load(category.pic).bitmapTransform(new GlideRoundTransform(this, 10)).into(imageView);
                TextView name = (TextView) headerView.findViewById(R.id.name);
                TextView detail = (TextView) headerView.findViewById(R.id.detail);
                View tag_item = headerView.findViewById(R.id.tag_item);
                tag_item.setTag(category);
                tag_item.setOnClickListener(this);
                name.setText(category.name);
                detail.setText("文章 " + category.cotentNum + " 篇，总值 " + MoneyUtils.format(category.totalValue) + " 元");
                cate_tag_all.addView(headerView);
            }
        }
        if(null != bean.tagList && bean.tagList.size() > 0){
            for(Tag tag : bean.tagList){
                View headerView = LayoutInflater.from(this).inflate(
                        R.layout.detail_tag_item, null);
                ImageView imageView = (ImageView) headerView.findViewById(R.id.imageView);
                TextView name = (TextView) headerView.findViewById(R.id.name);
                TextView detail = (TextView) headerView.findViewById(R.id.detail);
                ImageView attention = (ImageView) headerView.findViewById(R.id.attention);
                // Every tag row uses the same bundled drawable, since tags carry no picture here.
                Glide.with(this).load(Integer.valueOf(R.drawable.tag)).bitmapTransform(new GlideRoundTransform(this, 10)).into(imageView);
                name.setText(tag.name);
                // Tag rows also get a follow icon showing isAttenion: the follow image when it is
                // 0, the cancel image otherwise.
                detail.setText(tag.focusNum + " 人关注，文章 " + tag.contentNum + " ，总值 " + MoneyUtils.format(tag.totalValue) + " 元");
                attention.setVisibility(View.VISIBLE);
                attention.setOnClickListener(this);
                attention.setTag(tag);
                if(tag.isAttenion == 0){
                    attention.setImageResource(R.drawable.attention);
                }else{
                    attention.setImageResource(R.drawable.cancel_attention);
                }
                View tag_item = headerView.findViewById(R.id.tag_item);
                tag_item.setTag(tag);
                tag_item.setOnClickListener(this);
                cate_tag_all.addView(headerView);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (chatPayPopup != null && chatPayPopup.isShowing()) {
                chatPayPopup.dismiss();
                return true;
            } else if (rechangePopup != null && rechangePopup.isShowing()) {
                rechangePopup.dismiss();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The price is read from bean.chatAmount only when the popup is first built, and that view is
     * reused on later calls. OK starts the payment request, and Cancel or a tap on the root view
     * just closes the popup.
     */
    public void showPayChat() {
        if (chatPayPopup == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.chat_pay_popuwindow, null);

            TextView price = (TextView) popupView.findViewById(R.id.content);
            price.setText("￥" + MoneyUtils.format(bean.chatAmount));

            popupView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    chatPay();
                    chatPayPopup.dismiss();
                }
            });
            popupView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    chatPayPopup.dismiss();
                }
            });
            popupView.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    chatPayPopup.dismiss();
                }
            });

            // The popup fills the screen, so a tap anywhere outside its buttons lands on the root
            // view's listener.
            chatPayPopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            chatPayPopup.setBackgroundDrawable(new ColorDrawable(0));
        }
        chatPayPopup.showAtLocation(chat, Gravity.CENTER, 0, 0);
    }

    /**
     * Reuses the chat-pay layout, but hides the price and relabels the prompt and the OK button;
     * OK opens RechangeActivity and closes the popup.
     */
    public void showToRechange() {
        if (rechangePopup == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.chat_pay_popuwindow, null);

            TextView price = (TextView) popupView.findViewById(R.id.content);
            price.setVisibility(View.GONE);

            TextView ok = (TextView) popupView.findViewById(R.id.ok);
            ok.setText("充值");
            TextView prompt = (TextView) popupView.findViewById(R.id.title);
            prompt.setText("钱包余额不足，去充值");

            popupView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    startActivity(new Intent(ArticleDetailActivity.this, RechangeActivity.class));
                    rechangePopup.dismiss();
                }
            });
            popupView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    rechangePopup.dismiss();
                }
            });
            popupView.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    rechangePopup.dismiss();
                }
            });

            rechangePopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            rechangePopup.setBackgroundDrawable(new ColorDrawable(0));
        }
        // Both popups are shown centred on the window, using the chat icon only as the anchor
        // view.
        rechangePopup.showAtLocation(chat, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onRightButtonClickListener(View view) {
        super.onRightButtonClickListener(view);
        showShare();
    }

    /**
     * Does nothing until bean is loaded. The link is Share_Url + shareKey + ".html". bean.pic may
     * hold a comma-separated list and only the first entry is shared; for "a.jpg,b.jpg" that is
     * "a.jpg", because split on a non-empty string returns at least one element.
     */
    private void showShare() {
        if (null != bean) {
            OnekeyShare oks = new OnekeyShare();
            oks.disableSSOWhenAuthorize();
            oks.setTitle(bean.title);
            oks.setTitleUrl(UrlConstant.Share_Url + bean.shareKey + ".html");
            oks.setText(bean.summary);
            LogUtils.log("BaseRefreshActivity", "-----------share pic=" + bean.pic);
            if (!StringUtils.isEmpty(bean.pic)) {
                String[] pics = bean.pic.split(",");
                if (pics != null && pics.length >= 1) {
                    oks.setImageUrl(pics[0]);
                }
            }
            oks.setImagePath("");
            oks.setUrl(UrlConstant.Share_Url + bean.shareKey + ".html");
            oks.setComment("");// 我对此分享内容的评论
            oks.setSite(getResources().getString(R.string.app_name)); // 应用名
            oks.setSiteUrl("http://www.site.example");
            oks.show(this);
        }
    }

    /**
     * Likes a single comment: same URL as the article like, but with the comment's id and type=1,
     * and its reply is handled under TASK_PRAISE_COMMENT.
     */
    private void setPraise(Comment comment) {
        TaskData taskData = new TaskData();
        taskData.url = UrlConstant.Article_Praise;
        taskData.paramStr = "cId=" + comment.id + "&type=1";
        taskData.callBack = this;
        taskData.requestCode = TASK_PRAISE_COMMENT;
        taskData.showNetError = true;
        startRequestTask(1, taskData, true, 2);
    }

    @Override
    public void clickView(int position, View view, Object item) {
        Comment comment = (Comment) mAdapter.list.get((int) view.getTag());
        switch (view.getId()) {
            case R.id.head:
            case R.id.name:
                startActivity(new Intent(this, UserActivity.class).putExtra("uid", comment.uid));
                break;
            case R.id.praise:
                comment = (Comment) mAdapter.list.get((Integer) view.getTag());
                setPraise(comment);
                break;
            // Opens the comment editor as a reply: parentId is the comment's id, and the reply
            // extra carries a prefix plus the commenter's name. Request code 10 triggers a reload
            // when it returns.
            case R.id.to_comment:
                startActivityForResult(new Intent(this, CommentActivity.class).putExtra("cId", bean.id)
                        .putExtra("parentId", comment.id).putExtra("reply", "回复:" + comment.userName), 10);
                break;
            case R.id.reply :
                comment = (Comment) item;
                startActivityForResult(new Intent(this, CommentActivity.class).putExtra("cId", bean.id)
                        .putExtra("parentId", comment.id).putExtra("reply", "回复:" + comment.userName), 10);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 10) {
                mPageNo = 0;
                requestData(0);
            }
        }
    }

}
