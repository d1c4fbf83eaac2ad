/*
 * Looks up the activity's container, background, player, pager and full-screen button in the
 * source view and assigns them to the target's fields. The full-screen button also gets a
 * debounced listener that forwards to target.onClick. unbind nulls those fields, detaches that
 * listener and drops the target.
 */
package com.jalmenia.briterio.live.customer;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class YTVideoActivity_ViewBinding<T extends YTVideoActivity> implements Unbinder {
    protected T target;

    /**
     * Held so unbind can remove the full-screen button's click listener.
     */
    private View viewFull;

    public YTVideoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.fl = Utils.findRequiredViewAsType(source, R.id.live_fl, "field 'fl'", FrameLayout.class);
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.live_iv_bg, "field 'ivBg'", ImageView.class);
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.live_video_view, "field 'mVideoView'", YTPlayerView.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.live_vp_pager, "field 'mPager'", ViewPager.class);
        // Fetched untyped and then cast, so one reference feeds both the field and the listener.
        View view = Utils.findRequiredView(source, R.id.live_iv_full, "field 'ivFull' and method 'onClick'");
        target.ivFull = Utils.castView(view, R.id.live_iv_full, "field 'ivFull'", ImageView.class);
        viewFull = view;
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
        // Unbinding twice throws, since the target reference is already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.fl = null;
        target.ivBg = null;
        target.mVideoView = null;
        target.mPager = null;
        target.ivFull = null;

        viewFull.setOnClickListener(null);
        viewFull = null;

        this.target = null;
    }
}
