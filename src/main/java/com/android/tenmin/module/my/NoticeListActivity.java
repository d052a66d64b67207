/*
 * Shows the user's messages as a paged, pull-to-refresh list and opens a notice's item list on
 * tap. Each resume calls the inherited getData, and requestData asks for page mPageNo + 1 of the
 * notice list. onResultCallBack passes the page's list to setData for the NoticeAdapter, or null
 * when the request or the response code fails.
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
import com.android.tenmin.bean.Notice;
import com.android.tenmin.bean.NoticePage;
import com.android.tenmin.http.UrlConstant;
import com.android.tenmin.module.adapter.NoticeAdapter;

public class NoticeListActivity extends BaseRefreshActivity {
    

    /**
     * Request code for the list page; onResultCallBack handles no other.
     */
    static final int TASK_LIST = 21;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_refresh_layout);
        loadTitileView();
        setTitle("我的消息");
        setRightVisibily(View.GONE);
        
        initRefreshView();

        mListNullView = new ListNullView(this);
        mEmptyView = mListNullView;
        mErrorView = mListNullView;
        
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.d("BaseRefreshActivity", "--------onItemClick----------");
                // The guard skips taps while the adapter list is null or empty; position is used
                // directly as the list index.
                if (mAdapter.list != null && mAdapter.list.size() > 0) {
                    Notice notice = (Notice) mAdapter.list.get(position);
                    // Tapping opens NoticeDetailListActivity with the notice's sid as noticeId,
                    // plus its pic and title.
                    startActivity(new Intent(NoticeListActivity.this, NoticeDetailListActivity.class).putExtra("noticeId", notice.sid).putExtra("pic", notice.pic).putExtra("title", notice.title));
                }
            }

        });
        mAdapter = new NoticeAdapter(this);
        mListView.setAdapter(mAdapter);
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
        t.url = UrlConstant.Notice_List;
        // For example, mPageNo 2 and mPageSize 20 give pageNo=3&pageSize=20.
        t.paramStr = "pageNo=" + (mPageNo + 1) + "&pageSize=" + mPageSize;
        t.requestCode = TASK_LIST;
        t.refreshType = refreshType;
        t.resultType = NoticePage.class;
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
                        NoticePage page = (NoticePage) data.responseBean.data;
                        // Success needs retStatus 2 and code 0; the list then goes to setData as
                        // returned.
                        setData(page.list, data);
                    } else {
                        // Any other outcome calls setData with null, so the base class still
                        // receives data and its status.
                        setData(null, data);
                    }
                } else {
                    setData(null, data);
                }
                break;
            }
        }
    }

}
