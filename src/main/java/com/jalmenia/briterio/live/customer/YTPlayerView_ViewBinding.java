/*
 * Wires the player's child views, found inside a source view, to the target's fields, and fails if
 * any required id is missing or has the wrong type. The next and back images also get debounced
 * click listeners that forward to target.onClick. unbind reverses this: it nulls every bound
 * field, removes both listeners and drops the target, so a second unbind throws.
 */
package com.jalmenia.briterio.live.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.live.customer.widget.YTMediaController;
import com.jalmenia.briterio.widget.YTVerticalProgressBar;

public class YTPlayerView_ViewBinding<T extends YTPlayerView> implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listener set on the next image.
     */
    private View viewNext;

    private View viewBack;

    public YTPlayerView_ViewBinding(final T target, View source) {
        this.target = target;

        target.loading = Utils.findRequiredViewAsType(source, R.id.player_loading, "field 'loading'", ProgressBar.class);
        target.rlProgress = Utils.findRequiredViewAsType(source, R.id.player_rl_progress, "field 'rlProgress'", RelativeLayout.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.player_tv_progress, "field 'tvProgress'", TextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.player_tv_duration, "field 'tvDuration'", TextView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.player_progress_bar, "field 'progress'", ProgressBar.class);
        target.ivMask = Utils.findRequiredViewAsType(source, R.id.player_iv_mask, "field 'ivMask'", ImageView.class);
        target.rlNext = Utils.findRequiredViewAsType(source, R.id.player_rl_next, "field 'rlNext'", RelativeLayout.class);
        // The view is looked up untyped and then cast, so one reference serves both the typed
        // field and the listener. The description string names the field and the method, for the
        // error raised when the id is absent.
        View view = Utils.findRequiredView(source, R.id.player_iv_next, "field 'ivNext' and method 'onClick'");
        target.ivNext = Utils.castView(view, R.id.player_iv_next, "field 'ivNext'", ImageView.class);
        viewNext = view;
        // Debouncing drops extra taps that arrive before the first one is handled, so a quick
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.player_tv_next, "field 'tvNext'", TextView.class);
        target.controller = Utils.findRequiredViewAsType(source, R.id.player_controller, "field 'controller'", YTMediaController.class);
        target.llHeader = Utils.findRequiredViewAsType(source, R.id.player_ll_header, "field 'llHeader'", LinearLayout.class);
        // The local view variable is reused for the back image. Its listener forwards to the same
        // single onClick, which has to tell the two images apart by view id.
        view = Utils.findRequiredView(source, R.id.player_iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.player_iv_back, "field 'ivBack'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.player_tv_title, "field 'tvTitle'", TextView.class);
        target.llVolume = Utils.findRequiredViewAsType(source, R.id.player_ll_volume, "field 'llVolume'", LinearLayout.class);
        target.progressVolume = Utils.findRequiredViewAsType(source, R.id.player_progress_volume, "field 'progressVolume'", YTVerticalProgressBar.class);
        target.ivVolume = Utils.findRequiredViewAsType(source, R.id.player_iv_volume, "field 'ivVolume'", ImageView.class);
        target.llBrightness = Utils.findRequiredViewAsType(source, R.id.player_ll_brightness, "field 'llBrightness'", LinearLayout.class);
        target.progressBrightness = Utils.findRequiredViewAsType(source, R.id.player_progress_brightness, "field 'progressBrightness'", YTVerticalProgressBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.loading = null;
        target.rlProgress = null;
        target.tvProgress = null;
        target.tvDuration = null;
        target.progress = null;
        target.ivMask = null;
        target.rlNext = null;
        target.ivNext = null;
        target.tvNext = null;
        target.controller = null;
        target.llHeader = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.llVolume = null;
        target.progressVolume = null;
        target.ivVolume = null;
        target.llBrightness = null;
        target.progressBrightness = null;

        // Without removing the listeners, the views would keep calling into the released target.
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewBack.setOnClickListener(null);
        viewBack = null;

        this.target = null;
    }
}
