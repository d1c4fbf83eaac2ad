/*
 * Shows one city row with an optional section-letter header. The constructor binds both text
 * views, setCityClickListener attaches a listener to the name view, and bind stores the city as
 * that view's tag so a shared listener can read which city was tapped from v.getTag().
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
import com.jalmenia.briterio.location.CityLetters;

import app.model.LocalizedName;

public class CityItemHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.city_tv_letter)
    protected TextView tvLetter;
    @BindView(R.id.city_tv_name)
    protected TextView tvCity;
    private LocalizedName city;

    public static CityItemHolder create(Context context, ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_city_list, parent, false);

        return new CityItemHolder(view);
    }

    public CityItemHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void setCityClickListener(View.OnClickListener listener) {
        tvCity.setOnClickListener(listener);
    }

    public void bind(LocalizedName data, boolean showLetter) {
        // A null city returns without touching the views, so a recycled row keeps its previous
        // name, letter and tag.
        if (data != null) {
            city = data;
            tvCity.setTag(data);

            if (showLetter) {

                tvLetter.setText(CityLetters.getSectionLetter(data.getInitials()));
                tvLetter.setVisibility(View.VISIBLE);
            } else {
                // GONE, not INVISIBLE, so rows without a header take no space for it.
                tvLetter.setVisibility(View.GONE);
            }

            tvCity.setText(data.getName());
        }
    }
}
