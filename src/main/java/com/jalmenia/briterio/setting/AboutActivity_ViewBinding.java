/*
 * Finds the About screen's version text and three click sources in source. It stores the text view
 * in AboutActivity's field and routes the clicks to its single onClick(View), which tells them
 * apart by id. unbind clears the field and detaches all three listeners.
 */
package com.jalmenia.briterio.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

/**
 * Binds the version text and sends the clicks on the two agreements and the version to onClick.
 */
public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener; the other two view fields serve the same purpose.
   */
  private View viewAboutMeAgreement;

  private View viewAboutLyAgreement;

  private View viewAboutTvVersion;

  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.about_me_agreement, "method 'onClick'");
    viewAboutMeAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_ly_agreement, "method 'onClick'");
    viewAboutLyAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The version text is both a field and a click source. It is fetched once, cast to TextView (a
    // wrong type throws IllegalStateException) and kept for unbind.
    view = Utils.findRequiredView(source, R.id.about_tv_version, "field 'tvVersion' and method 'onClick'");
    target.tvVersion = Utils.castView(view, R.id.about_tv_version, "field 'tvVersion'", TextView.class);
    viewAboutTvVersion = view;
    // A tap that lands in the same frame as another debounced click, on any of these views, is
    // dropped before reaching onClick.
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
    // A repeated unbind fails here instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvVersion = null;

    viewAboutMeAgreement.setOnClickListener(null);
    viewAboutMeAgreement = null;
    viewAboutLyAgreement.setOnClickListener(null);
    viewAboutLyAgreement = null;
    viewAboutTvVersion.setOnClickListener(null);
    viewAboutTvVersion = null;

    this.target = null;
  }
}
