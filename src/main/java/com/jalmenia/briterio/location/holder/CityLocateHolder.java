/*
 * Displays the located city in a single-text row. One LocalizedName is made per holder and set as
 * the tag of tvCity in the constructor; bind only updates that object's name, so the tag keeps
 * pointing at the same object and click listeners read the current city through getTag.
 */
package com.jalmenia.briterio.location.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.briterio.R;

import app.model.LocalizedName;

public class CityLocateHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_located_city)
    protected TextView tvCity;

    private LocalizedName cityInfo;

    public static CityLocateHolder create(Context context, ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_city_locate, parent, false);

        return new CityLocateHolder(view);
    }

    public CityLocateHolder(View itemView) {
        super(itemView);

        // Must come before setTag, since tvCity stays null until ButterKnife binds it.
        ButterKnife.bind(this, itemView);

        cityInfo = new LocalizedName();
        tvCity.setTag(cityInfo);
    }

    public void setCityClickListener(View.OnClickListener listener) {
        tvCity.setOnClickListener(listener);
    }

    public void bind(String city) {

        cityInfo.setName(city);
        tvCity.setText(city);
    }
}
