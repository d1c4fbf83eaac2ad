/*
 * Binds CardAnimActivity's views from a source view into the activity's fields, sends clicks on
 * six of them to the activity's one onClick(View) method, and undoes both in unbind. The
 * constructor looks up each id once and casts it to the declared widget type. Views that carry a
 * click handler are also kept in private fields so unbind can detach their listeners. unbind nulls
 * every target field, clears the six listeners and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.jalmenia.briterio.daily;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.daily.widget.CardAnimView;

public class CardAnimActivity_ViewBinding<T extends CardAnimActivity> implements Unbinder {
  /**
   * Holds the activity whose fields are filled; unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Views with listeners are held apart from the target fields because share and save have no
   * target field, yet unbind must still clear their listeners.
   */
  private View viewClose;

  private View viewInfo;

  private View viewTitle;

  private View viewCount;

  private View viewShare;

  private View viewSave;

  public CardAnimActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing from source or the
    // view has another type, so a layout change fails at bind time rather than at first use.
    target.fl = Utils.findRequiredViewAsType(source, R.id.card_fl, "field 'fl'", FrameLayout.class);
    target.ivMask = Utils.findRequiredViewAsType(source, R.id.card_iv_mask, "field 'ivMask'", ImageView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.card_tv_month, "field 'tvMonth'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.card_tv_day, "field 'tvDay'", TextView.class);
    // A view that is both a field and a click source is found once as a plain View and then cast,
    // so the same instance gets both the field and the listener.
    view = Utils.findRequiredView(source, R.id.card_iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.card_iv_close, "field 'ivClose'", ImageView.class);
    viewClose = view;
    // The debouncing wrapper drops a tap that comes too soon after another, so a double tap
    // reaches onClick once. All six listeners call the same onClick with the clicked view, and
    // that argument is the only way to tell which one fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.card_iv_bg, "field 'ivBg'", ImageView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.card_iv_cover, "field 'ivCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.card_tv_info, "field 'tvInfo' and method 'onClick'");
    target.tvInfo = Utils.castView(view, R.id.card_tv_info, "field 'tvInfo'", TextView.class);
    viewInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.card_tv_subject, "field 'tvSubject'", TextView.class);
    target.edContent = Utils.findRequiredViewAsType(source, R.id.card_ed_content, "field 'edContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.card_tv_title, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = Utils.castView(view, R.id.card_tv_title, "field 'tvTitle'", TextView.class);
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_tv_count, "field 'tvCount' and method 'onClick'");
    target.tvCount = Utils.castView(view, R.id.card_tv_count, "field 'tvCount'", TextView.class);
    viewCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.card_ll_header, "field 'llHeader'", LinearLayout.class);
    target.llFooter = Utils.findRequiredViewAsType(source, R.id.card_ll_footer, "field 'llFooter'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.card_ll_content, "field 'llContent'", LinearLayout.class);
    // lyShare is declared as a plain View, so no cast is applied.
    target.lyShare = Utils.findRequiredView(source, R.id.card_share_ly, "field 'lyShare'");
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
    target.dateAnim = Utils.findRequiredViewAsType(source, R.id.card_anim, "field 'dateAnim'", CardAnimView.class);
    // Share and save need only the click handler, so their views are stored only in viewShare and
    // viewSave, not on the target.
    view = Utils.findRequiredView(source, R.id.card_iv_share, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_iv_save, "method 'onClick'");
    viewSave = view;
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
    // target is cleared at the end of unbind, so a second call stops here instead of writing to a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fl = null;
    target.ivMask = null;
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
    target.llHeader = null;
    target.llFooter = null;
    target.llContent = null;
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
    target.dateAnim = null;

    // Listeners are removed explicitly because each anonymous listener captures target, and
    // leaving them would keep the activity reachable from its views.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewInfo.setOnClickListener(null);
    viewInfo = null;
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewCount.setOnClickListener(null);
    viewCount = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewSave.setOnClickListener(null);
    viewSave = null;

    // Clearing target last makes the null check above the marker of a finished unbind.
    this.target = null;
  }
}
