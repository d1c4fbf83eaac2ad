/*
 * Wires a VideoSelectHolder to its layout. The constructor finds the thumbnail, icon and time
 * views by id in source, with a type check, and assigns them to the holder; unbind nulls them.
 */
package com.jalmenia.briterio.video.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class VideoSelectHolder_ViewBinding<T extends VideoSelectHolder> implements Unbinder {
    protected T target;

    public VideoSelectHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.ivThumb = Utils.findRequiredViewAsType(source, R.id.video_select_thumb, "field 'ivThumb'", ImageView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.video_select_icon, "field 'icon'", ImageView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.video_select_time, "field 'time'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Only the first unbind passes this check, because target is cleared at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivThumb = null;
        target.icon = null;
        target.time = null;

        this.target = null;
    }
}
