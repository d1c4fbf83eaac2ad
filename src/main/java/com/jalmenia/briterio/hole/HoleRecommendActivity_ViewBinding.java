/*
 * Binds HoleRecommendActivity's views from a source view into its fields and routes clicks on the
 * enter, refresh and close views to the activity's single onClick. The constructor looks up each
 * required view by id and keeps the three clickable ones in fields. unbind nulls every bound
 * field, detaches the three listeners and clears the target, so a second call throws
 * IllegalStateException.
 */
package com.jalmenia.briterio.hole;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class HoleRecommendActivity_ViewBinding<T extends HoleRecommendActivity> implements Unbinder {
    protected T target;

    /**
     * Each clicked view is kept here so unbind can still detach its listener after the target's
     * fields are cleared.
     */
    private View view2131558630;

    private View view2131558629;

    private View view2131558626;

    public HoleRecommendActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.lyRecommend = Utils.findRequiredViewAsType(source, R.id.hole_ly_recommend, "field 'lyRecommend'", LinearLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.hole_recycler_recommend, "field 'recycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.hole_tv_enter, "field 'tvEnter' and method 'onClick'");
        target.tvEnter = Utils.castView(view, R.id.hole_tv_enter, "field 'tvEnter'", TextView.class);
        view2131558630 = view;
        // The debouncing listener forwards to doClick, which passes the clicked view to the
        // activity's shared onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.hole_tv_refresh, "field 'tvRefresh' and method 'onClick'");
        target.tvRefresh = Utils.castView(view, R.id.hole_tv_refresh, "field 'tvRefresh'", TextView.class);
        view2131558629 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.hole_iv_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(view, R.id.hole_iv_close, "field 'ivClose'", ImageView.class);
        view2131558626 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a second call fails here instead of touching
        // cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lyRecommend = null;
        target.recycler = null;
        target.tvEnter = null;
        target.tvRefresh = null;
        target.ivClose = null;

        // Removing the listeners drops the references these views hold back to the target.
        view2131558630.setOnClickListener(null);
        view2131558630 = null;
        view2131558629.setOnClickListener(null);
        view2131558629 = null;
        view2131558626.setOnClickListener(null);
        view2131558626 = null;

        this.target = null;
    }
}
