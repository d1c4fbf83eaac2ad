/*
 * Connects StoryDailyHolder's fl field to the required story_fl FrameLayout in the source view; a
 * missing or mistyped view throws. unbind clears the field and the target, and calling it a second
 * time throws IllegalStateException.
 */
package com.jalmenia.briterio.story.holder;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class StoryDailyHolder_ViewBinding<T extends StoryDailyHolder> implements Unbinder {
  protected T target;

  public StoryDailyHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.fl = Utils.findRequiredViewAsType(source, R.id.story_fl, "field 'fl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fl = null;

    this.target = null;
  }
}
