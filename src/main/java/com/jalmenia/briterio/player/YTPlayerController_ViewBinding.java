/*
 * Binds the playback controller overlay to a YTPlayerController by resolving twenty-eight required
 * ids under source into the controller's fields. Seven clickable image views also get a debounced
 * listener that forwards to the controller's single onClick, so that handler has to tell them
 * apart by the clicked view. A lookup failure throws midway through the constructor, and any
 * fields assigned before that point remain set on the controller. unbind nulls all twenty-eight
 * fields, detaches the seven listeners through the views kept here and then drops the target.
 * unbind can run only once per binding.
 */
package com.jalmenia.briterio.player;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.widget.YTVerticalProgressBar;

public class YTPlayerController_ViewBinding<T extends YTPlayerController> implements Unbinder {
    /**
     * Controller being bound; null after unbind, which is the state the guard in unbind checks
     * for.
     */
    protected T target;

    /**
     * This field and the six like it hold the clickable views a second time, so unbind can remove
     * their listeners after the controller's own fields are already null.
     */
    private View ivNextView;

    private View ivScreenView;

    private View ivLikeView;

    private View ivNext1View;

    private View ivBackView;

    private View ivPlayView;

    private View ivSubscribeView;

    public YTPlayerController_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException on a missing id or a wrong view class,
        // so a layout must provide all of these ids with compatible classes.
        target.fl = Utils.findRequiredViewAsType(source, R.id.ctrl_fl, "field 'fl'", FrameLayout.class);
        target.ivMask = Utils.findRequiredViewAsType(source, R.id.ctrl_iv_mask, "field 'ivMask'", ImageView.class);
        target.rlProgress = Utils.findRequiredViewAsType(source, R.id.ctrl_rl_progress, "field 'rlProgress'", RelativeLayout.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.ctrl_tv_progress, "field 'tvProgress'", TextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.ctrl_tv_duration, "field 'tvDuration'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.ctrl_progress_bar, "field 'progressBar'", ProgressBar.class);
        target.rlNext = Utils.findRequiredViewAsType(source, R.id.ctrl_rl_next, "field 'rlNext'", RelativeLayout.class);
        // ctrl_iv_next_1 is a different id from ctrl_iv_next bound further down. Both call the
        // same onClick, so the handler must distinguish them by the clicked view.
        view = Utils.findRequiredView(source, R.id.ctrl_iv_next_1, "field 'ivNext1' and method 'onClick'");
        target.ivNext1 = Utils.castView(view, R.id.ctrl_iv_next_1, "field 'ivNext1'", ImageView.class);
        ivNext1View = view;
        // Debounced so a rapid repeat tap does not reach onClick twice before Butter Knife's
        // re-enable runs on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.ctrl_tv_next, "field 'tvNext'", TextView.class);
        target.progressBottom = Utils.findRequiredViewAsType(source, R.id.ctrl_progress_bottom, "field 'progressBottom'", ProgressBar.class);
        target.llHeader = Utils.findRequiredViewAsType(source, R.id.ctrl_ll_header, "field 'llHeader'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ctrl_iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.ctrl_iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ctrl_tv_title, "field 'tvTitle'", TextView.class);
        target.llTopic = Utils.findRequiredViewAsType(source, R.id.ctrl_ll_topic, "field 'llTopic'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ctrl_iv_subscribe, "field 'ivSubscribe' and method 'onClick'");
        target.ivSubscribe = Utils.castView(view, R.id.ctrl_iv_subscribe, "field 'ivSubscribe'", ImageView.class);
        ivSubscribeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTopic = Utils.findRequiredViewAsType(source, R.id.ctrl_tv_topic, "field 'tvTopic'", TextView.class);
        target.llVolume = Utils.findRequiredViewAsType(source, R.id.ctrl_ll_volume, "field 'llVolume'", LinearLayout.class);
        // Cast to the app's YTVerticalProgressBar, so the layout must declare that class or a
        // subclass at this id; a plain ProgressBar would make the cast here throw.
        target.progressVolume = Utils.findRequiredViewAsType(source, R.id.ctrl_progress_volume, "field 'progressVolume'", YTVerticalProgressBar.class);
        target.ivVolume = Utils.findRequiredViewAsType(source, R.id.ctrl_iv_volume, "field 'ivVolume'", ImageView.class);
        target.llBrightness = Utils.findRequiredViewAsType(source, R.id.ctrl_ll_brightness, "field 'llBrightness'", LinearLayout.class);
        target.progressBrightness = Utils.findRequiredViewAsType(source, R.id.ctrl_progress_brightness, "field 'progressBrightness'", YTVerticalProgressBar.class);
        target.llFooter = Utils.findRequiredViewAsType(source, R.id.ctrl_ll_footer, "field 'llFooter'", LinearLayout.class);
        // Play and the other click bindings below follow the same fetch, cast, remember, attach
        // sequence as the earlier ones.
        view = Utils.findRequiredView(source, R.id.ctrl_iv_play, "field 'ivPlay' and method 'onClick'");
        target.ivPlay = Utils.castView(view, R.id.ctrl_iv_play, "field 'ivPlay'", ImageView.class);
        ivPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctrl_iv_next, "field 'ivNext' and method 'onClick'");
        target.ivNext = Utils.castView(view, R.id.ctrl_iv_next, "field 'ivNext'", ImageView.class);
        ivNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.seekbar = Utils.findRequiredViewAsType(source, R.id.ctrl_seek_bar, "field 'seekbar'", SeekBar.class);
        // The field name and the id differ here, tvTimeEnd against ctrl_tv_total, and any lookup
        // error names the field, not the id.
        target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.ctrl_tv_total, "field 'tvTimeEnd'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ctrl_iv_screen, "field 'ivScreen' and method 'onClick'");
        target.ivScreen = Utils.castView(view, R.id.ctrl_iv_screen, "field 'ivScreen'", ImageView.class);
        ivScreenView = view;
        // The screen view's click also goes to the shared onClick, like every other listener in
        // this class.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctrl_iv_like, "field 'ivLike' and method 'onClick'");
        target.ivLike = Utils.castView(view, R.id.ctrl_iv_like, "field 'ivLike'", ImageView.class);
        ivLikeView = view;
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
        // Guards against unbinding twice, which would otherwise dereference the view fields that
        // were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the controller's fields lets the layout's views be collected even if the
        // controller object outlives them.
        target.fl = null;
        target.ivMask = null;
        target.rlProgress = null;
        target.tvProgress = null;
        target.tvDuration = null;
        target.progressBar = null;
        target.rlNext = null;
        target.ivNext1 = null;
        target.tvNext = null;
        target.progressBottom = null;
        target.llHeader = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.llTopic = null;
        target.ivSubscribe = null;
        target.tvTopic = null;
        target.llVolume = null;
        target.progressVolume = null;
        target.ivVolume = null;
        target.llBrightness = null;
        target.progressBrightness = null;
        target.llFooter = null;
        target.ivPlay = null;
        target.ivNext = null;
        target.seekbar = null;
        target.tvTimeEnd = null;
        target.ivScreen = null;
        target.ivLike = null;

        // Each listener captures the target, so it is removed from its view before the stored
        // reference is dropped.
        ivNext1View.setOnClickListener(null);
        ivNext1View = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivSubscribeView.setOnClickListener(null);
        ivSubscribeView = null;
        ivPlayView.setOnClickListener(null);
        ivPlayView = null;
        ivNextView.setOnClickListener(null);
        ivNextView = null;
        ivScreenView.setOnClickListener(null);
        ivScreenView = null;
        ivLikeView.setOnClickListener(null);
        ivLikeView = null;

        // Cleared last, because every earlier step reads the local target; after this, a further
        // unbind throws at the guard.
        this.target = null;
    }
}
