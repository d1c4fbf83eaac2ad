/*
 * Backs a grid of hot cities. The constructor builds a fixed list of nine LocalizedName entries,
 * each with only its name set. Each cell shows the name and carries its city as the view tag, so a
 * click handler can read which city was tapped.
 */
package com.jalmenia.briterio.location.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.LocalizedName;

import com.jalmenia.briterio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @overview 热门城市适配器
 */
public class HotCityAdapter extends BaseAdapter {
    private Context context;
    private List<LocalizedName> cities;
    /**
     * These names are copied into the list in this order, which becomes the grid order.
     */
    private static final String[] HOT_CITIES = {"北京", "上海", "广州", "深圳", "杭州", "南京", "天津", "武汉", "重庆"};

    public HotCityAdapter(Context context) {
        this.context = context;
        this.cities = new ArrayList<>();
        for (String cityName : HOT_CITIES) {
            LocalizedName city = new LocalizedName();
            city.setName(cityName);
            this.cities.add(city);
        }
    }

    @Override
    public int getCount() {
        // The constructor always creates the list, so the null branches here and in getCity do not
        // trigger.
        return cities == null ? 0 : cities.size();
    }

    public LocalizedName getCity(int position) {
        return cities == null ? null : cities.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getCity(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocalizedName city = cities.get(position);
        // A new view is inflated on every call, and convertView is never reused.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_city_hot_grid, parent, false);
        TextView textView = (TextView) convertView.findViewById(R.id.tv_hot_city_name);
        textView.setText(city.getName());
        convertView.setTag(city);
        return convertView;
    }
}
