/*
 * Fills BannerHolder's pager and close icon from the source view by id; unbind nulls both fields
 * and the target, and a second call throws IllegalStateException.
 */
package com.jalmenia.briterio.home.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.widget.YTVerticalViewPager;

public class BannerHolder_ViewBinding<T extends BannerHolder> implements Unbinder {
    protected T target;

    public BannerHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.pager = Utils.findRequiredViewAsType(source, R.id.banner_viewpager, "field 'pager'", YTVerticalViewPager.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.banner_iv_close, "field 'ivClose'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled on the first unbind, which makes any later call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pager = null;
        target.ivClose = null;

        this.target = null;
    }
}
