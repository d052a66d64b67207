/*
 * Shows the user's reading history as a paged, pull-to-refresh list of articles and opens an
 * article on tap. Each resume calls the inherited getData, and requestData asks for page mPageNo +
 * 1 of the history. onResultCallBack passes the ArticlePage list to setData, or null on any
 * failure.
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
import com.android.tenmin.bean.Article;
import com.android.tenmin.bean.ArticlePage;
import com.android.tenmin.http.UrlConstant;
import com.android.tenmin.module.adapter.ArticleAdapter;
import com.android.tenmin.module.article.ArticleDetailActivity;

public class ReadArticleListActivity extends BaseRefreshActivity {
    

    /**
     * The only request code this screen handles.
     */
    static final int TASK_LIST = 21;
    boolean canWrite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_refresh_layout);
        loadTitileView();
        setTitle("我的足迹");
        initRefreshView();
        setRightVisibily(View.GONE);
        
        mListNullView = new ListNullView(this);
        mEmptyView = mListNullView;
        mErrorView = mListNullView;
        
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.d("BaseRefreshActivity", "--------onItemClick----------");
                // Taps are ignored while the adapter list is null or empty; otherwise the tapped
                // Article's id is passed as the id extra.
                if (mAdapter.list != null && mAdapter.list.size() > 0) {
                    Article a = (Article) mAdapter.list.get(position);
                    startActivity(new Intent(ReadArticleListActivity.this, ArticleDetailActivity.class).putExtra("id", a.id));
                }
            }

        });
        // hideName is switched on for this list; it is the only adapter setting changed here.
        mAdapter = new ArticleAdapter(this);
        ((ArticleAdapter)mAdapter).hideName = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("BaseRefreshActivity", "-----------------Test----------onResume");
        getData();
    }

    @Override
    public void requestData(int refreshType) {
        super.requestData(refreshType);
        LogUtils.d("BaseRefreshActivity", "-----------------requestData----------refreshType=" + refreshType);
        TaskData t = new TaskData();
        t.url = UrlConstant.Reading_History;
        // For example, mPageNo 0 and mPageSize 10 request pageNo=1&pageSize=10; no other parameter
        // is sent.
        t.paramStr = "pageNo=" + (mPageNo + 1) + "&pageSize=" + mPageSize;
        t.requestCode = TASK_LIST;
        t.refreshType = refreshType;
        // resultType ArticlePage matches the cast in onResultCallBack.
        t.resultType = ArticlePage.class;
        t.callBack = this;
        mRefreshType = refreshType;
        startRequestTask(1, t, true, 0);
    }

    @Override
    public void onResultCallBack(TaskData data) {
        switch (data.requestCode) {
            case TASK_LIST: {
                // Called for every result, before the status checks.
                onRefreshFinish(data);
                if (data.retStatus == 2) {
                    if (data.responseBean.code == 0) {
                        ArticlePage page = (ArticlePage) data.responseBean.data;
                        setData(page.list, data);
                    } else {
                        setData(null, data);
                    }
                } else {
                    // Failures still reach setData, with a null list, together with data.
                    setData(null, data);
                }
                break;
            }
        }
    }

}
