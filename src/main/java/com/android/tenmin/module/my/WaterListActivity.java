/*
 * Transaction record list, loaded one page at a time from Account_Water into a WaterAdapter. Each
 * resume calls getData, and requestData builds the page request. onResultCallBack ends the refresh
 * and passes the page list to setData, or null on any failure.
 */
package com.android.tenmin.module.my;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.com.pelvitia.util.LogUtils;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.BaseRefreshActivity;
import cn.com.pelvitia.ui.views.ListNullView;

import com.android.tenmin.R;
import com.android.tenmin.bean.WaterPage;
import com.android.tenmin.http.UrlConstant;
import com.android.tenmin.module.adapter.WaterAdapter;

public class WaterListActivity extends BaseRefreshActivity {

    /**
     * Request code used to recognise list replies in onResultCallBack.
     */
    static final int TASK_LIST = 21;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_refresh_layout);
        loadTitileView();
        setTitle("交易记录");
        setRightVisibily(View.GONE);

        initRefreshView();

        mListNullView = new ListNullView(this);
        // One ListNullView serves as both the empty view and the error view.
        mEmptyView = mListNullView;
        mErrorView = mListNullView;


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Item taps only log; rows open nothing.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                LogUtils.d("BaseRefreshActivity", "--------onItemClick----------");

            }
        });

        mAdapter = new WaterAdapter(this);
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

        TaskData data = new TaskData();
        data.url = UrlConstant.Account_Water;
        // Asks for the page after the current one: with mPageNo at 0 and a page size of 20, the
        // params read pageNo=1&pageSize=20.
        data.paramStr = "pageNo=" + (mPageNo + 1) + "&pageSize=" + mPageSize;
        data.requestCode = TASK_LIST;
        data.refreshType = refreshType;
        data.resultType = WaterPage.class;
        data.callBack = this;
        // The refresh type is kept on the activity as well as in the request.
        mRefreshType = refreshType;
        startRequestTask(1, data, true, 0);
    }

    @Override
    public void onResultCallBack(TaskData data) {
        if (data.requestCode == TASK_LIST) {
            // Called before any setData, on success and failure alike, so the refresh is finished
            // on every path.
            onRefreshFinish(data);
            if (data.retStatus == 2) {// 请求成功
                if (data.responseBean.code == 0) {
                    WaterPage page = (WaterPage) data.responseBean.data;
                    setData(page.list, data);
                } else {
                    // A non-zero code or a failed status still calls setData, with a null list,
                    // along with the task data.
                    setData(null, data);
                }
            } else {
                setData(null, data);
            }

        }
    }
}
