/*
 * Assigns CityItemHolder's tvLetter and tvCity from the row view when the holder is bound and
 * nulls both on unbind; construction throws if city_tv_letter or city_tv_name is absent or is not
 * a TextView.
 */
package com.jalmenia.briterio.location.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class CityItemHolder_ViewBinding<T extends CityItemHolder> implements Unbinder {
    protected T holder;

    public CityItemHolder_ViewBinding(T holder, View source) {
        this.holder = holder;

        holder.tvLetter = Utils.findRequiredViewAsType(source, R.id.city_tv_letter, "field 'tvLetter'", TextView.class);
        holder.tvCity = Utils.findRequiredViewAsType(source, R.id.city_tv_name, "field 'tvCity'", TextView.class);
    }

    @Override
    public void unbind() {
        T holder = this.holder;
        // Guards against a double unbind: the first call nulls holder, so any later call throws.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        holder.tvLetter = null;
        holder.tvCity = null;

        this.holder = null;
    }
}
