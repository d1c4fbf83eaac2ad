/*
 * ButterKnife view binding for HomeFragment: the constructor finds R.id.home_fl and
 * R.id.home_recycler_view in the given view and assigns them to fl and recycler, failing on a
 * missing view or a wrong type, and unbind nulls both fields.
 */
package com.jalmenia.briterio.home;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
    protected T target;

    public HomeFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.fl = Utils.findRequiredViewAsType(source, R.id.home_fl, "field 'fl'", FrameLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.home_recycler_view, "field 'recycler'", SuperRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.fl = null;
        target.recycler = null;

        this.target = null;
    }
}
