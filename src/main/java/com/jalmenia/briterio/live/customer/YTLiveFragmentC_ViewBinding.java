/*
 * Connects YTLiveFragmentC's annotated fields to the views of an inflated layout and sends five
 * buttons to its onClick. The constructor looks up each view by id and keeps the clickable ones,
 * so unbind can later detach their listeners. unbind nulls every target field and listener, and it
 * can run only once.
 */
package com.jalmenia.briterio.live.customer;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.live.YTLiveHeaderView;
import com.jalmenia.briterio.live.customer.widget.LikeAnimView;
import com.jalmenia.briterio.live.customer.widget.MediaController;

/**
 * The type parameter lets subclasses of the fragment reuse this binding; target becomes null after
 * unbind and marks it as cleared.
 */
public class YTLiveFragmentC_ViewBinding<T extends YTLiveFragmentC> implements Unbinder {
    protected T target;

    /**
     * These five views are kept only so unbind can remove their listeners.
     */
    private View imView;

    private View shareView;

    private View goodsView;

    private View likeView;

    private View zanView;

    public YTLiveFragmentC_ViewBinding(final T target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the view is missing or has the
        // wrong type.
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.live_hv_header, "field 'mHeaderView'", YTLiveHeaderView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.live_tv_pv, "field 'tvCount'", TextView.class);
        target.tvLike = Utils.findRequiredViewAsType(source, R.id.live_tv_zan, "field 'tvLike'", TextView.class);
        target.controlLayout = Utils.findRequiredViewAsType(source, R.id.live_controll_layout, "field 'controlLayout'", LinearLayout.class);
        // Clickable views are fetched untyped first so the same view can be cast into the field
        // and also given the listener.
        View view = Utils.findRequiredView(source, R.id.live_btn_im, "field 'ivIm' and method 'onClick'");
        target.ivIm = Utils.castView(view, R.id.live_btn_im, "field 'ivIm'", ImageView.class);
        imView = view;
        // The debouncing listener ignores further clicks until its re-enable runs on the main
        // thread, so a very fast double tap on the like button counts once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five buttons go to the same onClick, which tells them apart by view id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_btn_share, "field 'ivShare' and method 'onClick'");
        target.ivShare = Utils.castView(view, R.id.live_btn_share, "field 'ivShare'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlGoods = Utils.findRequiredViewAsType(source, R.id.live_rl_goods, "field 'rlGoods'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.live_btn_goods, "field 'ivGoods' and method 'onClick'");
        target.ivGoods = Utils.castView(view, R.id.live_btn_goods, "field 'ivGoods'", ImageView.class);
        goodsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.live_tv_goods_count, "field 'tvGoodsCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.live_btn_like, "field 'ivLike' and method 'onClick'");
        target.ivLike = Utils.castView(view, R.id.live_btn_like, "field 'ivLike'", ImageView.class);
        likeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_btn_zan, "field 'ivZan' and method 'onClick'");
        target.ivZan = Utils.castView(view, R.id.live_btn_zan, "field 'ivZan'", ImageView.class);
        zanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound as a field only; no click listener is attached to it.
        target.closeKeyboardButton = Utils.findRequiredViewAsType(source, R.id.close_keyboard_button, "field 'closeKeyboardButton'", Button.class);
        target.animLike = Utils.findRequiredViewAsType(source, R.id.live_anim_like, "field 'animLike'", LikeAnimView.class);
        target.mMediaController = Utils.findRequiredViewAsType(source, R.id.media_controller_layout, "field 'mMediaController'", MediaController.class);
        target.chatroomContainer = Utils.findRequiredViewAsType(source, R.id.live_fl_chat, "field 'chatroomContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of working on already nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mHeaderView = null;
        target.tvCount = null;
        target.tvLike = null;
        target.controlLayout = null;
        target.ivIm = null;
        target.ivShare = null;
        target.rlGoods = null;
        target.ivGoods = null;
        target.tvGoodsCount = null;
        target.ivLike = null;
        target.ivZan = null;
        target.closeKeyboardButton = null;
        target.animLike = null;
        target.mMediaController = null;
        target.chatroomContainer = null;

        // Detaching listeners stops the views from keeping the fragment reachable through these
        // callbacks.
        imView.setOnClickListener(null);
        imView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        goodsView.setOnClickListener(null);
        goodsView = null;
        likeView.setOnClickListener(null);
        likeView = null;
        zanView.setOnClickListener(null);
        zanView = null;

        // Marks the binding as cleared for the check above.
        this.target = null;
    }
}
