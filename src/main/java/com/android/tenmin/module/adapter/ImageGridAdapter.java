/*
 * Shows a grid of image paths with a toggle on each cell. The picked paths are kept in static
 * collections shared by all instances, so a selection outlives the adapter and other screens can
 * read it. selectMap answers membership and selectList keeps the order of picking, and each toggle
 * updates both together. The owning screen may set complete and look to show a running count.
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageGridAdapter extends BaseRefreshAdapter {

	public ImageGridAdapter(Context context) {
		super(context);
	}

	public static class Holder {
		public ImageView image;
		public ImageView select;
	}

	/**
	 * This is static, so changing the limit affects every instance. Taps add a path only while the
	 * count is below it.
	 */
	public static int Max_Select = 9;
	/**
	 * Holds the paths in the order they were picked. Removing by value drops that path, and later
	 * picks move up one place.
	 */
	public static ArrayList<String> selectList = new ArrayList<String>();
	public static  HashMap<String, String> selectMap = new HashMap<String, String>();
	public TextView complete;
	public  TextView look;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.image_adapter, null);
			holder = new Holder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.select = (ImageView) convertView.findViewById(R.id.select);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		String t = (String) list.get(position);
		// The mark is set from the shared map on every bind so recycled cells reflect the current
		// selection.
		if (selectMap.containsKey(t)) {
			holder.select.setImageResource(R.drawable.tu8);
		} else {
			holder.select.setImageResource(R.drawable.tu7);
		}
		// The tap handler reads the path back from the view's tag instead of capturing it.
		holder.select.setTag(t);
		holder.select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String t = (String) v.getTag();
				ImageView iv = (ImageView) v;
				if (selectMap.containsKey(t)) {
					selectMap.remove(t);
					selectList.remove(t);
					iv.setImageResource(R.drawable.tu7);
				} else {
					// only select while below the limit
					if (Max_Select - 1 >= selectMap.size()) {
						// With Max_Select at 9, counts 0 to 8 pass the check, so at most nine
						// paths are picked. A tenth tap leaves both the collections and the mark
						// unchanged.
						selectMap.put(t, t);
						selectList.add(t);
						iv.setImageResource(R.drawable.tu8);
					}
				}
				// complete and look are supplied by the owning screen, and look is touched only
				// when complete is set. The counter shows the count over Max_Select. Both labels turn grey
				// when nothing is selected and red otherwise.
				if(complete!=null){
					complete.setText("完成("+selectMap.size()+"/"+Max_Select+")");
					if(selectMap.size()<=0){
						complete.setTextColor(ctx.getResources().getColor(R.color.comm_light_gray));
						look.setTextColor(ctx.getResources().getColor(R.color.comm_light_gray));
					}else{
						complete.setTextColor(ctx.getResources().getColor(R.color.comm_red));
						look.setTextColor(ctx.getResources().getColor(R.color.comm_red));
					}
				}
			}
		});
		// The placeholder is set before loading so a recycled cell does not show its previous
		// image while the new one arrives.
		holder.image.setImageResource(R.drawable.home_default);
		ImageLoader.getInstance().displayImage(t.toString(), holder.image, AppApplication.homeOptions);
		return convertView;
	}

}
