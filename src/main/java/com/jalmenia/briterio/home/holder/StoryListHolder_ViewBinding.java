/*
 * Connects StoryListHolder's search label and story list fields to views in the given source view,
 * and clears them again on unbind. The constructor does all the lookups at once, and unbind may
 * run only once per instance.
 */
package com.jalmenia.briterio.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class StoryListHolder_ViewBinding<T extends StoryListHolder> implements Unbinder {
  protected T target;

  public StoryListHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // without these views fails here.
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.story_tv_search, "field 'tvSearch'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.story_recycler_view, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of failing silently, because target was set to null by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSearch = null;
    target.recycler = null;

    this.target = null;
  }
}
