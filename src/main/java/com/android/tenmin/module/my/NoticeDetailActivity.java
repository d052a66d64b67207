/*
 * Shows one notice in full. The picture and title passed in the intent are shown at once in
 * onCreate. Each resume then queues a delayed message, and requestData calls getInfo with the
 * notice id. The first notice of the returned page fills the picture, title, content, date and
 * time.
 */
package com.android.tenmin.module.my;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelvitia.util.DateUtil;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.BaseActivity;

import com.android.tenmin.AppApplication;
import com.android.tenmin.R;
import com.android.tenmin.bean.Notice;
import com.android.tenmin.bean.NoticePage;
import com.android.tenmin.http.UrlConstant;
import com.android.tenmin.utils.UtilTools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;

public class NoticeDetailActivity extends BaseActivity {
    
    /**
     * The only request code handled in onResultCallBack.
     */
    static final int TASK_INFO = 11;
    
    TextView date;
    TextView time;
    TextView title;
    TextView content;
    TextView title_content;
    ImageView head;
    
    /**
     * Set once from the noticeId extra and sent as sid on every fetch.
     */
    String noticeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_detail_activity);
        date = (TextView) findViewById(R.id.date);
        time = (TextView) findViewById(R.id.time);
        title = (TextView) findViewById(R.id.title);
        content = (TextView) findViewById(R.id.content);
        title_content = (TextView) findViewById(R.id.title_content);
        head = (ImageView) findViewById(R.id.head);
        
        // The intent's title and pic fill the header before the network reply arrives; head is
        // drawn again later from the fetched notice's pic.
        noticeId = getIntent().getStringExtra("noticeId");
        String pic = getIntent().getStringExtra("pic");
        String noticeTitle = getIntent().getStringExtra("title");
        title_content.setText(noticeTitle);
        ImageLoader.getInstance().displayImage(pic, head, AppApplication.headOptions);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume queues message 9 on the base handler 200 ms later instead of calling getInfo
        // directly.
        mBaseHandler.sendEmptyMessageDelayed(9, 200);
    }
    
    @Override
    public void requestData() {
        super.requestData();
        getInfo();
    }
    
    @Override
    public void onResultCallBack(TaskData data) {
        super.onResultCallBack(data);
        switch (data.requestCode) {
            case TASK_INFO: {
                // Only retStatus 2 with code 0 updates the views; otherwise the header from the
                // intent stays.
                if (data.retStatus == 2) {
                    if (data.responseBean.code == 0) {
                        NoticePage page = (NoticePage) data.responseBean.data;
                        // Only the first element of the returned page is shown. The detail reply
                        // uses the same NoticePage shape as the list; an empty one changes nothing.
                        if (page.list == null || page.list.isEmpty()) {
                            break;
                        }
                        Notice n = page.list.get(0);
                        ImageLoader.getInstance().displayImage(n.pic, head, AppApplication.headOptions);
                        title.setText(n.title);
                        content.setText(n.content);
                        // createTime goes into the shared formatter with patterns[1] for the date
                        // row; the time row below builds a Date from the same value, so it is
                        // taken as milliseconds.
                        date.setText(UtilTools.formateDate(n.createTime, DateUtil.patterns[1]));
                        // A day label and a patterns[2] time, separated by four spaces.
                        time.setText(DateUtil.formatDay(new Date(n.createTime)) + "    " + UtilTools.formateDate(n.createTime, DateUtil.patterns[2]));
                    }
                }
                break;
            }
        }
    }
    
    private void getInfo() {
        TaskData data = new TaskData();
        data.url = UrlConstant.Notice_Detail;
        data.paramStr = "sid=" + noticeId;
        data.callBack = this;
        data.requestCode = TASK_INFO;
        // resultType NoticePage matches the cast in onResultCallBack.
        data.resultType = NoticePage.class;
        data.showNetError = true;
        startRequestTask(1, data, true, 0);
    }
}
