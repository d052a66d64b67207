/*
 * Base fragment that puts a pull-to-refresh layout around a scroll view and turns its gestures
 * into requestData calls. initRefreshView must run after mViewGroup is inflated and before any
 * callback that touches mPtrl. Subclasses override requestData and pull, then report back through
 * onRefreshFinish, which closes the matching state on the layout. getData posts MSG_GET_DATA, and
 * its handler runs the same steps as a pull.
 */
package cn.com.pelvitia.ui;

import android.os.Message;
import android.widget.ScrollView;

import cn.com.pelvitia.ResourceIds.StringIds;
import cn.com.pelvitia.ResourceIds.ViewIds;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.refresh.PullToRefreshLayout;
import cn.com.pelvitia.ui.refresh.PullToRefreshLayout.OnRefreshListener;

import com.android.tenmin.utils.UtilTools;

public class BaseScrollviewRefreshFragment extends  BaseTitleFragment  implements OnRefreshListener {

	private static final long serialVersionUID = 1L;
	public static final String TAG = "BaseRefreshFragment";
	public static final int MSG_GET_DATA = 10;
	public static final int MSG_REFRESH_BEGIN = 20;
	protected PullToRefreshLayout mPtrl;
	protected ScrollView mScrollView;
	/**
	 * Last type passed to requestData: the callbacks here pass 0 for a refresh and 1 for a load
	 * more.
	 */
	protected int mRefreshType = 0;
	public static final int TASK_REFRESH_BEGIN = 20;

public void initRefreshView() {
	mPtrl = (PullToRefreshLayout) mViewGroup.findViewById(ViewIds.refresh_view);
	mScrollView= (ScrollView) mViewGroup.findViewById(ViewIds.scrollview);
	/**
	 * 设置下拉刷新监听
	 */
	mPtrl.setOnRefreshListener(this);

	mPtrl.mCanPull = true;
	mPtrl.mCanDown = false;
}
@Override
public void handleMessageSecond(Message msg) {
	switch (msg.what) {
	case MSG_GET_DATA:
		requestData(0);
		pull();
		break;

	default:
		break;
	}
	super.handleMessageSecond(msg);
};

@Override
public void onPause() {
	super.onPause();
	if(mPtrl != null){
		// Ends any pending refresh with result 0, so the layout is not left mid-refresh after a
		// pause.
		mPtrl.refreshFinish(0);
	}
}

@Override
public void onResume() {
	super.onResume();
}

/**
 * 获取数据
 */
public void getData() {
	// The message reaches handleMessageSecond after 200 ms, so this call returns before the
	// request starts.
	mBaseHandler.sendEmptyMessageDelayed(MSG_GET_DATA,200);
	
}
public void pull() {
	
}
public void requestData(int refreshType) {
	mRefreshType = refreshType;
	
}

@Override
public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
	// 下拉刷新操作
	if(UtilTools.isNetworkAvailable(mContext)){
		requestData(0);
		pull();
	}else{
		mPtrl.refreshFinish(1);
		showToast(StringIds.network_error);
	}
}

@Override
public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
	// 加载操作
	if(UtilTools.isNetworkAvailable(mContext)){
		requestData(1);
	}else{
		if(!UtilTools.isNetworkAvailable(mContext)){
			showToast(StringIds.network_error);
			mPtrl.loadmoreFinish(1);
		}else{
			mPtrl.loadmoreFinish(0);
		}
	}
}
public void onRefreshFinish(TaskData data) {
	// refreshType 1 ends the load-more state and any other type ends the refresh state; retStatus
	// 2 passes 0 and any other status passes 1.
	if(data.refreshType == 1){
		if(data.retStatus == 2){
			mPtrl.loadmoreFinish(0);
		}else{
			mPtrl.loadmoreFinish(1);
		}
	}else{
		if(data.retStatus == 2){
			mPtrl.refreshFinish(0);
		}else{
			mPtrl.refreshFinish(1);
		}
	}
}
}
