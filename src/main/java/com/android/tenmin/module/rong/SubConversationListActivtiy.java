/*
 * Sub-conversation list screen that inflates its own layout under a title bar fixed to 聊天, with
 * the right button hidden, the same setup as the main list.
 */
package com.android.tenmin.module.rong;

import android.os.Bundle;
import android.view.View;

import cn.com.pelvitia.ui.BaseTitleActivity;

import com.android.tenmin.R;

/**
 * 子会话列表
 */
public class SubConversationListActivtiy extends BaseTitleActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subconversationlist);
        loadTitileView();
        setRightVisibily(View.GONE);
        setTitle("聊天");
    }

}
