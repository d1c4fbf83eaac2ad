/*
 * Binds HistoryItemHolder's five views for ButterKnife: the cover icon, the name, time and topic
 * text views and the heart icon. Every lookup is required, so a missing id or wrong view type
 * throws while the row is being created; unbind nulls all five fields and clears the target so it
 * can run only once.
 */
package com.jalmenia.briterio.mine.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class HistoryItemHolder_ViewBinding<T extends HistoryItemHolder> implements Unbinder {
    protected T target;

    public HistoryItemHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when history_mgr_icon is absent or
        // not an ImageView.
        target.ivIcon = Utils.findRequiredViewAsType(source,
                R.id.history_mgr_icon, "field 'ivIcon'", ImageView.class);
        target.tvHisName = Utils.findRequiredViewAsType(source,
                R.id.history_mgr_name, "field 'tvHisName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source,
                R.id.history_mgr_time, "field 'tvTime'", TextView.class);
        target.tvTheme = Utils.findRequiredViewAsType(source,
                R.id.history_mgr_theme, "field 'tvTheme'", TextView.class);
        target.ivLove = Utils.findRequiredViewAsType(source,
                R.id.iv_is_love, "field 'ivLove'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here because the first one nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivIcon = null;
        target.tvHisName = null;
        target.tvTime = null;
        target.tvTheme = null;
        target.ivLove = null;

        this.target = null;
    }
}
