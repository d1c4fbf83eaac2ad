/*
 * Fills the activity's view fields from the inflated layout and gives ten views a debouncing
 * listener that calls target.onClick. It keeps those views so unbind can detach them. unbind
 * reverses every assignment, clears the target and refuses a second call.
 */
package com.jalmenia.briterio.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;
import com.jalmenia.common.widget.YTNavigationBar;

/**
 * Binds the live creation form's views into target fields and sends the clicks of its ten
 * buttons to target.onClick. The back arrow is wired by the activity through setIvLeft.
 */
public class LiveCreateActivity_ViewBinding<T extends LiveCreateActivity> implements Unbinder {
    /**
     * clickViews[i] holds the view for CLICK_IDS[i]. Some ids, such as live_iv_cover, are both a
     * bound field and a click source.
     */
    private static final int[] CLICK_IDS = {R.id.live_iv_screen, R.id.live_iv_cover, R.id.live_tv_location, R.id.live_tv_secret,
            R.id.live_ly_category, R.id.live_tv_product, R.id.live_iv_wechat, R.id.live_iv_circle, R.id.live_iv_weibo, R.id.live_tv_publish};

    protected T target;

    /**
     * Sized from CLICK_IDS so both arrays stay the same length; unbind walks it to remove the
     * listeners.
     */
    private View[] clickViews = new View[CLICK_IDS.length];

    public LiveCreateActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent or the view has another type. A layout without
        // a matching id therefore fails at bind time rather than later.
        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.yt_navigation_bar, "field 'navigationBar'", YTNavigationBar.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.live_iv_cover, "field 'ivCover'", ImageView.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.live_video_name, "field 'nameView'", VideoNameEditText.class);
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.live_iv_bg, "field 'ivBg'", ImageView.class);
        target.ivScreen = Utils.findRequiredViewAsType(source, R.id.live_iv_screen, "field 'ivScreen'", ImageView.class);
        target.ivWechat = Utils.findRequiredViewAsType(source, R.id.live_iv_wechat, "field 'ivWechat'", ImageView.class);
        target.ivCircle = Utils.findRequiredViewAsType(source, R.id.live_iv_circle, "field 'ivCircle'", ImageView.class);
        target.ivWeibo = Utils.findRequiredViewAsType(source, R.id.live_iv_weibo, "field 'ivWeibo'", ImageView.class);
        target.tvSecret = Utils.findRequiredViewAsType(source, R.id.live_tv_secret, "field 'tvSecret'", TextView.class);
        target.tvScreen = Utils.findRequiredViewAsType(source, R.id.live_tv_screen, "field 'tvScreen'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.live_tv_location, "field 'tvLocation'", TextView.class);
        target.tvCategory = Utils.findRequiredViewAsType(source, R.id.live_tv_category, "field 'tvCategory'", TextView.class);
        target.tvPublish = Utils.findRequiredViewAsType(source, R.id.live_tv_publish, "field 'tvPublish'", TextView.class);
        target.tvProduct = Utils.findRequiredViewAsType(source, R.id.live_tv_product, "field 'tvProduct'", TextView.class);
        for (int i = 0; i < CLICK_IDS.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
            // DebouncingOnClickListener ignores further clicks until the current one has been
            // dispatched, so rapid taps reach onClick once.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.navigationBar = null;
        target.ivCover = null;
        target.nameView = null;
        target.ivBg = null;
        target.ivScreen = null;
        target.ivWechat = null;
        target.ivCircle = null;
        target.ivWeibo = null;
        target.tvSecret = null;
        target.tvScreen = null;
        target.tvLocation = null;
        target.tvCategory = null;
        target.tvPublish = null;
        target.tvProduct = null;
        // The listeners are removed so the views no longer reach the target through the anonymous
        // listeners.
        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
        // Cleared last so the null check above catches repeated calls.
        this.target = null;
    }
}
