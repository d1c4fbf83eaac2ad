/*
 * Binds the eight view fields of UserEditActivity by id and routes clicks on the avatar and on the
 * address row to the activity's onClick. Both click views are kept in fields so unbind can detach
 * their listeners as well as clear the target's fields. Missing ids or views of the wrong type
 * fail at lookup with the quoted field and method names. Clicks on the navigation Save text are
 * not wired here; they reach onClick through the listener that the activity sets itself.
 */
package com.jalmenia.briterio.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class UserEditActivity_ViewBinding<T extends UserEditActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listeners these views were given.
     */
    private View avatarView;
    private View addressView;

    public UserEditActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.user_iv_avatar, "field 'ivAvatar' and method 'onClick'");
        // castView checks that the view found is an ImageView before it is assigned to the field.
        target.ivAvatar = Utils.castView(view, R.id.user_iv_avatar, "field 'ivAvatar'", ImageView.class);
        avatarView = view;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier click is
        // still being handled, then forwards the rest to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.edNickname = Utils.findRequiredViewAsType(source, R.id.user_ed_nickname, "field 'edNickname'", EditText.class);
        target.tvCountName = Utils.findRequiredViewAsType(source, R.id.user_tv_name_count, "field 'tvCountName'", TextView.class);
        // The same lookup, cast and listener steps as for the avatar, here for the address row.
        view = Utils.findRequiredView(source, R.id.user_ly_address, "field 'lyAddress' and method 'onClick'");
        target.lyAddress = Utils.castView(view, R.id.user_ly_address, "field 'lyAddress'", LinearLayout.class);
        addressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The divider is bound as a plain View, because the activity only changes its visibility.
        target.lineAddress = Utils.findRequiredView(source, R.id.line_address, "field 'lineAddress'");
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.user_tv_address, "field 'tvAddress'", TextView.class);
        target.edDesc = Utils.findRequiredViewAsType(source, R.id.user_ed_desc, "field 'edDesc'", EditText.class);
        target.tvCountDesc = Utils.findRequiredViewAsType(source, R.id.user_tv_desc_count, "field 'tvCountDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivAvatar = null;
        target.edNickname = null;
        target.tvCountName = null;
        target.lyAddress = null;
        target.lineAddress = null;
        target.tvAddress = null;
        target.edDesc = null;
        target.tvCountDesc = null;

        // The listeners are removed before the view references are dropped, so the views stop
        // calling back into the activity.
        avatarView.setOnClickListener(null);
        avatarView = null;
        addressView.setOnClickListener(null);
        addressView = null;

        this.target = null;
    }
}
