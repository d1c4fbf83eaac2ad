/*
 * Attaches RecommendTopicsActivity's two rows and two buttons from a source view and clears them
 * on unbind. The login and go views also get debouncing click listeners that forward to the
 * activity's onClick, so their taps reach the same handler as the subscribe clicks from the
 * adapters. Those views are kept in fields so unbind can detach the listeners.
 */
package com.jalmenia.briterio.topic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class RecommendTopicsActivity_ViewBinding<T extends RecommendTopicsActivity> implements Unbinder {
  protected T target;

  private View loginClickView;
  private View goClickView;

  public RecommendTopicsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.recyclerOne = Utils.findRequiredViewAsType(source, R.id.topic_recommend_recycler_one, "field 'recyclerOne'", RecyclerView.class);
    target.recyclerTwo = Utils.findRequiredViewAsType(source, R.id.topic_recommend_recycler_two, "field 'recyclerTwo'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.topic_recommend_login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.topic_recommend_login, "field 'login'", TextView.class);
    loginClickView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the first one has been
    // handled, so a double tap does not start login or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topic_recommend_go, "field 'goView' and method 'onClick'");
    target.goView = Utils.castView(view, R.id.topic_recommend_go, "field 'goView'", TextView.class);
    goClickView = view;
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
    // unbind works once; a second call throws because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerOne = null;
    target.recyclerTwo = null;
    target.login = null;
    target.goView = null;

    // Removing the listeners stops these views from calling into the activity after unbind.
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    goClickView.setOnClickListener(null);
    goClickView = null;

    this.target = null;
  }
}
