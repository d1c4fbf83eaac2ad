/*
 * A ButterKnife binder that fills YTMediaController's annotated view fields from the inflated
 * layout, and is created when initView calls ButterKnife.bind. The play and next buttons both
 * route to target.onClick through ButterKnife's DebouncingOnClickListener, which filters rapid
 * repeat clicks. unbind() reverses every assignment and listener and may run only once.
 */
package com.jalmenia.briterio.live.customer.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class YTMediaController_ViewBinding<T extends YTMediaController> implements Unbinder {
    protected T target;
    /**
     * Button references are kept only so unbind() can remove their listeners.
     */
    private View playView;

    private View nextView;

    public YTMediaController_ViewBinding(final T target, View source) {
        this.target = target;

        // The required lookups throw if the id is missing or the view has the wrong type. The
        // string names the field in that error.
        target.fl = Utils.findRequiredViewAsType(source, R.id.mc_fl, "field 'fl'", FrameLayout.class);
        View view;
        // One lookup serves both as the ivPlay field and as the click source.
        view = Utils.findRequiredView(source, R.id.mc_iv_play, "field 'ivPlay' and method 'onClick'");
        target.ivPlay = Utils.castView(view, R.id.mc_iv_play, "field 'ivPlay'", ImageView.class);
        playView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mc_iv_next, "field 'ivNext' and method 'onClick'");
        target.ivNext = Utils.castView(view, R.id.mc_iv_next, "field 'ivNext'", ImageView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.seekbar = Utils.findRequiredViewAsType(source, R.id.mc_seekbar, "field 'seekbar'", SeekBar.class);
        target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.mc_tv_total, "field 'tvTimeEnd'", TextView.class);
        target.tvTimeCur = Utils.findRequiredViewAsType(source, R.id.mc_tv_time, "field 'tvTimeCur'", TextView.class);
        target.ivScreen = Utils.findRequiredViewAsType(source, R.id.mc_iv_screen, "field 'ivScreen'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind() is rejected because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.fl = null;
        target.ivPlay = null;
        target.ivNext = null;
        target.seekbar = null;
        target.tvTimeEnd = null;
        target.tvTimeCur = null;
        target.ivScreen = null;

        // Removing the listeners stops the buttons from holding a reference to the controller.
        playView.setOnClickListener(null);
        playView = null;

        nextView.setOnClickListener(null);
        nextView = null;

        this.target = null;
    }
}
