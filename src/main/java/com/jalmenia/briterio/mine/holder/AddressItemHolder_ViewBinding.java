/*
 * Binds AddressItemHolder's four views for ButterKnife. The constructor assigns the select icon
 * and the name, phone and address text views from the row layout, failing if any is missing or of
 * the wrong type; unbind nulls all four and clears the target.
 */
package com.jalmenia.briterio.mine.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class AddressItemHolder_ViewBinding<T extends AddressItemHolder> implements Unbinder {
    protected T target;

    public AddressItemHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each id matches the holder's @BindView; the quoted text names the field in the error
        // raised when the view is absent or not an ImageView.
        target.ivSelect = Utils.findRequiredViewAsType(source,
                R.id.addr_iv_select, "field 'ivSelect'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source,
                R.id.addr_tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source,
                R.id.addr_tv_phone, "field 'tvPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source,
                R.id.addr_tv_address, "field 'tvAddress'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here because the first one nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivSelect = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvAddress = null;

        this.target = null;
    }
}
