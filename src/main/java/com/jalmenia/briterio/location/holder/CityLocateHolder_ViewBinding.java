/*
 * Binds CityLocateHolder.tvCity to the tv_located_city view when the holder is built and releases
 * it on unbind; a missing view, or one that is not a TextView, makes the constructor throw.
 */
package com.jalmenia.briterio.location.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class CityLocateHolder_ViewBinding<T extends CityLocateHolder> implements Unbinder {
    protected T holder;

    public CityLocateHolder_ViewBinding(T holder, View source) {
        this.holder = holder;

        holder.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_located_city, "field 'tvCity'", TextView.class);
    }

    @Override
    public void unbind() {
        T holder = this.holder;
        // A second unbind throws, because the first one cleared holder.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        holder.tvCity = null;

        this.holder = null;
    }
}
