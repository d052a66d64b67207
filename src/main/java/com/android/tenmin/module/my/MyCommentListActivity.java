/*
 * Shows the user's own comments in a paged pull-to-refresh list built on BaseRefreshActivity. Each
 * onResume calls getData, and requestData asks for page mPageNo + 1 of the comment list.
 * onResultCallBack ends the refresh and passes the CommentPage items, or null on failure, to
 * setData. Tapping a comment opens the article it was written on.
 */
package com.android.tenmin.module.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.com.pelvitia.util.LogUtils;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.BaseRefreshActivity;
import cn.com.pelvitia.ui.views.ListNullView;

import com.android.tenmin.R;
import com.android.tenmin.bean.Comment;
import com.android.tenmin.bean.CommentPage;
import com.android.tenmin.http.UrlConstant;
import com.android.tenmin.module.adapter.MyCommentsAdapter;
import com.android.tenmin.module.article.ArticleDetailActivity;

/**
 * @description：   我的评论
 *
 */
public class MyCommentListActivity extends BaseRefreshActivity {

    static final int TASK_LIST = 21;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_list_layout);
        loadTitileView();
        setTitle("我的评论");
        initRefreshView();
        setRightVisibily(View.GONE);

        mListNullView = new ListNullView(this);
        // One ListNullView serves as both the empty view and the error view.
        mEmptyView = mListNullView;
        mErrorView = mListNullView;

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.log("BaseRefreshActivity", "--------onItemClick----------");
                if (mAdapter.list != null && mAdapter.list.size() > 0) {
                    Comment comment = (Comment)mAdapter.list.get(position);
                    // Opens the article the comment belongs to, using contentId rather than the
                    // comment's own id.
                    startActivity(new Intent(MyCommentListActivity.this, ArticleDetailActivity.class).putExtra("id", comment.contentId));
                }
            }
        });

        mAdapter = new MyCommentsAdapter(this);
        mListView.setAdapter(mAdapter);

        // The shared comment layout has a bottom bar that this screen does not use, so it is
        // hidden.
        findViewById(R.id.bottom_lay).setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log("BaseRefreshActivity", "-----------------Test----------onResume");
        // Reloads on every resume so the list reflects changes made on other screens.
        getData();
    }

    @Override
    public void requestData(int refreshType) {
        super.requestData(refreshType);
        LogUtils.log("BaseRefreshActivity", "-----------------requestData----------refreshType=" + refreshType);
        TaskData taskData = new TaskData();
        taskData.url = UrlConstant.My_Comments_List;
        // For example, mPageNo 0 requests pageNo=1.
        taskData.paramStr = "pageNo=" + (mPageNo + 1) + "&pageSize="+mPageSize;
        taskData.requestCode = TASK_LIST;
        taskData.refreshType = refreshType;
        taskData.resultType = CommentPage.class;
        taskData.callBack = this;
        mRefreshType = refreshType;
        startRequestTask(1, taskData, true, 0);
    }

    @Override
    public void onResultCallBack(TaskData taskData) {
        switch (taskData.requestCode) {
            case TASK_LIST:
                // The refresh indicator is stopped before the reply is checked, so it also ends
                // when the request fails.
                onRefreshFinish(taskData);
                if (taskData.retStatus == 2 && taskData.responseBean.code == 0) {
                    setData(((CommentPage)taskData.responseBean.data).list, taskData);
                } else {
                    setData(null, taskData);
                }
                break;
        }
    }
}
