/*
 * Binds three required views into SearchSubjectActivity's fields, with no click wiring, because
 * the activity sets its own listeners. unbind clears the fields and the target, and a second call
 * throws IllegalStateException.
 */
package com.jalmenia.briterio.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class SearchSubjectActivity_ViewBinding<T extends SearchSubjectActivity> implements Unbinder {
  protected T target;

  public SearchSubjectActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the layout has no view with that id or the view has a different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.search_recycler_view, "field 'recyclerView'", SuperRecyclerView.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'edSearch'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.search_tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.edSearch = null;
    target.tvCancel = null;

    this.target = null;
  }
}
