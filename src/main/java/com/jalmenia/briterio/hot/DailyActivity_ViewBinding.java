/*
 * Connects a DailyActivity to its layout. The constructor finds each required view under the
 * source view, casts it and stores it in the activity's fields, and hooks six clickable views to
 * the activity's single onClick method through ButterKnife's debouncing listener. Each clickable
 * view is also kept in a private field, so unbind can later remove its listener. unbind reverses
 * both steps and then drops the target, so a binding can be unbound only once.
 */
package com.jalmenia.briterio.hot;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class DailyActivity_ViewBinding<T extends DailyActivity> implements Unbinder {
    /**
     * Holds the bound activity from construction until unbind, which uses null here to detect a
     * second call.
     */
    protected T target;

    /**
     * Clickable views are held here because unbind clears the activity's fields before it removes
     * the listeners. daily_iv_share and daily_iv_save have no activity field, so these references
     * are the only way to reach them.
     */
    private View viewClose;

    private View viewShare;

    private View viewInfo;

    private View viewTitle;

    private View viewSave;

    private View viewCount;

    public DailyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an IllegalStateException that quotes the description
        // string when the id is missing from the layout, so every id listed here must exist in the
        // activity's layout. A view of the wrong class also fails during the cast.
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.daily_tv_month, "field 'tvMonth'", TextView.class);
        target.tvDay = Utils.findRequiredViewAsType(source, R.id.daily_tv_day, "field 'tvDay'", TextView.class);
        // Views that are both a field and a click target are looked up once and then cast. The
        // same View instance therefore gets the listener and lands in ivClose.
        view = Utils.findRequiredView(source, R.id.daily_iv_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(view, R.id.daily_iv_close, "field 'ivClose'", ImageView.class);
        viewClose = view;
        // All six click targets forward to the same target.onClick, which has to tell them apart
        // by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.daily_iv_bg, "field 'ivBg'", ImageView.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.daily_iv_cover, "field 'ivCover'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.daily_tv_info, "field 'tvInfo' and method 'onClick'");
        target.tvInfo = Utils.castView(view, R.id.daily_tv_info, "field 'tvInfo'", TextView.class);
        viewInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvSubject = Utils.findRequiredViewAsType(source, R.id.daily_tv_subject, "field 'tvSubject'", TextView.class);
        target.edContent = Utils.findRequiredViewAsType(source, R.id.daily_ed_content, "field 'edContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.daily_tv_title, "field 'tvTitle' and method 'onClick'");
        target.tvTitle = Utils.castView(view, R.id.daily_tv_title, "field 'tvTitle'", TextView.class);
        viewTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.daily_tv_count, "field 'tvCount' and method 'onClick'");
        target.tvCount = Utils.castView(view, R.id.daily_tv_count, "field 'tvCount'", TextView.class);
        viewCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // lyShare is bound as a plain View, so its class is not checked.
        target.lyShare = Utils.findRequiredView(source, R.id.daily_share_ly, "field 'lyShare'");
        target.tvsMonth = Utils.findRequiredViewAsType(source, R.id.daily_share_tv_month, "field 'tvsMonth'", TextView.class);
        target.tvsDay = Utils.findRequiredViewAsType(source, R.id.daily_share_tv_day, "field 'tvsDay'", TextView.class);
        target.tvsLabel = Utils.findRequiredViewAsType(source, R.id.daily_share_tv_label, "field 'tvsLabel'", TextView.class);
        target.ivsBg = Utils.findRequiredViewAsType(source, R.id.daily_share_iv_bg, "field 'ivsBg'", ImageView.class);
        target.ivsCover = Utils.findRequiredViewAsType(source, R.id.daily_share_iv_cover, "field 'ivsCover'", ImageView.class);
        target.tvsSubject = Utils.findRequiredViewAsType(source, R.id.daily_share_tv_subject, "field 'tvsSubject'", TextView.class);
        target.tvsContent = Utils.findRequiredViewAsType(source, R.id.daily_share_tv_content, "field 'tvsContent'", TextView.class);
        target.ivQr = Utils.findRequiredViewAsType(source, R.id.daily_share_iv_code, "field 'ivQr'", ImageView.class);
        target.tvsTitle = Utils.findRequiredViewAsType(source, R.id.daily_share_tv_title, "field 'tvsTitle'", TextView.class);
        target.tvsInfo = Utils.findRequiredViewAsType(source, R.id.daily_share_tv_info, "field 'tvsInfo'", TextView.class);
        // The share and save buttons are bound only for their clicks, so the description names
        // just the method.
        view = Utils.findRequiredView(source, R.id.daily_iv_share, "method 'onClick'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.daily_iv_save, "method 'onClick'");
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
        // A second unbind call fails here instead of dereferencing null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

        // The listeners are removed so the kept views no longer call back into the activity, and
        // then each reference is cleared.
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

        // Clearing target last is what makes the check at the top reject a repeated unbind.
        this.target = null;
    }
}
