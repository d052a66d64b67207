/*
 * Renders a ledger-style list of Water entries grouped by period. Each row has a group header
 * (total_lay) with a month label and income and outgo totals, and the entry itself (water_lay)
 * with a head image, an optional title and subtitle, an amount and a time. The header is shown on
 * the first row and wherever an entry's createTime, formatted with DateUtil.patterns[8], differs
 * from the row above. Headers therefore reflect only adjacent entries, so entries of the same
 * group must sit next to each other. Rows are recycled through the Holder in the view tag.
 */
package com.android.tenmin.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelvitia.util.DateUtil;
import cn.com.pelvitia.util.MoneyUtils;
import cn.com.pelvitia.util.StringUtils;
import cn.com.pelvitia.ui.BaseRefreshAdapter;

import com.android.tenmin.AppApplication;
import com.android.tenmin.R;
import com.android.tenmin.bean.Water;
import com.android.tenmin.utils.UtilTools;
import com.nostra13.universalimageloader.core.ImageLoader;

public class WaterAdapter extends BaseRefreshAdapter {
    public WaterAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.water_adapter, null);
            holder = new Holder();
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.total = (TextView) convertView.findViewById(R.id.total);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.subTitle = (TextView) convertView.findViewById(R.id.subTitle);
            holder.income = (TextView) convertView.findViewById(R.id.income);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.head = (ImageView) convertView.findViewById(R.id.head);
            holder.water_lay = convertView.findViewById(R.id.water_lay);
            holder.total_lay = convertView.findViewById(R.id.total_lay);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Water data = (Water) list.get(position);
        //  date-日期 total-总额  time-交易时间 head-交易汇总表头像  income-交易量 title-交易汇总标题 subTitle-交易汇总子标题

        holder.date.setText(UtilTools.formateDate(data.createTime, "yyyy年MM月"));
        holder.time.setText(UtilTools.getDateDetail(data.createTime));
        // The header totals come from this entry's income and out fields, formatted by MoneyUtils.
        holder.total.setText("收入" + MoneyUtils.format(data.income) + "    支出" + MoneyUtils.format(data.out));


        ImageLoader.getInstance().displayImage(data.pic, holder.head, AppApplication.headOptions);
        // An empty title is hidden and a non-empty one is made visible again, since a recycled row
        // may have been hidden for an earlier entry; subTitle follows the same rule.
        if (StringUtils.isEmpty(data.title)) {
            holder.title.setVisibility(View.GONE);
        } else {
            holder.title.setText(data.title + "");
            holder.title.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isEmpty(data.subTitle)) {
            holder.subTitle.setVisibility(View.GONE);
        } else {
            holder.subTitle.setText(data.subTitle + "");
            holder.subTitle.setVisibility(View.VISIBLE);
        }
        holder.income.setText("￥" + MoneyUtils.format(data.amount));
        // Only amounts above zero are red; zero and negative amounts use dark gray.
        if (data.amount > 0) {
            holder.income.setTextColor(ctx.getResources().getColor(R.color.comm_red));
        } else {
            holder.income.setTextColor(ctx.getResources().getColor(R.color.comm_dark_gray));
        }

        // Position 0 has no row above it, so it always opens a group.
        if(position==0){
            holder.total_lay.setVisibility(View.VISIBLE);
            holder.water_lay.setVisibility(View.VISIBLE);

        }else if(position>0){
            // Example: if the previous entry and this one format to the same patterns[8] text, the
            // header is hidden and only the entry shows; a different text starts a new group with
            // its own header.
            Water prev = (Water) list.get(position - 1);
            String prevDate = UtilTools.formateDate(prev.createTime, DateUtil.patterns[8]);
            String curDate = UtilTools.formateDate(data.createTime, DateUtil.patterns[8]);

            if(curDate.equals(prevDate)){
                holder.total_lay.setVisibility(View.GONE);
                holder.water_lay.setVisibility(View.VISIBLE);
            }else{
                holder.total_lay.setVisibility(View.VISIBLE);
                holder.water_lay.setVisibility(View.VISIBLE);
            }

        }

        return convertView;
    }


    public static class Holder {
        public TextView date, total, title, subTitle, income, time;
        public ImageView head;
        public View water_lay, total_lay;
    }
}
