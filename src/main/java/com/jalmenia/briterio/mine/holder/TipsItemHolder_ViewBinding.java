/*
 * Fills a TipsItemHolder's two image fields from a view tree and later clears them. The
 * constructor looks up each id with findRequiredViewAsType, which fails if a view is missing or of
 * another type. unbind nulls both fields and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.jalmenia.briterio.mine.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class TipsItemHolder_ViewBinding<T extends TipsItemHolder> implements Unbinder {
    protected T target;

    public TipsItemHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.ivBg = Utils.findRequiredViewAsType(source, R.id.tips_iv_bg, "field 'ivBg'", ImageView.class);
        target.ivCancel = Utils.findRequiredViewAsType(source, R.id.tips_iv_x, "field 'ivCancel'", ImageView.class);
    }

    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBg = null;
        target.ivCancel = null;

        this.target = null;
    }
}
