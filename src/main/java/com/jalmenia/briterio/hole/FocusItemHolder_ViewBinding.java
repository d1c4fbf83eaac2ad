/*
 * Assigns FocusItemHolder's four view fields from the row and clears them on unbind.
 * ButterKnife.bind in the holder's constructor locates this class by name. The constructor must
 * run before the holder touches its views, and unbind may run only once.
 */
package com.jalmenia.briterio.hole;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class FocusItemHolder_ViewBinding<T extends FocusItemHolder> implements Unbinder {

    protected T holder;

    public FocusItemHolder_ViewBinding(T target, View content) {
        this.holder = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the requested
        // class, and names the field in the message.
        target.ivCover = Utils.findRequiredViewAsType(content, R.id.focus_iv_cover, "field 'ivCover'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(content, R.id.focus_tv_name_label, "field 'tvName'", TextView.class);
        target.ivPush = Utils.findRequiredViewAsType(content, R.id.focus_iv_push, "field 'ivPush'", ImageView.class);
        target.tvInfo = Utils.findRequiredViewAsType(content, R.id.focus_tv_info, "field 'tvInfo'", TextView.class);

    }

    @Override
    public void unbind() {
        T target = this.holder;
        // holder is nulled by the first unbind, so a second call reaches this branch and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.ivCover = null;
            target.tvName = null;
            target.ivPush = null;
            target.tvInfo = null;
            this.holder = null;
        }
    }

}
