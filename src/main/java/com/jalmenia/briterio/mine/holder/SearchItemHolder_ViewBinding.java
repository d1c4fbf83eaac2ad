/*
 * Binds SearchItemHolder's search EditText and clear icon for ButterKnife, throwing if either id
 * is missing or of the wrong type. unbind nulls both fields and clears the target, so calling it a
 * second time throws IllegalStateException.
 */
package com.jalmenia.briterio.mine.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class SearchItemHolder_ViewBinding<T extends SearchItemHolder> implements Unbinder {
    protected T target;

    public SearchItemHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.edSearch = Utils.findRequiredViewAsType(source,
                R.id.search_ed, "field 'edSearch'", EditText.class);
        target.ivClear = Utils.findRequiredViewAsType(source,
                R.id.search_iv_clear, "field 'ivClear'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.edSearch = null;
        target.ivClear = null;

        this.target = null;
    }
}
