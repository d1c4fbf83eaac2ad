/*
 * ButterKnife binding for PublishDialog: the constructor fills its four TextView fields from
 * source and fails if any id is missing or not a TextView, and unbind sets them back to null.
 */
package com.jalmenia.briterio.live;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class PublishDialog_ViewBinding<T extends PublishDialog> implements Unbinder {
    protected T target;

    public PublishDialog_ViewBinding(T target, View source) {
        this.target = target;
        target.btnLive = Utils.findRequiredViewAsType(source, R.id.pub_tv_live, "field 'btnLive'", TextView.class);
        target.btnPreview = Utils.findRequiredViewAsType(source, R.id.pub_tv_preview, "field 'btnPreview'", TextView.class);
        target.btnVideo = Utils.findRequiredViewAsType(source, R.id.pub_tv_video, "field 'btnVideo'", TextView.class);
        target.btnActivity = Utils.findRequiredViewAsType(source, R.id.pub_tv_activity, "field 'btnActivity'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnLive = null;
        target.btnPreview = null;
        target.btnVideo = null;
        target.btnActivity = null;

        this.target = null;
    }
}
