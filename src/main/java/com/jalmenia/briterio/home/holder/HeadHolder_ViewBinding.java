/*
 * Fills HeadHolder's two view fields from a root view by id and nulls them again on unbind; a
 * binding can be unbound only once.
 */
package com.jalmenia.briterio.home.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class HeadHolder_ViewBinding<T extends HeadHolder> implements Unbinder {
  protected T target;

  public HeadHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and the
    // quoted field name goes into that error.
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.home_iv_search, "field 'ivSearch'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.home_progress_bar, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSearch = null;
    target.progress = null;

    this.target = null;
  }
}
