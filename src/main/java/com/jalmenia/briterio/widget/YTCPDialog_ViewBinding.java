/*
 * Fills the nine view fields of a YTCPDialog from a view hierarchy and clears them again. The
 * constructor looks up each id under source, passing the field name and expected type that the
 * lookup uses if the view is missing or of another class. unbind nulls every field and then the
 * target reference, so the bindings can be cleared only once.
 */
package com.jalmenia.briterio.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class YTCPDialog_ViewBinding<T extends YTCPDialog> implements Unbinder {
  protected T target;

  public YTCPDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvWatch = Utils.findRequiredViewAsType(source, R.id.tv_watch, "field 'tvWatch'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.btnHomepage = Utils.findRequiredViewAsType(source, R.id.btn_homepage, "field 'btnHomepage'", TextView.class);
    target.flBackground = Utils.findRequiredViewAsType(source, R.id.fl_background, "field 'flBackground'", FrameLayout.class);
    target.ivMask = Utils.findRequiredViewAsType(source, R.id.iv_mask, "field 'ivMask'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCover = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvWatch = null;
    target.tvFans = null;
    target.ivBackground = null;
    target.btnHomepage = null;
    target.flBackground = null;
    target.ivMask = null;

    this.target = null;
  }
}
