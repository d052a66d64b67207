/*
 * Shows a ranked list of articles as rows of rank number, title and total amount, reusing each
 * inflated row through a cached Holder. The rank shown is always the list position plus one.
 */
package com.android.tenmin.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelvitia.util.MoneyUtils;
import cn.com.pelvitia.ui.BaseRefreshAdapter;

import com.android.tenmin.R;
import com.android.tenmin.bean.Article;

public class ArticleRankingAdapter extends BaseRefreshAdapter {

	public ArticleRankingAdapter(Context context) {
		super(context);
	}

	public static class Holder {
		public TextView num;
		public TextView title;
		public TextView money;
		public View view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.article_ranking_adapter, null);
			holder = new Holder();
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.title = (TextView) convertView.findViewById(R.id.title);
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
		// The rank colour is set on every bind, before the switch, because a recycled row may
		// still carry the grey of a lower rank.
		holder.num.setTextColor(ctx.getResources().getColor(R.color.light_red));
		// the first three ranks keep the highlight color
		switch (position) {
		case 0:

			break;
		case 1:

			break;
		case 2:

			break;
		default:
			holder.num.setTextColor(ctx.getResources().getColor(R.color.comm_mid_gray));
			break;

		}
		Article article = (Article) list.get(position);
		// The rank comes from the position, for example position 0 shows 1, so the list order is
		// the ranking order.
		holder.num.setText((position + 1) + "");
		// totalAmount is formatted by MoneyUtils and shown after the yuan sign.
		holder.money.setText("￥" + MoneyUtils.format(article.totalAmount));
		holder.title.setText(article.contentTitle);
		return convertView;
	}

}
