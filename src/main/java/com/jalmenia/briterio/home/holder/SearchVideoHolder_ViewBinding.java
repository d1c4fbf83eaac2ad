/*
 * Looks up SearchVideoHolder's four view fields by id when built and nulls them on unbind; the
 * generic bound lets it serve subclasses of the holder too.
 */
package com.jalmenia.briterio.home.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class SearchVideoHolder_ViewBinding<T extends SearchVideoHolder> implements Unbinder {
  protected T target;

  public SearchVideoHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the view tree or has the wrong type, so the
    // bound view must hold all four.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.topic_tv_title, "field 'mTitleView'", TextView.class);
    target.mSubtitleView = Utils.findRequiredViewAsType(source, R.id.topic_tv_subtitle, "field 'mSubtitleView'", TextView.class);
    target.mCellBgView = Utils.findRequiredViewAsType(source, R.id.topic_iv_cell, "field 'mCellBgView'", ImageView.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.topic_tv_status, "field 'mStatusView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.mSubtitleView = null;
    target.mCellBgView = null;
    target.mStatusView = null;

    this.target = null;
  }
}
