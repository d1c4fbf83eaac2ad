/*
 * Feeds a RecyclerView city list with two fixed rows ahead of the cities. Position 0 is the
 * located-city row and position 1 the hot-city grid. City i sits at position i + 2. setCities
 * precomputes, for each section label, the adapter position where that section starts, and which
 * cities open a section. getPositionForLetter and onBindViewHolder then read those results without
 * recomputing.
 */
package com.jalmenia.briterio.location.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.model.LocalizedName;

import com.jalmenia.briterio.location.CityLetters;
import com.jalmenia.briterio.location.holder.CityGridHolder;
import com.jalmenia.briterio.location.holder.CityItemHolder;
import com.jalmenia.briterio.location.holder.CityLocateHolder;

import java.util.HashMap;
import java.util.List;

/**
 * @overview 城市适配器
 */
public class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<LocalizedName> cities;
    /**
     * 定位到的城市
     */
    private String locatedCity;
    private View.OnClickListener clickListener;
    /**
     * Maps a section label to an adapter position. The two fixed labels are preset to 0 and 1.
     */
    private HashMap<String, Integer> letterPositions;
    /**
     * Index i is true when city i has a different label from city i - 1.
     */
    private boolean[] showLetterFlags;

    public CityAdapter() {
    }

    /**
     * 设置城市
     *
     * @param cities
     */
    public void setCities(List<LocalizedName> cities) {
        // A null list is ignored, so the previous cities and tables stay in place.
        if (cities != null) {
            this.cities = cities;
            int length = cities.size();
            showLetterFlags = new boolean[length];
            letterPositions = new HashMap<>();
            letterPositions.put("定位", 0);
            letterPositions.put("热门", 1);

            // Example: for pinyins "anqing", "aomen" and "beijing", the labels are A, A and B. So
            // A maps to position 2, B maps to position 4, and flags are set for cities 0 and 2. A
            // city whose label equals a fixed label overwrites that label's position.
            for (int i = 0; i < length; i++) {
                String currentLetter = CityLetters.getSectionLetter(cities.get(i).getPinyin());
                String preLetter = i >= 1 ? CityLetters.getSectionLetter(cities.get(i - 1).getPinyin()) : "";
                if (!TextUtils.equals(currentLetter, preLetter)) {
                    letterPositions.put(currentLetter, i + 2);
                    showLetterFlags[i] = true;
                }
            }

            notifyDataSetChanged();
        }
    }

    public void setItemClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * 设置定位到的城市
     *
     * @param locatedCity 定位到的城市
     */
    public void setLocatedCity(String locatedCity) {
        this.locatedCity = locatedCity;
        notifyDataSetChanged();
    }

    /**
     * 根据首字母获取列表的位置
     *
     * @param letter 字母
     * @return 字母在列表中的位置
     */
    public int getPositionForLetter(String letter) {
        // Returns -1 before setCities has run, and for any label not in the table.
        if (letterPositions == null) {
            return -1;
        }
        Integer position = letterPositions.get(letter);
        return position == null ? -1 : position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view types come from getItemViewType: 0 is the locate row, 1 the hot grid, and
        // anything else a city row.
        return viewType == 0 ? CityLocateHolder.create(parent.getContext(), parent)
                : (viewType == 1 ? CityGridHolder.create(parent.getContext(), parent)
                : CityItemHolder.create(parent.getContext(), parent));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CityLocateHolder) {
            // Until a city name is set, the row shows placeholder text and takes no clicks.
            if (!TextUtils.isEmpty(locatedCity)) {
                ((CityLocateHolder) holder).bind(locatedCity);
                ((CityLocateHolder) holder).setCityClickListener(clickListener);
            } else {
                ((CityLocateHolder) holder).bind("正在定位");
                ((CityLocateHolder) holder).setCityClickListener(null);
            }
        } else if (holder instanceof CityGridHolder) {
            ((CityGridHolder) holder).setupAdapter();
            ((CityGridHolder) holder).setItemClickListener(clickListener);
        } else if (holder instanceof CityItemHolder) {
            ((CityItemHolder) holder).bind(cities.get(position - 2), showLetterFlags[position - 2]);
            ((CityItemHolder) holder).setCityClickListener(clickListener);
        }
    }

    @Override
    public int getItemCount() {
        // The two fixed rows are counted even when there are no cities.
        return cities != null ? cities.size() + 2 : 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : (position == 1 ? 1 : 2);
    }
}
