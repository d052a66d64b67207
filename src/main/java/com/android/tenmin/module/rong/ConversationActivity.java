/*
 * Chat conversation screen whose title is read from the title query parameter of the launching
 * intent's data URI, so that intent must carry a URI.
 */
package com.android.tenmin.module.rong;

import android.os.Bundle;
import android.view.View;

import cn.com.pelvitia.ui.BaseTitleActivity;

import com.android.tenmin.R;

public class ConversationActivity extends BaseTitleActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation);
        loadTitileView();
        setRightVisibily(View.GONE);
        setTitle(getIntent().getData().getQueryParameter("title"));
    }

}
