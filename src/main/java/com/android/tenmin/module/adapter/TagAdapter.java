/*
 * Lists tags with a picture, a name, a line with follower count, article count and total value,
 * and a follow toggle button. The button shows attention or cancel_attention depending on
 * isAttenion. A tap is handed to the inherited itemCallback with the row position and the clicked
 * view, leaving the follow action to the caller.
 */
package com.android.tenmin.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelvitia.util.MoneyUtils;
import cn.com.pelvitia.ui.BaseRefreshAdapter;

import com.android.tenmin.AppApplication;
import com.android.tenmin.R;
import com.android.tenmin.bean.Tag;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TagAdapter extends BaseRefreshAdapter {
    public TagAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(
                    R.layout.tag_item, null);
            holder = new Holder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.detail = (TextView) convertView.findViewById(R.id.detail);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.attention = (ImageView) convertView.findViewById(R.id.attention);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Tag data = (Tag) list.get(position);

        ImageLoader.getInstance().displayImage(data.pic, holder.imageView, AppApplication.headOptions);

        holder.name.setText(data.name);
        // Example: 12 followers, 5 articles, value 3.5 gives "12人关注，文章5，总值" plus the MoneyUtils
        // form of 3.5 plus "元".
        holder.detail.setText(data.focusNum + "人关注，文章" + data.contentNum + "，总值" + MoneyUtils.format(data.totalValue) + "元");
        // Visibility is forced on each bind so a reused row always shows the button.
        holder.attention.setVisibility(View.VISIBLE);
        // Only 0 shows the attention image; any other value shows cancel_attention.
        if (data.isAttenion == 0) {
            holder.attention.setImageResource(R.drawable.attention);
        } else {
            holder.attention.setImageResource(R.drawable.cancel_attention);
        }

        // The Tag object is stored on the button's tag, so the callback can read it from the
        // passed view as well as from the position.
        holder.attention.setTag(data);
        holder.attention.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no callback registered the tap is ignored; the third argument is always
                // null.
                if (itemCallback != null) {
                    itemCallback.clickView(position, v, null);
                }
            }
        });


        return convertView;
    }

    public static class Holder {
        public ImageView imageView, attention;
        public TextView name, detail;
    }
}
