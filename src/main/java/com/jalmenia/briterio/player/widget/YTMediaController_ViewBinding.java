/*
 * Binds a YTMediaController's views. The constructor fills its fields from the given view tree by
 * resource id, and gives the play and next icons debounced click listeners that call the
 * controller's onClick. unbind nulls those fields and detaches both listeners, and it can run only
 * once.
 */
package com.jalmenia.briterio.player.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class YTMediaController_ViewBinding<T extends YTMediaController> implements Unbinder {
  protected T target;

  /**
   * Clicked views, kept so unbind can remove their listeners after the fields are nulled.
   */
  private View viewIvPlay;

  private View viewIvNext;

  public YTMediaController_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, when the id is missing from source or the view
    // has another class.
    target.fl = Utils.findRequiredViewAsType(source, R.id.mc_fl, "field 'fl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.mc_iv_play, "field 'ivPlay' and method 'onClick'");
    target.ivPlay = Utils.castView(view, R.id.mc_iv_play, "field 'ivPlay'", ImageView.class);
    viewIvPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mc_iv_next, "field 'ivNext' and method 'onClick'");
    target.ivNext = Utils.castView(view, R.id.mc_iv_next, "field 'ivNext'", ImageView.class);
    viewIvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.mc_seekbar, "field 'seekbar'", SeekBar.class);
    target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.mc_tv_total, "field 'tvTimeEnd'", TextView.class);
    target.tvTimeCur = Utils.findRequiredViewAsType(source, R.id.mc_tv_time, "field 'tvTimeCur'", TextView.class);
    target.ivScreen = Utils.findRequiredViewAsType(source, R.id.mc_iv_screen, "field 'ivScreen'", ImageView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.mc_iv_like, "field 'ivLike'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fl = null;
    target.ivPlay = null;
    target.ivNext = null;
    target.seekbar = null;
    target.tvTimeEnd = null;
    target.tvTimeCur = null;
    target.ivScreen = null;
    target.ivLike = null;

    // Detaching drops the listeners from the views; those listeners capture target.
    viewIvPlay.setOnClickListener(null);
    viewIvPlay = null;
    viewIvNext.setOnClickListener(null);
    viewIvNext = null;

    this.target = null;
  }
}
