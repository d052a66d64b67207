/*
 * Builds the discovery tab: category cards in a horizontal row, hot tags with follow buttons, and
 * a few active users. The first onCreateView inflates the layout and calls setupViews, which
 * starts three requests with this fragment as the callback. onResultCallBack then picks its branch
 * by requestCode and inflates one row for each returned item. Each row gets its bean as the view
 * tag, and onClick reads that tag back to open CategoryActivity, UserActivity or TagActivity, or
 * to follow or unfollow a tag. A successful follow change reloads the tag list, the only list that
 * is cleared before it is refilled.
 */
package com.android.tenmin.module;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelvitia.util.MoneyUtils;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.BaseTitleFragment;

import com.android.tenmin.AppApplication;
import com.android.tenmin.R;
import com.android.tenmin.bean.Category;
import com.android.tenmin.bean.CategoryPage;
import com.android.tenmin.bean.Tag;
import com.android.tenmin.bean.TagPage;
import com.android.tenmin.bean.User;
import com.android.tenmin.bean.UserPage;
import com.android.tenmin.http.UrlConstant;
import com.android.tenmin.module.article.CategoryActivity;
import com.android.tenmin.module.article.TagActivity;
import com.android.tenmin.module.article.TagListActivity;
import com.android.tenmin.module.article.UserActivity;
import com.android.tenmin.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 发现
 */
public class NavDiscoveryFragment extends BaseTitleFragment {
    /**
     * These are the request codes onResultCallBack switches on. Each request needs its own code,
     * or its reply is handled by the wrong branch.
     */
    static final int TASK_CATE_LIST = 11;
    static final int TASK_TAG_LIST = 12;
    static final int TASK_USER_LIST = 13;
    static final int TASK_ATTENTION = 14;

