/*
 * Lists Baidu search PoiInfo results, one PoiHolder per entry. setPois replaces the data and
 * addPois appends to it. Every row shares one click listener and carries its PoiInfo as the view
 * tag, which is how the listener can tell which place was tapped.
 */
package com.jalmenia.briterio.location.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.core.PoiInfo;
import com.jalmenia.briterio.R;

import java.util.List;

/**
 * @overview 地点
 */
public class PoiAdapter extends RecyclerView.Adapter {
    private List<PoiInfo> pois;
    private View.OnClickListener clickListener;

    public PoiAdapter() {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PoiHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * 设置poi
     *
     * @param pois
     */
    public void setPois(List<PoiInfo> pois) {
        // Keeps the caller's list object, so a later addPois appends into that same list.
        this.pois = pois;
        notifyDataSetChanged();
    }

    /**
     * @param pois
     * @description 增加新的poi到数据中，并通知数据改变
     */
    public void addPois(List<PoiInfo> pois) {
        // Appends into the held list in place, or adopts the given list when nothing is held yet.
        if (this.pois != null) this.pois.addAll(pois);
        else this.pois = pois;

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
    public PoiHolder createHolder(ViewGroup parent, int viewType) {
        return PoiHolder.create(parent);
    }

    /**
     * 绑定holder
     */
    public void bindHolder(PoiHolder holder, int position) {
        holder.bind(pois.get(position));
        // Set on every bind, so recycled rows also carry the current listener.
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return pois != null ? pois.size() : 0;
    }

    /**
     * @overview poi holder
     * @path com.jalmenia.briterio.location.adapter.PoiAdapter.PoiHolder
     */
    public static class PoiHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.poi_tv_name)
        protected TextView tvName;
        @BindView(R.id.poi_tv_address)
        protected TextView tvAddress;


        public static PoiHolder create(ViewGroup parent) {
            // attachToRoot is false, so RecyclerView adds the view itself, while the parent's
            // layout params are still applied.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poi, parent, false);
            return new PoiHolder(view);
        }

        public PoiHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * 绑定poi
         *
         * @param poi poi
         */
        public void bind(PoiInfo poi) {
            // A null entry is skipped, leaving the row's previous text and tag.
            if (poi != null) {
                itemView.setTag(poi);
                tvName.setText(poi.name);
                tvAddress.setText(poi.address);
            }
        }
    }
}
