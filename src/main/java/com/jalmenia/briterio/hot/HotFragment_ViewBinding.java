/*
 * Connects a HotFragment to its layout. The constructor looks up each required view under the
 * source view, casts it and assigns the fragment's field, and routes clicks on the search and
 * daily buttons to the fragment's onClick through ButterKnife's debouncing listener. Those two
 * views are also held here, so unbind can remove their listeners after clearing the fragment's
 * fields. Clearing target at the end makes a second unbind throw an IllegalStateException.
 */
package com.jalmenia.briterio.hot;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class HotFragment_ViewBinding<T extends HotFragment> implements Unbinder {
    protected T target;

    private View viewSearch;

    private View viewDaily;

    public HotFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.lyTab = Utils.findRequiredViewAsType(source, R.id.hot_ly_tab, "field 'lyTab'", LinearLayout.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.hot_tv_date, "field 'tvDate'", TextView.class);
        // The view is looked up once and then cast, so the listener goes on the same view stored
        // in ivSearch. A missing id or a wrong view class fails at bind time.
        view = Utils.findRequiredView(source, R.id.hot_iv_search, "field 'ivSearch' and method 'onClick'");
        target.ivSearch = Utils.castView(view, R.id.hot_iv_search, "field 'ivSearch'", ImageView.class);
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.hot_iv_daily, "field 'ivDaily' and method 'onClick'");
        target.ivDaily = Utils.castView(view, R.id.hot_iv_daily, "field 'ivDaily'", ImageView.class);
        viewDaily = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivDot = Utils.findRequiredViewAsType(source, R.id.hot_iv_dot, "field 'ivDot'", ImageView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.hot_progress_bar, "field 'progress'", ProgressBar.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.hot_recycler_view, "field 'recycler'", SuperRecyclerView.class);
        // lyEmpty is kept as a plain View. empty_btn gets no listener here because HotFragment
        // sets one itself when it shows the empty view.
        target.lyEmpty = Utils.findRequiredView(source, R.id.empty_ly, "field 'lyEmpty'");
        target.iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'iv'", ImageView.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'tv'", TextView.class);
        target.btn = Utils.findRequiredViewAsType(source, R.id.empty_btn, "field 'btn'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lyTab = null;
        target.tvDate = null;
        target.ivSearch = null;
        target.ivDaily = null;
        target.ivDot = null;
        target.progress = null;
        target.recycler = null;
        target.lyEmpty = null;
        target.iv = null;
        target.tv = null;
        target.btn = null;

        // Removing the listeners stops the retained views from calling onClick on a fragment whose
        // fields are now null.
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewDaily.setOnClickListener(null);
        viewDaily = null;

        this.target = null;
    }
}
