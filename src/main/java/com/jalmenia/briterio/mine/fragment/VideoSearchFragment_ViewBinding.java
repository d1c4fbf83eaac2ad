/*
 * Binds VideoSearchFragment's three annotated views for ButterKnife: the constructor finds each
 * view in the inflated layout, assigns it to the fragment's field, and wires the upload button to
 * the fragment's onClick. unbind reverses this by nulling the fields and removing the listener,
 * and it may run only once per binding.
 */
package com.jalmenia.briterio.mine.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class VideoSearchFragment_ViewBinding<T extends VideoSearchFragment> implements Unbinder {
    protected T target;

    /**
     * Kept separately so unbind can still remove the click listener after the fragment's btnUpload
     * field has been nulled.
     */
    private View viewUpload;

    public VideoSearchFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws when the id is absent or the view is of another type; the quoted text names the
        // field in that error.
        target.ptrFl = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFl'", PtrFrameLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.video_recycler_view, "field 'recycler'", SuperRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.video_btn_upload, "field 'btnUpload' and method 'onClick'");
        target.btnUpload = Utils.castView(view, R.id.video_btn_upload, "field 'btnUpload'", TextView.class);
        viewUpload = view;
        // The debouncing listener suppresses rapid repeat clicks, so a fast double tap on upload
        // calls onClick once.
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
        // The target is nulled at the end of the first unbind, so a second call lands here and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.ptrFl = null;
        target.recycler = null;
        target.btnUpload = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        viewUpload.setOnClickListener(null);
        viewUpload = null;

        this.target = null;
    }
}
