/*
 * ViewPager adapter over ready-made views. Each page is the view at its position: it is added to
 * the container when shown and removed when destroyed, and the view object itself is the page key.
 * mViews must be set before the pager asks for the count.
 */
package cn.com.pelvitia.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 一组现成 View 的 ViewPager 适配器
 */
public class BannerAdapter extends PagerAdapter {

	public ArrayList<View> mViews;

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViews.get(position);
		// A view can have only one parent, so destroyItem must have removed it before the pager
		// shows that position again.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
