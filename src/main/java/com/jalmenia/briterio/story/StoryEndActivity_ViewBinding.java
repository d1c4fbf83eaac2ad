/*
 * Connects StoryEndActivity's annotated view fields to views found by id inside a given source
 * view, and routes the close, share and replay views to the activity's onClick. Each lookup fails
 * if the layout lacks a view with that id or if the view has the wrong type. unbind undoes the
 * work by clearing every field and detaching the listeners, after which the binding cannot be used
 * again.
 */
package com.jalmenia.briterio.story;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.story.widget.YTSwipeLayout;

public class StoryEndActivity_ViewBinding<T extends StoryEndActivity> implements Unbinder {
  protected T target;

  /**
   * References to the four clickable views are kept so unbind can remove their listeners after the
   * activity's fields have been cleared.
   */
  private View ivCloseView;

  private View ivShareView;

  private View tvShareView;

  private View tvAgainView;

  public StoryEndActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.fl = Utils.findRequiredViewAsType(source, R.id.story_fl, "field 'fl'", FrameLayout.class);
    target.flCover = Utils.findRequiredViewAsType(source, R.id.story_fl_cover, "field 'flCover'", FrameLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.story_iv_bg, "field 'ivBg'", ImageView.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.story_ll_header, "field 'llHeader'", LinearLayout.class);
    // A view that is both a field and a click target is looked up once and then cast for the
    // field. Its listener forwards to onClick through the debouncing listener, which drops a rapid
    // repeat click.
    View view = Utils.findRequiredView(source, R.id.story_iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.story_iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.story_iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.story_iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.story_iv_cover, "field 'ivCover'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.story_iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.story_tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.story_tv_share, "field 'tvShare' and method 'onClick'");
    target.tvShare = Utils.castView(view, R.id.story_tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.story_tv_again, "field 'tvAgain' and method 'onClick'");
    target.tvAgain = Utils.castView(view, R.id.story_tv_again, "field 'tvAgain'", TextView.class);
    tvAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvExtend = Utils.findRequiredViewAsType(source, R.id.story_tv_extend, "field 'tvExtend'", TextView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.story_swipe, "field 'swipe'", YTSwipeLayout.class);
    target.flExtend = Utils.findRequiredViewAsType(source, R.id.story_fl_extend, "field 'flExtend'", FrameLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.story_recycler_view, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a second call throws here instead of
    // repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fl = null;
    target.flCover = null;
    target.ivBg = null;
    target.llHeader = null;
    target.ivClose = null;
    target.ivShare = null;
    target.ivCover = null;
    target.ivLogo = null;
    target.tvTitle = null;
    target.tvShare = null;
    target.tvAgain = null;
    target.tvExtend = null;
    target.swipe = null;
    target.flExtend = null;
    target.recycler = null;

    // Detaching the listeners stops them from holding the activity through the views.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tvAgainView.setOnClickListener(null);
    tvAgainView = null;

    this.target = null;
  }
}
