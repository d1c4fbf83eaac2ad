/*
 * Fills ShareDialogFragment's nine share and cancel fields from the inflated layout. No click
 * listeners are set here, so unbind has only references to drop.
 */
package com.jalmenia.briterio.share;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

/**
 * Sets the share target views of ShareDialogFragment from its inflated layout. unbind clears them
 * and may run only once.
 */
public class ShareDialogFragment_ViewBinding<T extends ShareDialogFragment> implements Unbinder {
  protected T target;

  public ShareDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fields are plain View, so findRequiredView is enough with no cast. It throws
    // IllegalStateException naming the field when the id is not in source.
    target.vWechat = Utils.findRequiredView(source, R.id.icon_wx, "field 'vWechat'");
    target.vWechatPyq = Utils.findRequiredView(source, R.id.icon_wx_pyq, "field 'vWechatPyq'");
    target.vQZone = Utils.findRequiredView(source, R.id.icon_qZone, "field 'vQZone'");
    target.vQQ = Utils.findRequiredView(source, R.id.icon_qq, "field 'vQQ'");
    target.vLink = Utils.findRequiredView(source, R.id.icon_link, "field 'vLink'");
    target.vCancel = Utils.findRequiredView(source, R.id.cancel, "field 'vCancel'");
    target.vWeibo = Utils.findRequiredView(source, R.id.icon_weibo, "field 'vWeibo'");
    target.vPoster = Utils.findRequiredView(source, R.id.icon_poster, "field 'vPoster'");
    target.vDownload = Utils.findRequiredView(source, R.id.icon_download, "field 'vDownload'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because this.target is set to null at the end, a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only references are dropped; nothing on the views themselves changes.
    target.vWechat = null;
    target.vWechatPyq = null;
    target.vQZone = null;
    target.vQQ = null;
    target.vLink = null;
    target.vCancel = null;
    target.vWeibo = null;
    target.vPoster = null;
    target.vDownload = null;

    this.target = null;
  }
}
