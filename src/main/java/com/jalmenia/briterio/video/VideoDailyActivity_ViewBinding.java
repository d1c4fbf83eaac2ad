/*
 * Connects the daily-video screen's views to fields of a VideoDailyActivity by looking each one up
 * by id in a source view with ButterKnife's Utils. Clicks on the close, mute, like and share icons
 * go through debouncing listeners to the activity's single onClick, which tells them apart by view
 * id. The constructor does every lookup at once, so each id it names must exist in the source
 * hierarchy with the expected type or construction fails. unbind reverses the work: it nulls the
 * activity's fields, detaches the four listeners and clears target, so it can run only once per
 * binding.
 */
package com.jalmenia.briterio.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.video.widget.YTPagerRecyclerView;

public class VideoDailyActivity_ViewBinding<T extends VideoDailyActivity> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are kept here, apart from the typed fields on target, so unbind can
   * still detach their listeners after it has nulled the activity's fields.
   */
  private View viewClose;

  private View viewMute;

  private View viewLike;

  private View viewShare;

  public VideoDailyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.daily_ll_header, "field 'llHeader'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.daily_iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.daily_iv_close, "field 'ivClose'", ImageView.class);
    viewClose = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled; all four listeners forward to the same onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.daily_iv_mute, "field 'ivMute' and method 'onClick'");
    target.ivMute = Utils.castView(view, R.id.daily_iv_mute, "field 'ivMute'", ImageView.class);
    viewMute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llFooter = Utils.findRequiredViewAsType(source, R.id.daily_ll_footer, "field 'llFooter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.daily_iv_like, "field 'ivLike' and method 'onClick'");
    target.ivLike = Utils.castView(view, R.id.daily_iv_like, "field 'ivLike'", ImageView.class);
    viewLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.daily_iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.daily_iv_share, "field 'ivShare'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.daily_recycler_view, "field 'recycler'", YTPagerRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, instead of calling setOnClickListener on the
    // saved views that the first call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llHeader = null;
    target.ivClose = null;
    target.ivMute = null;
    target.llFooter = null;
    target.ivLike = null;
    target.ivShare = null;
    target.recycler = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewMute.setOnClickListener(null);
    viewMute = null;
    viewLike.setOnClickListener(null);
    viewLike = null;
    viewShare.setOnClickListener(null);
    viewShare = null;

    this.target = null;
  }
}
