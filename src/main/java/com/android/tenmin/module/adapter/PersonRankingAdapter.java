/*
 * Shows a ranking list of users with a rank number taken from the position, a total amount
 * formatted by MoneyUtils, a display name and a head image. The top three ranks keep a light red
 * number, while later ranks are gray. Rows are recycled through the Holder in the view tag.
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
import com.android.tenmin.bean.User;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PersonRankingAdapter extends BaseRefreshAdapter {
    public PersonRankingAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.person_ranking_adapter, null);
            holder = new Holder();
            holder.num = (TextView) convertView.findViewById(R.id.num);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.head = (ImageView) convertView.findViewById(R.id.head);
            holder.username = (TextView) convertView.findViewById(R.id.username);
            holder.view = convertView.findViewById(R.id.view);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        if (position == list.size() - 1) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.GONE);
        }

        // Light red is set first on every bind so a recycled row from a lower rank does not keep
        // gray; positions 0 to 2 keep it because their branch below is empty.
        holder.num.setTextColor(ctx.getResources().getColor(R.color.light_red));

        if (position == 0 || position == 1 || position == 2) {

        }else {
            holder.num.setTextColor(ctx.getResources().getColor(R.color.comm_mid_gray));
        }

        User data = (User) list.get(position);

        // position + 1 is computed before "" is appended, so position 0 shows "1" rather than
        // "01".
        holder.num.setText(position + 1 + "");
        holder.money.setText("￥" + MoneyUtils.format(data.totalAmount));
        // name is used when it is non-null; a null name falls back to userName.
        holder.username.setText(data.name == null ? data.userName : (data.name + "") );

        ImageLoader.getInstance().displayImage(data.pic, holder.head, AppApplication.headOptions);
        return convertView;
    }


    public static class Holder {
        public ImageView head;
        public TextView num, money, username;
        public View view;
    }
}