    LinearLayout hScrollview;
    LinearLayout user_list;
    LinearLayout tag_list;
    ArrayList<Category> list;
    ArrayList<Tag> tagList;
    ArrayList<User> userList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = null;
        if (container != null) {
            // The layout is inflated and the three requests started only while mViewGroup is null.
            // When the view is created again, the kept view is handed back and nothing is fetched
            // again here.
            if (mViewGroup == null) {
                mViewGroup = (ViewGroup) inflater.inflate(R.layout.discovery, null);
                setupViews();
            }
            v = super.onCreateView(inflater, container, savedInstanceState);
        }
        return v;
    }

    private void setupViews() {
        hScrollview = (LinearLayout) mViewGroup.findViewById(R.id.hScrollview);
        user_list = (LinearLayout) mViewGroup.findViewById(R.id.user_list);
        tag_list = (LinearLayout) mViewGroup.findViewById(R.id.tag_list);
        // Only the "all tags" link gets its listener here; the row listeners are attached as the
        // results come in.
        mViewGroup.findViewById(R.id.tag_all).setOnClickListener(this);
        getCatList();
       getTagList();
        getUserList();
    }


    @Override
    public  void  onResume(){
        super.onResume();
    }

    public void getUserList() {
        TaskData taskData = new TaskData();
        taskData.url = UrlConstant.UserList;
        // Only page 1 is requested, holding four users.
        taskData.paramStr = "pageNo=1&pageSize=4";
        taskData.requestCode = TASK_USER_LIST;//获取用户列表
        taskData.resultType = UserPage.class;
        taskData.callBack = this;
        startRequestTask(1, taskData, true, 0);
    }


    public void getCatList() {
        TaskData taskData = new TaskData();
        taskData.url = UrlConstant.CateList;
        // Asks for one page of up to 100 categories.
        taskData.paramStr = "pageNo=1&pageSize=100";
        taskData.requestCode = TASK_CATE_LIST;
        taskData.resultType = CategoryPage.class;
        taskData.callBack = this;
        startRequestTask(1, taskData, true, 0);
    }

    public void getTagList() {
        TaskData taskData = new TaskData();
        // No paramStr is set, so the hot-tag request carries no paging parameters.
        taskData.url = UrlConstant.HotTagList;
        taskData.requestCode = TASK_TAG_LIST;//获取标签列表
        taskData.resultType = TagPage.class;
        taskData.callBack = this;
        startRequestTask(1, taskData, true, 0);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Tag tag;
        User user;
        switch (view.getId()) {
            // Every case below casts the clicked view's tag, which was set when its row was built:
            // item holds a Category, user_item a User, and tag_item and attention a Tag. A view
            // carrying another kind of tag would throw ClassCastException.
            case R.id.item:
                Category cat = (Category) view.getTag();
                startActivity(new Intent(getActivity(), CategoryActivity.class).putExtra("cateId", cat.id));
                break;
            case R.id.user_item:
                user = (User) view.getTag();
                // The user id goes to UserActivity as the "uid" extra; tag and category ids go as
                // "tagId" and "cateId".
                startActivity(new Intent(mContext, UserActivity.class).putExtra("uid", user.uid));
                break;
            case R.id.tag_item:
                 tag = (Tag) view.getTag();
                startActivity(new Intent(mContext, TagActivity.class).putExtra("tagId", tag.id));
                break;
            case R.id.tag_all:
                startActivity(new Intent(getActivity(), TagListActivity.class));
                break;

            case R.id.attention:
                tag = (Tag) view.getTag();
                TaskData taskData = new TaskData();
                // When isAttenion is 0 the request goes to ATTENTION, and for any other value to
                // ATTENTION_CANCEL, matching the attention or cancel_attention icon drawn for the
                // row. No resultType is set, so the reply is only checked with isOk.
                taskData.paramStr = "attentionId=" + tag.id + "&type=2";
                taskData.requestCode = TASK_ATTENTION;
                taskData.callBack = this;
                if (tag.isAttenion == 0) {
                    taskData.url = UrlConstant.ATTENTION;
                } else {
                    taskData.url = UrlConstant.ATTENTION_CANCEL;
                }
                startRequestTask(1, taskData, true, 2);
        }
    }

    @Override
    public void onResultCallBack(TaskData taskData) {
        switch (taskData.requestCode) {
            case TASK_USER_LIST:
                // A failed reply leaves the screen as it was. Rows are appended to user_list
                // without clearing it first, unlike the tag list.
                if (taskData.isOk()) {
                    userList = ((UserPage) taskData.responseBean.data).list;
                    View view;
                    View item;
                    TextView name;
                    TextView detail;
                    ImageView pic;
                    for (User user : userList) {
                        view = LayoutInflater.from(getContext()).inflate(R.layout.user_item, null);
                        pic = (ImageView) view.findViewById(R.id.imageView);
                        name = (TextView) view.findViewById(R.id.name);
                        detail = (TextView) view.findViewById(R.id.detail);
                        ImageLoader.getInstance().displayImage(user.pic, pic, AppApplication.headOptions);
                        name.setText(user.userName);
                        detail.setText("文章 " + user.contentNum + " 篇，" + "月收益 " + MoneyUtils.format(user.monthAmount) + " 元");
                        String text=detail.getText().toString();
                        // With contentNum 3 and a formatted amount of "12.50", the text is "文章 3
                        // 篇，月收益 12.50 元", and the red span covers the five characters of "12.50".
                        String amount=MoneyUtils.format(user.monthAmount);
                        // indexOf takes the first match. If the amount text also appears earlier
                        // (e.g. amount "12" and contentNum 12), the count gets colored. If
                        // MoneyUtils.format's two results differed, start would be -1 and setSpan would
                        // throw.
                        int start=text.indexOf(amount);
                        SpannableString ss=new SpannableString(text);
//                         前景色
                        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.comm_red));
//设置颜色
                        ss.setSpan(span,start, start+amount.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                        detail.setText(ss);//应用到TextView
                        detail.setMovementMethod(LinkMovementMethod.getInstance());
                        item = view.findViewById(R.id.user_item);
                        // The User is stored on the clickable row, so onClick can read its uid.
                        item.setTag(user);
                        item.setOnClickListener(this);
                        user_list.addView(view);
                    }
                }
                break;
            case TASK_ATTENTION:
                if (taskData.isOk()) {
                    // The tag rows are not updated in place; the whole hot-tag list is fetched
                    // again, so the icons and isAttenion values come from the new reply.
                    getTagList();
                }
                break;
            case TASK_TAG_LIST:
                if (taskData.isOk()) {
                    tagList = ((TagPage) taskData.responseBean.data).list;
                    View view;
                    View item;
                    TextView name;
                    TextView detail;
                    ImageView pic;
                    ImageView attention;
                    // Clearing first lets a reload after a follow change replace the rows instead
                    // of adding a second copy.
                    tag_list.removeAllViews();
                    for (Tag tag : tagList) {
                        view = LayoutInflater.from(getContext()).inflate(R.layout.tag_item, null);
                        pic = (ImageView) view.findViewById(R.id.imageView);
                        name = (TextView) view.findViewById(R.id.name);
                        detail = (TextView) view.findViewById(R.id.detail);
                        attention = (ImageView) view.findViewById(R.id.attention);
                        ImageLoader.getInstance().displayImage(tag.pic, pic, AppApplication.headOptions);
                        name.setText(tag.name);
                        detail.setText(tag.focusNum + " 人关注，" + "文章 " + tag.contentNum + " ，总值 " + MoneyUtils.format(tag.totalValue) + " 元");
                        // The attention button is shown and wired here for every tag row.
                        attention.setVisibility(View.VISIBLE);
                        attention.setOnClickListener(this);
                        // The button carries the same Tag as its row, so a click can read its id
                        // and isAttenion.
                        attention.setTag(tag);
                        if (tag.isAttenion == 0) {
                            attention.setImageResource(R.drawable.attention);
                        } else {
                            attention.setImageResource(R.drawable.cancel_attention);
                        }
                        item = view.findViewById(R.id.tag_item);
                        item.setTag(tag);
                        item.setOnClickListener(this);
                        tag_list.addView(view);
                    }
                }
                break;
            case TASK_CATE_LIST:
                if (taskData.isOk()) {
                    // Category cards are appended to hScrollview without clearing it first.
                    list = ((CategoryPage) taskData.responseBean.data).list;
                    View view;
                    View item;
                    TextView name;
                    TextView detail;
                    ImageView pic;
                    for (Category cat : list) {
                        view = LayoutInflater.from(getContext()).inflate(R.layout.cate_item, null);
                        pic = (ImageView) view.findViewById(R.id.image);
                        // Category images load through Glide with GlideRoundTransform(mContext,
                        // 10), while user and tag pictures go through ImageLoader with
                        // AppApplication.headOptions.
                        Glide.with(mContext).load(cat.pic).bitmapTransform(new GlideRoundTransform(mContext,10)).into(pic);
                        name = (TextView) view.findViewById(R.id.name);
                        detail = (TextView) view.findViewById(R.id.detail);
                        item = view.findViewById(R.id.item);
                        item.setTag(cat);
                        item.setOnClickListener(this);
                        name.setText(cat.name);
                        detail.setText("文章 " + cat.cotentNum + " 篇，" + "总值 " + MoneyUtils.format(cat.totalValue) + " 元");
                        hScrollview.addView(view);


                    }
                }
                break;
        }

    }


}
