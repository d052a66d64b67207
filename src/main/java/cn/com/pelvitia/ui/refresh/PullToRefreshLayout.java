/*
 * Pull-to-refresh and pull-up-to-load container driven by a state machine in dispatchTouchEvent.
 * Each move adds half the finger travel to pullDownY when the content is at its top, or to pullUpY
 * when it is at its bottom. Comparing that distance with the header or footer height switches
 * between INIT and a release state. Lifting the finger in a release state holds the header or
 * footer fully open, enters REFRESHING or LOADING and calls the listener. refreshFinish or
 * loadmoreFinish then shows the result text, and 800 ms later hide resets to INIT. onLayout places
 * all three children from the current distances.
 */
package cn.com.pelvitia.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelvitia.ResourceIds.StringIds;
import cn.com.pelvitia.ResourceIds.ViewIds;

/**
 * 下拉刷新、上拉加载更多。布局里依次放三个子 View：刷新头（refresh_head）、内容（ListView 或
 * ScrollView）、加载更多（load_more）。内容到顶时下拉超过刷新头的高度再松开调用 onRefresh，
 * 到底时上拉超过加载更多的高度再松开调用 onLoadMore。
 */
public class PullToRefreshLayout extends RelativeLayout {

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	/**
	 * INIT means idle or pulled short of the threshold; the RELEASE states mean pulled far enough;
	 * REFRESHING and LOADING wait for a finish call; DONE shows the result until hide runs. Moves
	 * change the distances only in INIT and the RELEASE states.
	 */
	private static final int INIT = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int RELEASE_TO_LOAD = 3;
	private static final int LOADING = 4;
	private static final int DONE = 5;

	/** 是否可以下拉刷新 */
	public boolean mCanPull = true;
	/** 是否可以上拉加载更多 */
	public boolean mCanDown = true;

	private OnRefreshListener mListener;
	private int state = INIT;
	/** 下拉距离（>=0）和上拉距离（<=0） */
	private float pullDownY, pullUpY;
	/**
	 * Y of the previous event, so dy is measured per event and not from the touch-down point.
	 */
	private float lastY;
	/**
	 * True once a pull has moved the layout during the current gesture; cleared on ACTION_DOWN.
	 */
	private boolean dragging;
	private View refreshView, pullableView, loadmoreView;
	private View refreshingIcon, loadingIcon;
	private TextView stateTv, loadStateTv, titleTv;

	/**
	 * Posted 800 ms after a finish call; it collapses both distances, restores the idle texts and
	 * lays out again.
	 */
	private final Runnable hide = new Runnable() {
		@Override
		public void run() {
			pullDownY = 0;
			pullUpY = 0;
			changeState(INIT);
			requestLayout();
		}
	};

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children are taken by index, so the XML order must be head, content, load more. The
		// icons and texts must exist, since changeState and the finish methods use them without
		// null checks.
		refreshView = getChildAt(0);
		pullableView = getChildAt(1);
		loadmoreView = getChildAt(2);
		refreshingIcon = refreshView.findViewById(ViewIds.refreshing_icon);
		stateTv = (TextView) refreshView.findViewById(ViewIds.state_tv);
		titleTv = (TextView) refreshView.findViewById(ViewIds.title);
		loadingIcon = loadmoreView.findViewById(ViewIds.loading_icon);
		loadStateTv = (TextView) loadmoreView.findViewById(ViewIds.loadstate_tv);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	/** 刷新头里显示的标题 */
	public void setTitle(String title) {
		titleTv.setText(title);
		titleTv.setVisibility(View.VISIBLE);
	}

	/**
	 * 刷新结束
	 * @param refreshResult 0 成功，1 失败
	 */
	public void refreshFinish(int refreshResult) {
		// Ignored unless refreshing, for example after a silent refresh or on a second call.
		if (state != REFRESHING) {
			return;
		}
		refreshingIcon.setVisibility(View.GONE);
		stateTv.setText(refreshResult == 0 ? StringIds.refresh_succeed : StringIds.refresh_fail);
		state = DONE;
		// Until hide runs, the DONE state blocks new pulls, because moves are handled only in INIT
		// and the RELEASE states.
		postDelayed(hide, 800);
	}

	/**
	 * 加载更多结束
	 * @param refreshResult 0 成功，1 失败
	 */
	public void loadmoreFinish(int refreshResult) {
		if (state != LOADING) {
			return;
		}
		loadingIcon.setVisibility(View.GONE);
		loadStateTv.setText(refreshResult == 0 ? StringIds.load_succeed : StringIds.load_fail);
		state = DONE;
		postDelayed(hide, 800);
	}

