/*
 * Binds the feed fragment's views. The constructor looks up each required view in source and
 * assigns it, cast where needed, to the target's fields. Only the empty-state image button gets a
 * debouncing listener that forwards to target.onClick; that view is also kept privately so unbind
 * can detach the listener. unbind nulls every target field, removes that listener and clears the
 * target, and a second call throws IllegalStateException. Any missing id makes the constructor
 * fail.
 */
package com.jalmenia.briterio.hole.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class SubscribeFragment_ViewBinding<T extends SubscribeFragment> implements Unbinder {
  protected T target;

  private View viewBtnEmpty;

  public SubscribeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.subscribe_recycler_view, "field 'recycler'", SuperRecyclerView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.subscribe_empty_rl, "field 'rlEmpty'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.subscribe_empty_btn, "field 'btnEmpty' and method 'onClick'");
    target.btnEmpty = Utils.castView(view, R.id.subscribe_empty_btn, "field 'btnEmpty'", ImageView.class);
    // Kept only so that unbind can remove the click listener.
    viewBtnEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Assigned without a cast because the field is a plain View.
    target.lyEmpty = Utils.findRequiredView(source, R.id.empty_ly, "field 'lyEmpty'");
    target.iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'tv'", TextView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.empty_btn, "field 'btn'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target marks a finished unbind, so a repeated call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler = null;
    target.rlEmpty = null;
    target.btnEmpty = null;
    target.lyEmpty = null;
    target.iv = null;
    target.tv = null;
    target.btn = null;

    // Removing the listener drops the view's reference back to the fragment.
    viewBtnEmpty.setOnClickListener(null);
    viewBtnEmpty = null;

    this.target = null;
  }
}
