/*
 * Binds ContactActivity's views and click handlers for Butter Knife. The constructor looks up each
 * view by id and assigns it into the activity's protected fields, failing when a required view is
 * absent or of the wrong type. Both clickable views forward to the activity's onClick through a
 * debouncing listener. unbind clears the fields and listeners, and the target is nulled last so a
 * second call throws.
 */
package com.jalmenia.briterio.setting;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class ContactActivity_ViewBinding<T extends ContactActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listeners it installed.
   */
  private View viewTvSend;

  private View viewIvImage;

  public ContactActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rl = Utils.findRequiredViewAsType(source, R.id.contact_rl, "field 'rl'", RelativeLayout.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.contact_ptr, "field 'ptr'", SwipeRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.contact_recycler_view, "field 'recycler'", RecyclerView.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.contact_ll_edit, "field 'llEdit'", LinearLayout.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.contact_ed, "field 'edit'", EditText.class);
    // The send view is both a bound field and a click source, so it is looked up once and cast
    // separately.
    view = Utils.findRequiredView(source, R.id.contact_tv_send, "field 'tvSend' and method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.contact_tv_send, "field 'tvSend'", TextView.class);
    viewTvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The image button has no field and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.contact_iv_image, "method 'onClick'");
    viewIvImage = view;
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
    // A null target means unbind already ran, so a repeated call throws instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl = null;
    target.ptr = null;
    target.recycler = null;
    target.llEdit = null;
    target.edit = null;
    target.tvSend = null;

    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
    viewIvImage.setOnClickListener(null);
    viewIvImage = null;

    this.target = null;
  }
}
