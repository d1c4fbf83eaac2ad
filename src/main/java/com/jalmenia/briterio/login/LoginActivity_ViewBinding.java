/*
 * Fills the seven LoginActivity view fields from the layout when ButterKnife binds the activity,
 * and clears them all on unbind. Plain View fields use findRequiredView, which only checks
 * presence; container and buttonLayout use findRequiredViewAsType, which also checks that the view
 * is a ViewGroup. Either call throws if its id is missing, so every field is set once construction
 * returns.
 */
package com.jalmenia.briterio.login;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {

    protected T target;

    public LoginActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.wechatButton = Utils.findRequiredView(source, R.id.login_wechat, "field 'wechatButton'");
        target.phoneButton = Utils.findRequiredView(source, R.id.login_phone, "field 'phoneButton'");
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
        target.iconImageView = Utils.findRequiredView(source, R.id.icon, "field 'iconImageView'");
        target.iconMoveImageView = Utils.findRequiredView(source, R.id.icon_move, "field 'iconMoveImageView'");
        target.focusView = Utils.findRequiredView(source, R.id.launch_iv_focus, "field 'focusView'");
        target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'buttonLayout'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Only one unbind is allowed; after the first, target is null and this throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.wechatButton = null;
        target.phoneButton = null;
        target.container = null;
        target.iconImageView = null;
        target.iconMoveImageView = null;
        target.focusView = null;
        target.buttonLayout = null;

        this.target = null;
    }
}
