/*
 * ButterKnife binding for UpdateTopicItemHolder. The constructor assigns tvCount from the row by
 * id and throws if it is missing or not a TextView. unbind clears the field and throws if called a
 * second time.
 */
package com.jalmenia.briterio.hole;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class UpdateTopicItemHolder_ViewBinding<T extends UpdateTopicItemHolder> implements Unbinder {

    protected T holder;

    public UpdateTopicItemHolder_ViewBinding(T target, View content) {
        this.holder = target;

        target.tvCount = Utils.findRequiredViewAsType(content, R.id.focus_tv_count_topic, "field 'tvCount'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.tvCount = null;
            this.holder = null;
        }
    }

}
