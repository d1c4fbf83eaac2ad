/*
 * Assigns CategoryHolder's four view fields from the source view by id, the indicator as a plain
 * View and the rest cast to their types. unbind nulls all four and the target, so a second call
 * throws IllegalStateException.
 */
package com.jalmenia.briterio.home.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class CategoryHolder_ViewBinding<T extends CategoryHolder> implements Unbinder {
    protected T target;

    public CategoryHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.ivCover = Utils.findRequiredViewAsType(source, R.id.category_iv_cover, "field 'ivCover'", ImageView.class);
        // Looked up without a type cast, since indicator is declared as a plain View.
        target.indicator = Utils.findRequiredView(source, R.id.category_indicator, "field 'indicator'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.category_tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.category_tv_subtitle, "field 'tvSubtitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target here means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivCover = null;
        target.indicator = null;
        target.tvTitle = null;
        target.tvSubtitle = null;

        this.target = null;
    }
}
