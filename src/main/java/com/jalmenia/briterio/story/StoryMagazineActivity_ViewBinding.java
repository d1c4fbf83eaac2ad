/*
 * Connects StoryMagazineActivity's four view fields to views found by id in a source view, and
 * routes clicks on the back and share icons to target.onClick through ButterKnife's
 * DebouncingOnClickListener. The two clickable views are also kept in viewBack and viewShare so
 * that unbind can detach their listeners. unbind nulls every field it set, and a second call
 * throws IllegalStateException.
 */
package com.jalmenia.briterio.story;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class StoryMagazineActivity_ViewBinding<T extends StoryMagazineActivity> implements Unbinder {
  protected T target;

  private View viewBack;

  private View viewShare;

  public StoryMagazineActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type; the quoted
    // text names the field in that error.
    target.ptr = Utils.findRequiredViewAsType(source, R.id.story_ptr, "field 'ptr'", SwipeRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.story_recycler_view, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.story_iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.story_iv_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap doesn't call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.story_iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.story_iv_share, "field 'ivShare'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so unbinding twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ptr = null;
    target.recycler = null;
    target.ivBack = null;
    target.ivShare = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;

    this.target = null;
  }
}
