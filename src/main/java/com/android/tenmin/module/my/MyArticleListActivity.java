/*
 * Shows the user's own articles in a paged pull-to-refresh list built on BaseRefreshActivity.
 * Every onResume calls getData, and requestData asks the server for page mPageNo + 1.
 * onResultCallBack ends the refresh and hands the ArticlePage items to setData, or null when the
 * reply failed. Tapping a row opens the article's detail screen. The title's write button opens
 * PublishActivity when the caller passed canWrite; otherwise it shows a popup offering a
 * membership purchase.
 */
package com.android.tenmin.module.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.pelvitia.util.LogUtils;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.BaseRefreshActivity;
import cn.com.pelvitia.ui.views.ListNullView;

import com.android.tenmin.R;
import com.android.tenmin.bean.Article;
import com.android.tenmin.bean.ArticlePage;
import com.android.tenmin.http.UrlConstant;
import com.android.tenmin.module.adapter.ArticleAdapter;
import com.android.tenmin.module.article.ArticleDetailActivity;
import com.android.tenmin.module.article.PublishActivity;

/**
 * @description：   我的文章
 *
 */
public class MyArticleListActivity extends BaseRefreshActivity {

    static final int TASK_LIST = 21;
    /**
     * Read once from the intent extra "canWrite" and false when the extra is absent; it decides
     * between publishing and the membership popup.
     */
    boolean canWrite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_refresh_layout);
        loadTitileView();
        setTitle("我的文章");
        initRefreshView();
        setRightButtonText("");
        setRightButtonIcon(R.drawable.wirte);
        canWrite = getIntent().getBooleanExtra("canWrite", false);

        // One ListNullView instance serves as both the empty view and the error view.
        mListNullView = new ListNullView(this);
        mEmptyView = mListNullView;
        mErrorView = mListNullView;

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.log("BaseRefreshActivity", "--------onItemClick----------");
                // The guard skips taps while the list is empty; position is used directly as an
                // index into the adapter's list.
                if (mAdapter.list != null && mAdapter.list.size() > 0) {
                    Article article = (Article)mAdapter.list.get(position);
                    startActivity(new Intent(MyArticleListActivity.this, ArticleDetailActivity.class).putExtra("id", article.id));
                }
            }
        });

        mAdapter = new ArticleAdapter(this);
        ((ArticleAdapter)mAdapter).hideName = true;
    }

    @Override
    public void onRightButtonClickListener(View v) {
        super.onRightButtonClickListener(v);
        if (canWrite) {
            startActivity(new Intent(this, PublishActivity.class));
        } else {
            showToRechange(v);
        }
    }

    PopupWindow rechangePopup;
    /**
     * The popup is built on the first call only and reused after that; later calls just show it
     * again.
     */
    public void showToRechange(View v) {
        if (rechangePopup == null) {
            LayoutInflater layoutInflater =
                    (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rootView = layoutInflater.inflate(R.layout.chat_pay_popuwindow, null);
            ((TextView)rootView.findViewById(R.id.content)).setText("每天十分，精彩无限，快去续费吧！");
            ((TextView)rootView.findViewById(R.id.ok)).setText("续费");
            ((TextView)rootView.findViewById(R.id.title)).setText("会员到期或未开通会员，无法发布文章！");
            rootView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MyArticleListActivity.this, BuyMenberActivity.class));
                    // Dismisses after launching the purchase screen so the popup is gone when the
                    // user comes back.
                    rechangePopup.dismiss();
                }
            });
            rootView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rechangePopup.dismiss();
                }
            });
            // The root fills the whole screen, so a tap anywhere outside the buttons closes the
            // popup.
            rootView.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rechangePopup.dismiss();
                }
            });

            rechangePopup = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // ColorDrawable(0) is fully transparent, so only the inflated layout shows over the
            // screen.
            rechangePopup.setBackgroundDrawable(new ColorDrawable(0));
        }
        rechangePopup.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log("BaseRefreshActivity", "-----------------Test----------onResume");
        // Reloads on every resume, so an article published in PublishActivity appears after
        // returning.
        getData();
    }

    @Override
    public void requestData(int refreshType) {
        super.requestData(refreshType);
        LogUtils.log("BaseRefreshActivity", "-----------------requestData----------refreshType=" + refreshType);
        TaskData taskData = new TaskData();
        taskData.url = UrlConstant.Article_List;
        // The server's page numbers start one past mPageNo; for example, mPageNo 0 requests
        // pageNo=1.
        taskData.paramStr = "pageNo=" + (mPageNo + 1) + "&pageSize="+mPageSize;
        taskData.requestCode = TASK_LIST;
        taskData.refreshType = refreshType;
        taskData.resultType = ArticlePage.class;
        taskData.callBack = this;
        // The refresh type is recorded so the base class can tell how to apply the result.
        mRefreshType = refreshType;
        startRequestTask(1, taskData, true, 0);
    }

    @Override
    public void onResultCallBack(TaskData taskData) {
        switch (taskData.requestCode) {
            case TASK_LIST:
                // Ends the refresh indicator before the outcome is checked, so it stops on
                // failures too.
                onRefreshFinish(taskData);
                if (taskData.retStatus == 2 && taskData.responseBean.code == 0) {
                    setData(((ArticlePage)taskData.responseBean.data).list, taskData);
                } else {
                    // On failure, setData still receives the taskData but no items.
                    setData(null, taskData);
                }
                break;
        }
    }
}
