/*
 * Fills a notice list row from each Notice in the inherited list. The row shows a red-dot flag,
 * title, content preview, creation time, and a head image loaded through ImageLoader with the
 * app's head options. Rows are recycled through the Holder kept in the view tag.
 */
package com.android.tenmin.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelvitia.ui.BaseRefreshAdapter;

import com.android.tenmin.AppApplication;
import com.android.tenmin.R;
import com.android.tenmin.bean.Notice;
import com.android.tenmin.utils.UtilTools;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NoticeAdapter extends BaseRefreshAdapter {
    public NoticeAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.notice_adapter, null);
            holder = new Holder();
            holder.red_dot = (ImageView) convertView.findViewById(R.id.red_dot);
            holder.head = (ImageView) convertView.findViewById(R.id.head);
            holder.subTitle = (TextView) convertView.findViewById(R.id.subTitle);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Notice data = (Notice) list.get(position);

        // Only status 2 shows the dot and any other value hides it; both branches set visibility
        // because a reused row may carry the last state.
        if (data.status == 2) {  //已读,未读
            holder.red_dot.setVisibility(View.VISIBLE);
        } else {
            holder.red_dot.setVisibility(View.GONE);
        }


        holder.time.setText(UtilTools.getDateDetail(data.createTime));
        // Appending "" hands setText a string; a null content becomes the text "null".
        holder.subTitle.setText(data.content + "");
        holder.title.setText(data.title);

        // The image call runs on every bind, so a recycled row gets the new notice's picture.
        ImageLoader.getInstance().displayImage(data.pic, holder.head, AppApplication.headOptions);
        return convertView;
    }


    public static class Holder {
        public ImageView head, red_dot;
        public TextView title, subTitle, time;
    }
}
