/*
 * Links NameEditAcivity's annotated fields and click handler to views found under the source view.
 * The constructor resolves the text field and the clear icon, then forwards clicks on the icon to
 * target.onClick through a debouncing listener. unbind reverses every assignment so the activity
 * no longer holds views.
 */
package com.jalmenia.briterio.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class NameEditAcivity_ViewBinding<T extends NameEditAcivity> implements Unbinder {
    protected T target;

    /**
     * The clear icon is kept here so unbind can detach its listener after the target's own field
     * has been nulled.
     */
    private View clickView;

    public NameEditAcivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvNameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'tvNameEdit'", TextView.class);
        View view;
        // The one view lookup serves both the ivClear field and the click handler. A missing view
        // fails here with an error naming both.
        view = Utils.findRequiredView(source, R.id.name_edit_x, "field 'ivClear' and method 'onClick'");
        target.ivClear = Utils.castView(view, R.id.name_edit_x, "field 'ivClear'", ImageView.class);
        clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws instead of silently doing nothing, because target is already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvNameEdit = null;
        target.ivClear = null;

        clickView.setOnClickListener(null);
        clickView = null;

        this.target = null;
    }
}
