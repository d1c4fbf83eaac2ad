/*
 * Binds MyFocusItemHolder's four views for ButterKnife: the avatar image and the name, content and
 * time text views. A missing id or wrong view type throws at construction; unbind nulls the four
 * fields and clears the target, so a second call fails.
 */
package com.jalmenia.briterio.mine.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class MyFocusItemHolder_ViewBinding<T extends MyFocusItemHolder> implements Unbinder {
    protected T target;

    public MyFocusItemHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source,
                R.id.myfocus_iv_avatar, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source,
                R.id.myfocus_tv_name, "field 'tvName'", TextView.class);
        // The holder's tvDes field is bound to the myfocus_tv_content id, so field and id names
        // differ here.
        target.tvDes = Utils.findRequiredViewAsType(source,
                R.id.myfocus_tv_content, "field 'tvDes'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source,
                R.id.my_focus_time, "field 'tvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a repeated unbind because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivIcon = null;
        target.tvName = null;
        target.tvDes = null;
        target.tvTime = null;

        this.target = null;
    }
}
