/*
 * Chat tab that inflates the subconversationlist layout once into mViewGroup, sets the title "聊天"
 * with both side buttons hidden, and reuses that view on later onCreateView calls. With a null
 * container it returns null.
 */
package com.android.tenmin.module;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.pelvitia.ui.BaseTitleFragment;

import com.android.tenmin.R;

public class NavChatFragment extends BaseTitleFragment {
	private static final long serialVersionUID = 1L;
	static final int TASK_INFO = 11;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = null;
		if (container != null) {
			if (mViewGroup == null) {
				mViewGroup = (ViewGroup) inflater.inflate(R.layout.subconversationlist, null);
				setupViews();
			}
			v = super.onCreateView(inflater, container, savedInstanceState);
		}
		return v;
	}

	private void setupViews() {
		loadTitileView();
		setTitle("聊天");
		setLeftVisibily(View.GONE);
		setRightVisibily(View.GONE);
	}

	@Override
	public void requestData() {
		super.requestData();
	}
}
