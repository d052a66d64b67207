/*
 * Binds User entries to tag_item rows showing an avatar, a name and a detail line with the article
 * count and monthly income. The income part of that line is coloured red. Rows are inflated once
 * and their children kept in a Holder on the view's tag. The attention view in the layout is
 * hidden on every bind.
 */
package com.android.tenmin.module.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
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

public class AuthorAdapter extends BaseRefreshAdapter {

	public AuthorAdapter(Context context) {
		super(context);
	}

	public static class Holder {
		public ImageView attention;
		public TextView name;
		public TextView detail;
		public ImageView imageView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.tag_item, null);
			holder = new Holder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.detail = (TextView) convertView.findViewById(R.id.detail);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			holder.attention = (ImageView) convertView.findViewById(R.id.attention);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		User t = (User) list.get(position);
		ImageLoader.getInstance().displayImage(t.pic, holder.imageView, AppApplication.headOptions);
		holder.name.setText(t.userName);
		holder.detail.setText("文章 " + t.contentNum + " 篇，月收益 " + MoneyUtils.format(t.totalAmount) + " 元");
		// highlight the income amount in the detail text
		String mDetailStr = holder.detail.getText().toString();
		String subStr = MoneyUtils.format(t.totalAmount);
		int idx = mDetailStr.indexOf(subStr);
		// The span goes on a SpannableString copy that then replaces the plain text.
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either end.
		SpannableString ss = new SpannableString(mDetailStr);
		ss.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.comm_red)), idx,
				idx + subStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.detail.setText(ss);
		// LinkMovementMethod lets spans in the detail text receive touches.
		holder.detail.setMovementMethod(LinkMovementMethod.getInstance());
		// The view is hidden on every bind, so no row of this adapter shows it.
		holder.attention.setVisibility(View.GONE);
		return convertView;
	}

}
