/*
 * Wires a VideoSmallHolder to its layout. The constructor finds each of the seven required child
 * views by id in source, checks its type and stores it in the holder field of the same name.
 * unbind nulls them all and then drops target.
 */
package com.jalmenia.briterio.video.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class VideoSmallHolder_ViewBinding<T extends VideoSmallHolder> implements Unbinder {
    protected T target;

    public VideoSmallHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.ivCover = Utils.findRequiredViewAsType(source, R.id.video_iv_cover, "field 'ivCover'", ImageView.class);
        target.ivMask = Utils.findRequiredViewAsType(source, R.id.video_iv_mask, "field 'ivMask'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.video_tv_title, "field 'tvTitle'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.video_tv_info, "field 'tvInfo'", TextView.class);
        target.tvWatch = Utils.findRequiredViewAsType(source, R.id.video_tv_watch, "field 'tvWatch'", TextView.class);
        // ivMaskPlay and ivPlay are the overlay views that setPlaying shows and hides, so the
        // layout must contain both ids.
        target.ivMaskPlay = Utils.findRequiredViewAsType(source, R.id.video_iv_mask_playing, "field 'ivMaskPlay'", ImageView.class);
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.video_iv_playing, "field 'ivPlay'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // After the first unbind target is null, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivCover = null;
        target.ivMask = null;
        target.tvTitle = null;
        target.tvInfo = null;
        target.tvWatch = null;
        target.ivMaskPlay = null;
        target.ivPlay = null;

        this.target = null;
    }
}
