/*
 * Finds the player layout's views under a source view and stores each one in the matching field of
 * a YTExoPlayer. It also makes clicks on the report and retry views call the player's onClick. The
 * constructor needs a source that already holds every id it looks up. unbind reverses the binding:
 * it nulls the fields, detaches both listeners and drops the target, and a second call throws.
 */
package com.jalmenia.briterio.player;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.jalmenia.briterio.R;

public class YTExoPlayer_ViewBinding<T extends YTExoPlayer> implements Unbinder {
    /**
     * Player whose fields are filled; unbind sets it to null, and that null is how a repeated
     * unbind is detected.
     */
    protected T target;

    /**
     * Kept apart from target.tvReport so unbind can still reach this view to remove its listener
     * after it has nulled the player's field.
     */
    private View tvReportView;

    private View tvRetryView;

    public YTExoPlayer_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Butter Knife's required lookup throws IllegalStateException when the id is absent or the
        // view has another class, and the message names the field from the description string.
        target.flRatio = Utils.findRequiredViewAsType(source, R.id.player_fl_ratio, "field 'flRatio'", AspectRatioFrameLayout.class);
        target.texture = Utils.findRequiredViewAsType(source, R.id.player_texture, "field 'texture'", TextureView.class);
        target.surface = Utils.findRequiredViewAsType(source, R.id.player_surface, "field 'surface'", SurfaceView.class);
        target.subtitle = Utils.findRequiredViewAsType(source, R.id.player_subtitle, "field 'subtitle'", SubtitleView.class);
        target.ivMask = Utils.findRequiredViewAsType(source, R.id.player_iv_mask, "field 'ivMask'", ImageView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.player_loading, "field 'loading'", ProgressBar.class);
        target.controller = Utils.findRequiredViewAsType(source, R.id.player_controller, "field 'controller'", YTPlayerController.class);
        target.llError = Utils.findRequiredViewAsType(source, R.id.player_ll_error, "field 'llError'", LinearLayout.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.player_tv_tips, "field 'tvTips'", TextView.class);
        // Fetched as a plain View and cast separately, because the same instance is both stored in
        // the field and given the click listener.
        view = Utils.findRequiredView(source, R.id.player_tv_report, "field 'tvReport' and method 'onClick'");
        target.tvReport = Utils.castView(view, R.id.player_tv_report, "field 'tvReport'", TextView.class);
        tvReportView = view;
        // Butter Knife's debouncing listener ignores further clicks until its re-enable runs on
        // the main thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.player_tv_retry, "field 'tvRetry' and method 'onClick'");
        target.tvRetry = Utils.castView(view, R.id.player_tv_retry, "field 'tvRetry'", TextView.class);
        tvRetryView = view;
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
        // Guards against a second unbind, which would otherwise call setOnClickListener on the
        // already nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.flRatio = null;
        target.texture = null;
        target.surface = null;
        target.subtitle = null;
        target.ivMask = null;
        target.loading = null;
        target.controller = null;
        target.llError = null;
        target.tvTips = null;
        target.tvReport = null;
        target.tvRetry = null;

        // Clearing the listener drops the view's reference to the anonymous listener, which
        // captures the target, so the view no longer keeps the player reachable.
        tvReportView.setOnClickListener(null);
        tvReportView = null;
        tvRetryView.setOnClickListener(null);
        tvRetryView = null;

        this.target = null;
    }
}
