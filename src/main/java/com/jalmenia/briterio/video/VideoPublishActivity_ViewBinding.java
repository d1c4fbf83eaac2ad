/*
 * Connects the eight @BindView fields of VideoPublishActivity to their views, looked up by id in
 * the root view given to the constructor. unbind clears the same fields, and it may run only once.
 */
package com.jalmenia.briterio.video;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.common.widget.YTNavigationBar;
import com.jalmenia.briterio.R;

public class VideoPublishActivity_ViewBinding<T extends VideoPublishActivity>
        implements Unbinder {
    protected T target;

    /**
     * Each lookup names its field in a description string, which Butter Knife uses in the
     * exception it throws when a view is missing or has the wrong type, so a layout mismatch fails
     * at bind time.
     */
    public VideoPublishActivity_ViewBinding(final T target, View view) {
        this.target = target;

        target.navigationBar =
                Utils.findRequiredViewAsType(view, R.id.yt_navigation_bar, "field "
                        + "'navigationBar'", YTNavigationBar.class);
        target.ivCover = Utils.findRequiredViewAsType(view,
                R.id.video_iv_cover, "field 'ivCover'", ImageView.class);
        target.tvLocation = Utils.findRequiredViewAsType(view,
                R.id.video_tv_location, "field 'tvLocation'", TextView.class);
        target.tvSecret = Utils.findRequiredViewAsType(view,
                R.id.video_tv_secret, "field 'tvSecret'", TextView.class);
        target.edTitle = Utils.findRequiredViewAsType(view,
                R.id.video_edit_title, "field 'edTitle'", EditText.class);
        target.tvSubject =
                Utils.findRequiredViewAsType(view, R.id.video_tv_subject,
                        "field 'tvSubject'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(view,
                R.id.video_tv_count, "field 'tvCount'", TextView.class);
        target.tvPublish = Utils.findRequiredViewAsType(view,
                R.id.video_tv_publish, "field 'tvPublish'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind finds target null and throws, so bindings cannot be cleared twice.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.navigationBar = null;
        target.ivCover = null;
        target.tvLocation = null;
        target.tvSecret = null;
        target.edTitle = null;
        target.tvSubject = null;
        target.tvCount = null;
        target.tvPublish = null;

        // Dropping the target reference marks this binding as cleared for the check above.
        this.target = null;
    }
}
