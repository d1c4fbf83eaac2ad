/*
 * Looks up VideoBannerHolder's four bound views by id when constructed and sets them back to null
 * on unbind. It can assign the package-private tvDesc because both classes share a package.
 */
package com.jalmenia.briterio.video.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class VideoBannerHolder_ViewBinding<T extends VideoBannerHolder> implements Unbinder {
    protected T holder;

    public VideoBannerHolder_ViewBinding(T target, View source) {
        this.holder = target;

        // Each lookup throws if its id is absent from source or the view has another type, so the
        // layout must hold all four views.
        target.rl = Utils.findRequiredViewAsType(source, R.id.video_rl, "field 'rl'", RelativeLayout.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.video_iv_cover, "field 'ivCover'", ImageView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.video_tv_label, "field 'tvLabel'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.video_tv_desc, "field 'tvDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.holder;
        // Once holder is cleared, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rl = null;
        target.ivCover = null;
        target.tvLabel = null;
        target.tvDesc = null;

        this.holder = null;
    }
}
