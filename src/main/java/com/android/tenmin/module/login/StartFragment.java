/*
 * Inflates fragment_start without attaching it, since the fragment manager adds the returned view
 * to the container itself.
 */
package com.android.tenmin.module.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.tenmin.R;

/**
 * 启动画面，StartActivity 两秒后跳转
 */
public class StartFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_start, container, false);
	}
}
