/*
 * Wraps a grid of hot cities as a single RecyclerView row. create inflates the row layout, the
 * constructor binds gridview through ButterKnife, and setupAdapter installs a HotCityAdapter;
 * clicks on grid cells are forwarded to whatever listener setItemClickListener last stored.
 */
package com.jalmenia.briterio.location.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.location.adapter.HotCityAdapter;
import com.jalmenia.briterio.location.view.WrapHeightGridView;

public class CityGridHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.city_hot_grid)
    protected WrapHeightGridView gridview;
    private HotCityAdapter adapter;
    private View.OnClickListener itemClickListener;

    public static CityGridHolder create(Context context, ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_city_hot, parent, false);

        return new CityGridHolder(view);
    }

    public CityGridHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void setItemClickListener(View.OnClickListener listener) {

        itemClickListener = listener;
    }

    public void setupAdapter() {

        // This guard makes repeated calls harmless: a recycled holder keeps its first adapter and
        // grid listener instead of building new ones on every bind.
        if (adapter == null) {

            adapter = new HotCityAdapter(itemView.getContext());
            gridview.setAdapter(adapter);
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The field is read at click time, so setItemClickListener may be called
                    // before or after setupAdapter; the tapped grid cell view, not its position,
                    // is handed on.
                    if (itemClickListener != null) {

                        itemClickListener.onClick(view);
                    }
                }
            });
        }
    }

}
