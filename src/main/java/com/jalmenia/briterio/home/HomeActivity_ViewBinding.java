/*
 * ButterKnife view binding for HomeActivity: the constructor looks up android.R.id.tabhost in the
 * source view and assigns it to tabHost, failing if it is missing or not a YTFragmentTabHost, and
 * unbind clears it.
 */
package com.jalmenia.briterio.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
    protected T target;

    public HomeActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabHost'", YTFragmentTabHost.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tabHost = null;

        this.target = null;
    }
}
