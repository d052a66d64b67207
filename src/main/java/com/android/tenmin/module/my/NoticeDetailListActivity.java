/*
 * Lists the items of one notice as a paged, pull-to-refresh list. Each resume calls the inherited
 * getData, and requestData builds a paged request for the notice id taken from the intent.
 * onResultCallBack hands the page's list, or null on failure, to setData for the
 * NoticeDetailAdapter.
 */
package com.android.tenmin.module.my;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelvitia.util.LogUtils;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.BaseRefreshActivity;
import cn.com.pelvitia.ui.views.ListNullView;

import com.android.tenmin.R;
import com.android.tenmin.bean.NoticePage;
import com.android.tenmin.http.UrlConstant;
import com.android.tenmin.module.adapter.NoticeDetailAdapter;

public class NoticeDetailListActivity extends BaseRefreshActivity {
    

    /**
     * The only request code handled in onResultCallBack; the value is the same as in the other
     * list screens.
     */
    static final int TASK_LIST = 21;
    
    TextView title;
    ImageView head;
    
    String noticeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail_list);
        
        initRefreshView();
        
        noticeId = getIntent().getStringExtra("noticeId");
        title = (TextView) findViewById(R.id.title_content);
        head = (ImageView) findViewById(R.id.head);
        // The header title starts empty, and nothing in this screen sets it afterwards.
        title.setText("");
        // The custom back button is routed to this activity's inherited onClick handling.
        findViewById(R.id.left_button).setOnClickListener(this);

        // One ListNullView serves as both the empty view and the error view.
        mListNullView = new ListNullView(this);
        mEmptyView = mListNullView;
        mErrorView = mListNullView;
        
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row only logs; items open nothing.
                LogUtils.d("BaseRefreshActivity", "--------onItemClick----------");
            }

        });
        mAdapter = new NoticeDetailAdapter(this);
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
        t.url = UrlConstant.Notice_Detail;
        // The page requested is mPageNo + 1; for example, with mPageNo 0 and mPageSize 10 the
        // string is pageNo=1&pageSize=10&sid= followed by the notice id.
        t.paramStr = "pageNo=" + (mPageNo + 1) + "&pageSize=" + mPageSize + "&sid=" + noticeId;
        t.requestCode = TASK_LIST;
        t.refreshType = refreshType;
        t.resultType = NoticePage.class;
        t.callBack = this;
        // The refresh type is stored both on the request and in mRefreshType before sending.
        mRefreshType = refreshType;
        startRequestTask(1, t, true, 0);
    }

    @Override
    public void onResultCallBack(TaskData data) {
        switch (data.requestCode) {
            case TASK_LIST: {
                // onRefreshFinish is called for every result, before the status checks, so
                // failures reach it too.
                onRefreshFinish(data);
                if (data.retStatus == 2) {
                    if (data.responseBean.code == 0) {
                        NoticePage page = (NoticePage) data.responseBean.data;
                        setData(page.list, data);
                    } else {
                        // Both failure paths still call setData, with null, and pass data so its
                        // status goes along.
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
