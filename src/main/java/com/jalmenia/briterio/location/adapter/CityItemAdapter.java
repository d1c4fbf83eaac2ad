/*
 * Adapter for a flat list of cities with no section headers and no fixed rows. It creates a
 * CityItemHolder for each entry and gives every row the same click listener.
 */
package com.jalmenia.briterio.location.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.model.LocalizedName;

import com.jalmenia.briterio.location.holder.CityItemHolder;

import java.util.List;

/**
 * @overview 城市适配器
 */
public class CityItemAdapter extends RecyclerView.Adapter {
    private List<LocalizedName> cities;
    private View.OnClickListener clickListener;

    public CityItemAdapter() {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only ever builds CityItemHolder.
        bindHolder((CityItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * 设置城市
     *
     * @param cities 城市
     */
    public void setCities(List<LocalizedName> cities) {
        // The list is kept by reference. A null list gives a count of 0.
        this.cities = cities;
        notifyDataSetChanged();
    }

    /**
     * 设置点击监听
     *
     * @param listener
     */
    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 创建holder
     */
    public CityItemHolder createHolder(ViewGroup parent, int viewType) {
        return CityItemHolder.create(parent.getContext(), parent);
    }

    /**
     * 绑定holder
     */
    public void bindHolder(CityItemHolder holder, int position) {
        // Passes false where CityAdapter passes its section-start flag, so no row is marked as
        // starting a section.
        holder.bind(cities.get(position), false);
        holder.setCityClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return cities != null ? cities.size() : 0;
    }
}
