/*
 * Fills CityGridHolder.gridview from the row view when ButterKnife binds the holder, and clears it
 * on unbind; a missing city_hot_grid view, or one that is not a WrapHeightGridView, makes
 * construction throw.
 */
package com.jalmenia.briterio.location.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.location.view.WrapHeightGridView;

public class CityGridHolder_ViewBinding<T extends CityGridHolder> implements Unbinder {
    protected T holder;

    public CityGridHolder_ViewBinding(T holder, View source) {
        this.holder = holder;

        holder.gridview = Utils.findRequiredViewAsType(source, R.id.city_hot_grid, "field 'gridview'", WrapHeightGridView.class);
    }

    @Override
    public void unbind() {
        T holder = this.holder;
        // Unbind runs once; a second call fails here because holder was already nulled.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        holder.gridview = null;

        this.holder = null;
    }
}
