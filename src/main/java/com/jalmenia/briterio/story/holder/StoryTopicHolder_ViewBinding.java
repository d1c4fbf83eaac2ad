/*
 * Connects a StoryTopicHolder to its row layout by finding the title, intro and subscribe views by
 * id in the source view and assigning them to the holder's fields. unbind sets those fields and
 * the stored target to null. Construction fails if an id is missing or a view has another type.
 */
package com.jalmenia.briterio.story.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class StoryTopicHolder_ViewBinding<T extends StoryTopicHolder> implements Unbinder {
    protected T target;

    public StoryTopicHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.topic_tv_title, "field 'tvTitle'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.topic_tv_desc, "field 'tvDesc'", TextView.class);
        target.ivSubscribe = Utils.findRequiredViewAsType(source, R.id.topic_iv_subscribe, "field 'ivSubscribe'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tvDesc = null;
        target.ivSubscribe = null;

        this.target = null;
    }
}
