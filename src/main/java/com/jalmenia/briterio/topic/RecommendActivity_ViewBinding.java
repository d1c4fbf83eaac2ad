/*
 * Connects RecommendActivity's recycler, login and go views to its fields and routes clicks on the
 * login and go views to its onClick through debouncing listeners. The constructor needs all three
 * views to be present in source. unbind clears the fields and listeners, and a second unbind
 * throws IllegalStateException.
 */
package com.jalmenia.briterio.topic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class RecommendActivity_ViewBinding<T extends RecommendActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener from the login view.
     */
    private View view2131558696;

    /**
     * Kept so unbind can detach the click listener from the go view.
     */
    private View view2131558697;

    public RecommendActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recommend_recycler, "field 'recycler'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.topic_recommend_login, "field 'login' and method 'onClick'");
        target.login = Utils.castView(view, R.id.topic_recommend_login, "field 'login'", TextView.class);
        view2131558696 = view;
        // A debouncing listener suppresses repeated clicks that come in quick succession before
        // forwarding to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.topic_recommend_go, "field 'goView' and method 'onClick'");
        target.goView = Utils.castView(view, R.id.topic_recommend_go, "field 'goView'", TextView.class);
        view2131558697 = view;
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
        // Clearing target at the end makes this check reject a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recycler = null;
        target.login = null;
        target.goView = null;

        view2131558696.setOnClickListener(null);
        view2131558696 = null;
        view2131558697.setOnClickListener(null);
        view2131558697 = null;

        this.target = null;
    }
}
