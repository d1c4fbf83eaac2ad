/*
 * Assigns SearchHistoryHolder's title, keyword and delete views from the source view by id, each
 * cast to its type. unbind nulls the three fields and the target, and calling it again throws
 * IllegalStateException.
 */
package com.jalmenia.briterio.home.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class SearchHistoryHolder_ViewBinding<T extends SearchHistoryHolder> implements Unbinder {
    protected T target;

    public SearchHistoryHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.search_tv_title, "field 'tvTitle'", TextView.class);
        target.tvKeyword = Utils.findRequiredViewAsType(source, R.id.search_tv_keyword, "field 'tvKeyword'", TextView.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.search_iv_delete, "field 'ivDelete'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so this check catches a repeated call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tvKeyword = null;
        target.ivDelete = null;

        this.target = null;
    }
}
