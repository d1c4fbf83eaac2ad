/*
 * Connects SearchActivity's fields and click handler to its layout. The constructor finds each
 * required view by id, stores it in the activity's field, and puts debouncing click listeners on
 * the clear icon and the back text, both forwarding to the activity's onClick. unbind clears those
 * fields and listeners, and a second call throws.
 */
package com.jalmenia.briterio.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  private View clearView;

  private View backView;

  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.search_ll_edit, "field 'llEdit'", LinearLayout.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'edSearch'", EditText.class);
    // The clear icon acts as both a field and a click target, so it is found once as a plain View
    // and then cast, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.search_iv_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = Utils.castView(view, R.id.search_iv_clear, "field 'ivClear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.search_recycler_view, "field 'recycler'", SuperRecyclerView.class);
    // The back text has no field; it is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.search_tv_back, "method 'onClick'");
    backView = view;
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
    // A null target means unbind already ran, so a repeated call fails instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llEdit = null;
    target.edSearch = null;
    target.ivClear = null;
    target.recycler = null;

    clearView.setOnClickListener(null);
    clearView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
