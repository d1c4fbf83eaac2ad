/*
 * Looks up the two card frames by id in the source view and stores them in the
 * StoryMagazineHolder's fields. unbind nulls both fields and the target, and a second unbind
 * throws IllegalStateException. A missing id, or a view that is not a FrameLayout, fails at
 * construction.
 */
package com.jalmenia.briterio.story.holder;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class StoryMagazineHolder_ViewBinding<T extends StoryMagazineHolder> implements Unbinder {
    protected T target;

    public StoryMagazineHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.flLeft = Utils.findRequiredViewAsType(source, R.id.story_fl_left, "field 'flLeft'", FrameLayout.class);
        target.flRight = Utils.findRequiredViewAsType(source, R.id.story_fl_right, "field 'flRight'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.flLeft = null;
        target.flRight = null;

        this.target = null;
    }
}
