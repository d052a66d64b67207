/*
 * Builds a ViewPager from five guide layouts and shows the entry button group only on the last
 * page. The pages are inflated up front and handed to BannerAdapter through its mViews list. When
 * the button is pressed and the hosting activity's intent has no true isSet, the fragment opens
 * LoginActivity if USER_FILE stores no user id and NavigationActivity otherwise. The activity is
 * finished in every case.
 */
package com.android.tenmin.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.pelvitia.ui.BannerAdapter;
import cn.com.pelvitia.util.PrefKeys;
import cn.com.pelvitia.util.PrefUtils;
import cn.com.pelvitia.util.StringUtils;

import com.android.tenmin.R;
import com.android.tenmin.module.NavigationActivity;
import com.android.tenmin.module.my.LoginActivity;

import java.util.ArrayList;

/**
 * 引导界面：五页滑动，最后一页显示进入按钮。首次启动时由 StartActivity 打开，
 * 从设置打开时（isSet=true）按钮只关闭页面。
 */
public class GuideFragment extends Fragment implements View.OnClickListener {

	/**
	 * The order here is the page order; the button appears on the last entry.
	 */
	static final int[] PAGES = { R.layout.guide1, R.layout.guide2,
			R.layout.guide3, R.layout.guide4, R.layout.guide5 };

	ViewPager viewPager;
	View buttonGroup;
	ArrayList<View> pages = new ArrayList<View>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_guide, container, false);
		viewPager = (ViewPager) view.findViewById(R.id.guide_viewpager);
		buttonGroup = view.findViewById(R.id.guide_button_vg);
		view.findViewById(R.id.guide_button).setOnClickListener(this);

		// Cleared because the fragment's view can be rebuilt while this field survives; without it
		// the pages would double.
		pages.clear();
		for (int page : PAGES) {
			// Uses viewPager as the parent for layout params but does not attach the page here.
			pages.add(inflater.inflate(page, viewPager, false));
		}
		BannerAdapter adapter = new BannerAdapter();
		adapter.mViews = pages;
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// ViewPager does not call onPageSelected for the first page shown, so until the first
			// swipe the button group keeps the visibility set in the layout.
			@Override
			public void onPageSelected(int position) {
				// 只在最后一页显示进入按钮
				buttonGroup.setVisibility(position == pages.size() - 1 ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		return view;
	}

	@Override
	public void onClick(View v) {
		FragmentActivity activity = getActivity();
		// 从设置进入的只关闭；首次启动的按是否已登录进入登录或主界面
		if (!activity.getIntent().getBooleanExtra("isSet", false)) {
			String user = PrefUtils.getString(activity, PrefKeys.USER_FILE,
					PrefKeys.USER_ID, "");
			// The empty-string default makes a missing id count as not logged in.
			if (StringUtils.isEmpty(user)) {
				startActivity(new Intent(activity, LoginActivity.class));
			} else {
				startActivity(new Intent(activity, NavigationActivity.class));
			}
		}
		// Runs on every path, so the guide screen is not left in the back stack.
		activity.finish();
	}
}