	private void changeState(int to) {
		state = to;
		// Each icon is visible only in its busy state; INIT resets both texts.
		refreshingIcon.setVisibility(to == REFRESHING ? View.VISIBLE : View.GONE);
		loadingIcon.setVisibility(to == LOADING ? View.VISIBLE : View.GONE);
		if (to == INIT) {
			stateTv.setText(StringIds.pull_to_refresh);
			loadStateTv.setText(StringIds.pullup_to_load);
		} else if (to == RELEASE_TO_REFRESH) {
			stateTv.setText(StringIds.release_to_refresh);
		} else if (to == REFRESHING) {
			stateTv.setText(StringIds.refreshing);
		} else if (to == RELEASE_TO_LOAD) {
			loadStateTv.setText(StringIds.release_to_load);
		} else if (to == LOADING) {
			loadStateTv.setText(StringIds.pull_loading);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// 拉动距离取手指移动的一半
			float dy = (ev.getY() - lastY) / 2;
			// lastY is updated on every move, so each event adds only its own step.
			lastY = ev.getY();
			if (state == INIT || state == RELEASE_TO_REFRESH || state == RELEASE_TO_LOAD) {
				// An ongoing pull-down continues even if the content could scroll. A new one
				// starts only with no pull-up in progress, a downward move, mCanPull set, and
				// content that cannot scroll further up.
				if (pullDownY > 0 || (pullUpY == 0 && dy > 0 && mCanPull && !pullableView.canScrollVertically(-1))) {
					pullDownY = Math.max(0, pullDownY + dy);
					// With a 120 px header, reaching 130 gives RELEASE_TO_REFRESH, and pushing
					// back to 110 returns to INIT; the max keeps the distance from going below 0.
					changeState(pullDownY >= refreshView.getMeasuredHeight() ? RELEASE_TO_REFRESH : INIT);
				} else if (pullUpY < 0 || (dy < 0 && mCanDown && !pullableView.canScrollVertically(1))) {
					// Mirror of the pull-down with negative values: it needs mCanDown and content
					// that cannot scroll further down, and min keeps the distance at or below 0.
					pullUpY = Math.min(0, pullUpY + dy);
					changeState(-pullUpY >= loadmoreView.getMeasuredHeight() ? RELEASE_TO_LOAD : INIT);
				}
			}
			// While refreshing or loading, the held distance is non-zero, so moves are consumed
			// here and the content does not scroll.
			if (pullDownY > 0 || pullUpY < 0) {
				requestLayout();
				if (!dragging) {
					// 拉动开始，取消内容里正在进行的触摸（滚动、点击）
					dragging = true;
					// A copy of the event with ACTION_CANCEL is sent to the children once per
					// drag, so the content drops its scroll or pending click; later moves are not
					// passed down.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel);
					cancel.recycle();
				}
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release past the threshold holds the header at its full height and calls onRefresh
			// once; with no listener only the state changes.
			if (state == RELEASE_TO_REFRESH) {
				pullDownY = refreshView.getMeasuredHeight();
				changeState(REFRESHING);
				if (mListener != null) {
					mListener.onRefresh(this);
				}
			} else if (state == RELEASE_TO_LOAD) {
				pullUpY = -loadmoreView.getMeasuredHeight();
				changeState(LOADING);
				if (mListener != null) {
					mListener.onLoadMore(this);
				}
			} else if (state == INIT) {
				// A release short of the threshold collapses the pull; in REFRESHING, LOADING and
				// DONE the distances stay until the finish call and hide.
				pullDownY = 0;
				pullUpY = 0;
			}
			requestLayout();
			// After a drag, the release is consumed so the children get no up event following
			// their cancel.
			if (dragging) {
				return true;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 刷新头在内容上方，加载更多在内容下方，三者随拉动距离一起移动
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// With pullDownY 80 and a 120 px header, the header spans -40 to 80 and the content starts
		// at 80; pullUpY -60 shifts everything up by 60 and reveals the load-more view below the
		// content.
		int offset = (int) (pullDownY + pullUpY);
		refreshView.layout(0, offset - refreshView.getMeasuredHeight(), refreshView.getMeasuredWidth(), offset);
		pullableView.layout(0, offset, pullableView.getMeasuredWidth(), offset + pullableView.getMeasuredHeight());
		loadmoreView.layout(0, offset + pullableView.getMeasuredHeight(), loadmoreView.getMeasuredWidth(),
				offset + pullableView.getMeasuredHeight() + loadmoreView.getMeasuredHeight());
	}
}
