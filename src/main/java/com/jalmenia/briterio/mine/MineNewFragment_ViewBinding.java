/*
 * Finds the "mine" page's views inside source and stores them in the fragment's fields. It routes
 * eight click sources to the fragment's single onClick(View), which must tell them apart by view
 * id. The private view fields exist only so unbind can detach those listeners. unbind clears both
 * the fragment's fields and its own.
 */
package com.jalmenia.briterio.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

/**
 * Binds the cover, title, name and count views of the "mine" page and sends the clicks on edit,
 * login and every entry row to onClick.
 */
public class MineNewFragment_ViewBinding<T extends MineNewFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled. It is null after unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept only to remove its listener in unbind; the other private view fields below serve the same
   * purpose.
   */
  private View viewMineTvEdit;

  private View viewMineLyHistory;

  private View viewMineLyNotify;

  private View viewMineLyCollection;

  private View viewMineLyFocus;

  private View viewMineLySetting;

  private View viewMineTvLogin;

  private View viewFeedBackTv;

  public MineNewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // from source or the view has another type, so a layout change fails here rather than later.
    target.rlCover = Utils.findRequiredViewAsType(source, R.id.mine_rl_cover, "field 'rlCover'", RelativeLayout.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.mine_iv_cover, "field 'ivCover'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.mine_tv_name, "field 'tvNickname'", TextView.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.mine_tv_title, "field 'tvtitle'", TextView.class);
    target.tvWatch = Utils.findRequiredViewAsType(source, R.id.mine_tv_watch, "field 'tvWatch'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.mine_tv_like, "field 'tvLike'", TextView.class);
    // Edit is both a field and a click source, so the view is fetched once, cast for the field and
    // kept for the listener; login below follows the same pattern.
    view = Utils.findRequiredView(source, R.id.mine_tv_edit, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = Utils.castView(view, R.id.mine_tv_edit, "field 'tvEdit'", TextView.class);
    viewMineTvEdit = view;
    // Butter Knife's debouncer shares one enabled flag across all its listeners and re-enables it
    // on the next main-thread post. Two taps in the same frame, even on different rows, therefore
    // reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Rows with no field in the fragment only get the listener, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.mine_ly_history, "method 'onClick'");
    viewMineLyHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_ly_notify, "method 'onClick'");
    viewMineLyNotify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_ly_collection, "method 'onClick'");
    viewMineLyCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_ly_focus, "method 'onClick'");
    viewMineLyFocus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_ly_setting, "method 'onClick'");
    viewMineLySetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.mine_tv_login, "field 'tvLogin'", TextView.class);
    viewMineTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_back_tv, "method 'onClick'");
    viewFeedBackTv = view;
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
    // A second unbind fails here instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping these references lets the views be collected once the fragment's view is destroyed
    // while the fragment itself lives on.
    target.rlCover = null;
    target.ivCover = null;
    target.tvEdit = null;
    target.tvLogin = null;
    target.tvNickname = null;
    target.tvtitle = null;
    target.tvWatch = null;
    target.tvLike = null;

    // Each listener captures target, so it is removed before the reference is dropped; otherwise a
    // view held elsewhere would keep the fragment reachable.
    viewMineTvEdit.setOnClickListener(null);
    viewMineTvEdit = null;
    viewMineLyHistory.setOnClickListener(null);
    viewMineLyHistory = null;
    viewMineLyNotify.setOnClickListener(null);
    viewMineLyNotify = null;
    viewMineLyCollection.setOnClickListener(null);
    viewMineLyCollection = null;
    viewMineLyFocus.setOnClickListener(null);
    viewMineLyFocus = null;
    viewMineLySetting.setOnClickListener(null);
    viewMineLySetting = null;
    viewMineTvLogin.setOnClickListener(null);
    viewMineTvLogin = null;
    viewFeedBackTv.setOnClickListener(null);
    viewFeedBackTv = null;

    // Marks the binding as cleared for the check at the start.
    this.target = null;
  }
}
