/*
 * Feeds a city list in which a one-character index marks a letter header row. Header rows use the
 * index layout and cannot be clicked, while other rows use the item layout. Both kinds show
 * area_name in textView1.
 */
package com.android.tenmin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.tenmin.R;
import com.android.tenmin.bean.City;

import java.util.ArrayList;

/**
 * 城市列表适配器
 */
public class CityAdapter extends BaseAdapter {
    Holder holder;
    /**
     * Starts empty, so getCount returns 0 before setCityList is called.
     */
    ArrayList<City> cityList = new ArrayList<City>();
    Context context;

    public CityAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through the adapter.
     */
    public void setCityList(ArrayList<City> cityList) {
        this.cityList = cityList;
    }

    @Override
    public int getCount() {
        return cityList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    // 索引行（单个字母）不可点击
    @Override
    public boolean isEnabled(int position) {

        if (cityList.get(position).index.length() == 1) {
            return false;
        }
        return super.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        City city = cityList.get(position);

        View view;

        // A new view is inflated on each call; convertView is not reused.
        if (city.index.length() == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.common_index,
                    null);

        } else {
            view = LayoutInflater.from(context).inflate(R.layout.common_item,
                    null);
            // Item rows carry area_name as their view tag; header rows have no tag.
            view.setTag(city.area_name);
        }

        TextView tv = (TextView) view.findViewById(R.id.textView1);
        tv.setText(city.area_name);

        return view;
    }

    class Holder {
        TextView tv;
    }
}
