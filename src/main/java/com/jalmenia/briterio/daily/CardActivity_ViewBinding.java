/*
 * Connects the views of a CardActivity layout to that activity's fields and sends clicks on six
 * views to its single onClick method, then undoes all of it in unbind. The constructor looks up
 * each view by id inside the given source view and keeps a reference to each clickable view so
 * that its listener can be removed later. Butterknife's Utils lookups throw if a required id is
 * missing or the view has the wrong type, so the layout must contain all of these ids. unbind may
 * run once; a second call throws because target has already been cleared.
 */
package com.jalmenia.briterio.daily;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

/**
 * The type parameter lets the binding assign to the fields of CardActivity or of any subclass
 * passed as target.
 */
public class CardActivity_ViewBinding<T extends CardActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value means the bindings are gone.
   */
  protected T target;

  /**
   * The six click views are kept only so unbind can detach their listeners.
   */
  private View closeClickView;

  private View infoClickView;

  private View titleClickView;

  private View countClickView;

  private View shareClickView;

  private View saveClickView;

  public CardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.fl = Utils.findRequiredViewAsType(source, R.id.card_fl, "field 'fl'", FrameLayout.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.card_tv_month, "field 'tvMonth'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.card_tv_day, "field 'tvDay'", TextView.class);
    // The view is fetched once as a plain View and then cast, so one reference serves both the
    // ivClose field and the click listener; the description string names both uses for the error
    // message.
    View view = Utils.findRequiredView(source, R.id.card_iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.card_iv_close, "field 'ivClose'", ImageView.class);
    closeClickView = view;
    // Each debounced listener forwards the clicked view to target.onClick, so onClick must tell
    // the six sources apart, for example by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.card_iv_bg, "field 'ivBg'", ImageView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.card_iv_cover, "field 'ivCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.card_tv_info, "field 'tvInfo' and method 'onClick'");
    target.tvInfo = Utils.castView(view, R.id.card_tv_info, "field 'tvInfo'", TextView.class);
    infoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.card_tv_subject, "field 'tvSubject'", TextView.class);
    target.edContent = Utils.findRequiredViewAsType(source, R.id.card_ed_content, "field 'edContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.card_tv_title, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = Utils.castView(view, R.id.card_tv_title, "field 'tvTitle'", TextView.class);
    titleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_tv_count, "field 'tvCount' and method 'onClick'");
    target.tvCount = Utils.castView(view, R.id.card_tv_count, "field 'tvCount'", TextView.class);
    countClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    // lyShare is stored as a plain View with no cast, so any view type works for that id.
    target.lyShare = Utils.findRequiredView(source, R.id.card_share_ly, "field 'lyShare'");
    // The card_share_* ids bind a second set of views, separate from the card_* ones bound above.
    target.tvsMonth = Utils.findRequiredViewAsType(source, R.id.card_share_tv_month, "field 'tvsMonth'", TextView.class);
    target.tvsDay = Utils.findRequiredViewAsType(source, R.id.card_share_tv_day, "field 'tvsDay'", TextView.class);
    target.tvsLabel = Utils.findRequiredViewAsType(source, R.id.card_share_tv_label, "field 'tvsLabel'", TextView.class);
    target.ivsBg = Utils.findRequiredViewAsType(source, R.id.card_share_iv_bg, "field 'ivsBg'", ImageView.class);
    target.ivsCover = Utils.findRequiredViewAsType(source, R.id.card_share_iv_cover, "field 'ivsCover'", ImageView.class);
    target.tvsSubject = Utils.findRequiredViewAsType(source, R.id.card_share_tv_subject, "field 'tvsSubject'", TextView.class);
    target.tvsContent = Utils.findRequiredViewAsType(source, R.id.card_share_tv_content, "field 'tvsContent'", TextView.class);
    target.ivQr = Utils.findRequiredViewAsType(source, R.id.card_share_iv_code, "field 'ivQr'", ImageView.class);
    target.tvsTitle = Utils.findRequiredViewAsType(source, R.id.card_share_tv_title, "field 'tvsTitle'", TextView.class);
    target.tvsInfo = Utils.findRequiredViewAsType(source, R.id.card_share_tv_info, "field 'tvsInfo'", TextView.class);
    // The share and save views are bound only for clicks and get no field on target.
    view = Utils.findRequiredView(source, R.id.card_iv_share, "method 'onClick'");
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_iv_save, "method 'onClick'");
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is checked so that a second unbind fails with a clear message instead of a
    // NullPointerException on the field writes.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fl = null;
    target.tvMonth = null;
    target.tvDay = null;
    target.ivClose = null;
    target.ivBg = null;
    target.ivCover = null;
    target.tvInfo = null;
    target.tvSubject = null;
    target.edContent = null;
    target.tvTitle = null;
    target.tvCount = null;
    target.lyShare = null;
    target.tvsMonth = null;
    target.tvsDay = null;
    target.tvsLabel = null;
    target.ivsBg = null;
    target.ivsCover = null;
    target.tvsSubject = null;
    target.tvsContent = null;
    target.ivQr = null;
    target.tvsTitle = null;
    target.tvsInfo = null;

    // The anonymous listeners capture target, so detaching them before dropping the views stops
    // the views from keeping the activity reachable.
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    infoClickView.setOnClickListener(null);
    infoClickView = null;
    titleClickView.setOnClickListener(null);
    titleClickView = null;
    countClickView.setOnClickListener(null);
    countClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;

    // Clearing target last is what makes any later unbind call throw.
    this.target = null;
  }
}
