/*
 * Binds each Comment from the inherited list to a recycled comment row. The row shows the
 * formatted creation time, the praise count, the content, and the article title prefixed with
 * "原文：".
 */
package com.android.tenmin.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelvitia.ui.BaseRefreshAdapter;

import com.android.tenmin.R;
import com.android.tenmin.bean.Comment;
import com.android.tenmin.utils.UtilTools;

public class MyCommentsAdapter extends BaseRefreshAdapter {
    public MyCommentsAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A row is inflated, and its Holder stored as the view tag, only when no recycled view is
        // passed in; otherwise the stored Holder is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.my_comment_adapter, null);
            holder = new Holder();
            holder.praise = (TextView) convertView.findViewById(R.id.praise);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The cast assumes every list entry is a Comment.
        Comment data = (Comment) list.get(position);
        holder.time.setText(UtilTools.getDateDetail(data.createTime));
        // Appending "" turns the count into a string, so it is shown as text.
        holder.praise.setText(data.favour + "");
        holder.content.setText(data.content + "");
        holder.title.setText("原文：" + data.articleTitle);

        return convertView;
    }


    public static class Holder {
        public TextView title, content, praise, time;
    }
}
