/*
 * Assigns and releases TopicSmallHolder's four view fields. The constructor resolves each id in
 * the source view with findRequiredViewAsType, which throws when a view is missing or not of the
 * expected type. unbind nulls every field and then the target.
 */
package com.jalmenia.briterio.mine.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class TopicSmallHolder_ViewBinding<T extends TopicSmallHolder> implements Unbinder {
    protected T target;

    public TopicSmallHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.myfocus_iv_avatar, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.myfocus_tv_name, "field 'tvName'", TextView.class);
        target.ivPush = Utils.findRequiredViewAsType(source, R.id.focus_iv_push, "field 'ivPush'", ImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.my_focus_time, "field 'tvTime'", TextView.class);
    }

    @Override public void unbind() {
        T target = this.target;
        // A null target marks that unbind already ran, so calling it twice throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivIcon = null;
        target.tvName = null;
        target.ivPush = null;
        target.tvTime = null;

        this.target = null;
    }
}
