/*
 * Binds Category entries to the same tag_item row layout used for authors. Each row shows the
 * category picture, its name, and a detail line with the article count and a total value formatted
 * by MoneyUtils. Rows are inflated once and their children cached in a Holder kept as the view's
 * tag.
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
import com.android.tenmin.bean.Category;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CategoryAdapter extends BaseRefreshAdapter {

	public CategoryAdapter(Context context) {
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
			// attention is looked up but its visibility is never changed here, so it keeps
			// whatever the layout gives it.
			holder.attention = (ImageView) convertView.findViewById(R.id.attention);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Category t = (Category) list.get(position);
		// The picture loads with the same head display options the author rows use.
		ImageLoader.getInstance().displayImage(t.pic, holder.imageView, AppApplication.headOptions);
		holder.name.setText(t.name);
		holder.detail.setText("文章" + t.cotentNum + "，总值" + MoneyUtils.format(t.totalValue) + "元");
		return convertView;
	}

}
