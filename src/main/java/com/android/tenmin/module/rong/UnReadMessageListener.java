/*
 * Receives unread-count changes from the Rong IM kit and takes no action on them.
 */
package com.android.tenmin.module.rong;

import io.rong.imkit.manager.IUnReadMessageObserver;

public class UnReadMessageListener implements IUnReadMessageObserver{

	@Override
	public void onCountChanged(int unReadMsgCount) {
	}

}
