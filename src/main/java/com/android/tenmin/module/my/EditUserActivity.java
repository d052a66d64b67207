/*
 * Sends one edited profile field to UrlConstant.EditUserInfo and closes the screen once the answer
 * to that request succeeds. Subclasses build the screen and call save with a single key=value
 * pair.
 */
package com.android.tenmin.module.my;

import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.BaseTitleActivity;

import com.android.tenmin.http.UrlConstant;

/**
 * 修改一项个人信息（editUser.do），成功后关闭，同 NicknameActivity。性别、出生日期、私聊价格用它。
 */
public abstract class EditUserActivity extends BaseTitleActivity {

	static final int TASK_EDIT = 12;

	/** @param param 要改的一项，如 sex=1 */
	void save(String param) {
		TaskData t = new TaskData();
		t.url = UrlConstant.EditUserInfo;
		t.paramStr = param;
		t.requestCode = TASK_EDIT;
		t.showNetError = true;
		startRequestTask(1, t, true, 2);
	}

	@Override
	public void onResultCallBack(TaskData data) {
		super.onResultCallBack(data);
		// Closes only when all three hold: the callback is for this save, retStatus is 2 (what
		// RefreshListTest sees for a completed request), and the server's code is 0. Otherwise the
		// screen stays open after super has run.
		if (data.requestCode == TASK_EDIT && data.retStatus == 2 && data.responseBean.code == 0) {
			finish();
		}
	}
}
