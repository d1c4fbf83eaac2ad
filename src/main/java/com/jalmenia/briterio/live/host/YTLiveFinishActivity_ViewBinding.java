/*
 * A ButterKnife binder for YTLiveFinishActivity that fills its three view fields and routes the
 * return button through a DebouncingOnClickListener to target.onClick. unbind() clears the fields,
 * the listener and the target, and throws if it is called a second time.
 */
package com.jalmenia.briterio.live.host;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class YTLiveFinishActivity_ViewBinding<T extends YTLiveFinishActivity> implements Unbinder {
    protected T target;
    /**
     * Held only so unbind() can remove the click listener. The return button has no field in the
     * activity.
     */
    private View returnView;

    public YTLiveFinishActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, if the id is missing or has the wrong
        // type.
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.live_image_finish, "field 'ivBg'", ImageView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.live_finish_duration, "field 'tvDuration'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.live_finish_audience, "field 'tvCount'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.live_finish_return, "method 'onClick'");
        returnView = view;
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
        // Guards against a double unbind, since target is nulled at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.ivBg = null;
        target.tvDuration = null;
        target.tvCount = null;

        // Removing the listener stops the button from keeping the activity reachable after unbind.
        returnView.setOnClickListener(null);
        returnView = null;

        this.target = null;
    }
}
