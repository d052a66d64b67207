/*
 * Shows a grid of image paths where each cell has a select toggle, and keeps the chosen paths in
 * static collections shared by every instance of the adapter. getView binds a path from the
 * inherited list to a recycled cell and marks it checked when selectMap1 holds it. It also
 * installs a click handler that adds or removes that path, up to Max_Select paths. When complete
 * has been set, each toggle also refreshes the counter text and the colors of complete and look.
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

public class ImageGridDefaultAdapter extends BaseRefreshAdapter {
    /**
     * Keeps the order of selection, while selectMap1 answers membership; every add or remove
     * updates both, so they hold the same paths.
     */
    public static ArrayList<String> selectList1 = new ArrayList<String>();// 选择的图片数据
    public static HashMap<String, String> selectMap1 = new HashMap<>();
    public static int Max_Select = 3;
    public TextView complete;
    public TextView look;

    public ImageGridDefaultAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;

        // A cell is inflated only when no recycled view is passed in; its Holder is stored as the
        // tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(
                    R.layout.image_adapter, null);
            holder = new Holder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.select = (ImageView) convertView.findViewById(R.id.select);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        String s = (String) list.get(position);
        if (selectMap1.containsKey(s)) {
            holder.select.setImageResource(R.drawable.tu8);
        } else {
            holder.select.setImageResource(R.drawable.tu7);
        }
        // 这里要判断图片是否在已选择的列表中，修改view中控件显示状态
        holder.select.setTag(s);
        // The listener reads the path from the button's tag set just above, so it acts on the
        // cell's current path even after the view is reused.
        holder.select.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String path = (String) v.getTag();
                ImageView select = (ImageView) v;
                if (selectMap1.containsKey(path)) {
                    selectMap1.remove(path);
                    selectList1.remove(path);
                    select.setImageResource(R.drawable.tu7);
                } else {
                    // This test means size < Max_Select: with 3, sizes 0 to 2 accept a new path
                    // and at size 3 the tap is ignored.
                    if (Max_Select - 1 >= selectMap1.size()) {
                        selectMap1.put(path, path);
                        selectList1.add(path);
                        select.setImageResource(R.drawable.tu8);
                    }
                }
                if (complete != null) {
                    // Example: two selected with Max_Select 3 shows "完成(2/3)"; the colors turn
                    // gray at zero selected and red otherwise.
                    complete.setText("完成(" + selectMap1.size() + "/" + Max_Select
                            + ")");
                    if (selectMap1.size() <= 0) {
                        complete.setTextColor(ctx.getResources().getColor(R.color.comm_light_gray));
                        look.setTextColor(ctx.getResources().getColor(R.color.comm_light_gray));
                    } else {
                        complete.setTextColor(ctx.getResources().getColor(R.color.comm_red));
                        look.setTextColor(ctx.getResources().getColor(R.color.comm_red));
                    }
                }
            }
        });

        // The placeholder is set before the load so a reused cell does not keep showing its
        // previous picture.
        holder.image.setImageResource(R.drawable.home_default);
        ImageLoader.getInstance().displayImage(s.toString(), holder.image, AppApplication.homeOptions);
        return convertView;
    }

    public static class Holder {
        public ImageView image, select;
    }
}
