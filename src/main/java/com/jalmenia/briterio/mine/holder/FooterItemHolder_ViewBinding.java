/*
 * Binds FooterItemHolder's single text view for ButterKnife, throwing if footer_tv_bottom is
 * missing or not a TextView; unbind nulls it and clears the target so it can run only once.
 */
package com.jalmenia.briterio.mine.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class FooterItemHolder_ViewBinding<T extends FooterItemHolder> implements Unbinder {
    protected T target;

    public FooterItemHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvBottom = Utils.findRequiredViewAsType(source,
                R.id.footer_tv_bottom, "field 'tvBottom'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvBottom = null;

        this.target = null;
    }
}
