/*
 * Chat list screen that inflates the conversation list layout under a title bar fixed to 聊天, with
 * the right button hidden.
 */
package com.android.tenmin.module.rong;

import android.os.Bundle;
import android.view.View;

import cn.com.pelvitia.ui.BaseTitleActivity;

import com.android.tenmin.R;

/**
 * 会话列表
 */
public class ConversationListActivity extends BaseTitleActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversationlist);
        loadTitileView();
        setRightVisibily(View.GONE);
        setTitle("聊天");
    }

}
