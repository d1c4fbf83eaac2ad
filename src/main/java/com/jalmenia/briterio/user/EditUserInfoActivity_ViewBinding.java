/*
 * Binds the five view fields of EditUserInfoActivity to their views by id and clears them again in
 * unbind. Each lookup fails with the quoted field name when the id is missing or has the wrong
 * type.
 */
package com.jalmenia.briterio.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class EditUserInfoActivity_ViewBinding<T extends EditUserInfoActivity> implements Unbinder {
    protected T target;

    public EditUserInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.backView = Utils.findRequiredView(source, R.id.back, "field 'backView'");
        target.nickTextView = Utils.findRequiredViewAsType(source, R.id.nick, "field 'nickTextView'", EditText.class);
        target.okView = Utils.findRequiredView(source, R.id.ok, "field 'okView'");
        target.photoView = Utils.findRequiredView(source, R.id.photo, "field 'photoView'");
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backView = null;
        target.nickTextView = null;
        target.okView = null;
        target.photoView = null;
        target.imageView = null;

        this.target = null;
    }
}
