/*
 * Wires FeedbackActivity's edit box and counter fields to their views and routes clicks on the
 * navigation bar's right view to the activity's onClick. unbind clears the fields and the
 * listener, and may be called only once.
 */
package com.jalmenia.briterio.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  private View viewNavigationRight;

  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.edContent = Utils.findRequiredViewAsType(source, R.id.feedback_ed, "field 'edContent'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.feedback_tv_count, "field 'tvCount'", TextView.class);
    // Only the click is bound here. No activity field holds this view, so this local reference is
    // what unbind uses to detach the listener.
    view = Utils.findRequiredView(source, R.id.navigation_tv_right, "method 'onClick'");
    viewNavigationRight = view;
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
    // Throws on a repeated unbind, since the fields were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edContent = null;
    target.tvCount = null;

    viewNavigationRight.setOnClickListener(null);
    viewNavigationRight = null;

    this.target = null;
  }
}
