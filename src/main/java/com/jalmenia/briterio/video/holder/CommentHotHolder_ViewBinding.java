/*
 * Fills CommentHotHolder's avatar and text fields by view id, and sets them back to null on
 * unbind; one binding serves one holder and can be unbound only once.
 */
package com.jalmenia.briterio.video.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class CommentHotHolder_ViewBinding<T extends CommentHotHolder> implements Unbinder {
    protected T holder;

    public CommentHotHolder_ViewBinding(T target, View source) {
        this.holder = target;

        // Throws if the id is missing or the view is not an ImageView; the quoted field name
        // appears in that error.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.comment_hot_iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.comment_hot_tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.holder;
        // A second unbind finds holder already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivAvatar = null;
        target.tvContent = null;

        this.holder = null;
    }
}
