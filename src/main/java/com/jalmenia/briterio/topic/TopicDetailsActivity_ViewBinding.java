/*
 * Finds the eight views TopicDetailsActivity uses in a source view, stores them in its fields, and
 * sets them all back to null on unbind.
 */
package com.jalmenia.briterio.topic;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.common.widget.YTNavigationBottom;
import com.jalmenia.common.widget.YTTyperText;
import com.jalmenia.briterio.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class TopicDetailsActivity_ViewBinding<T extends TopicDetailsActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required: a missing id fails at binding time, and the AsType lookups also
     * fail if the view is not of the stated class.
     */
    public TopicDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.ivBg = Utils.findRequiredViewAsType(source, R.id.topic_iv_anim_bg, "field 'ivBg'", ImageView.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.topic_iv_anim_cover, "field 'ivCover'", ImageView.class);
        target.ivBtn = Utils.findRequiredViewAsType(source, R.id.topic_iv_anim_btn, "field 'ivBtn'", ImageView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.topic_des_recycler, "field 'recycler'", SuperRecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.topic_header_name, "field 'tvTitle'", YTTyperText.class);
        target.ivSubscribe = Utils.findRequiredViewAsType(source, R.id.topic_iv_subscribe, "field 'ivSubscribe'", ImageView.class);
        // headerBg is the only field taken as a plain View, so any view type under this id is
        // accepted.
        target.headerBg = Utils.findRequiredView(source, R.id.topic_header_bg, "field 'headerBg'");
        target.navigation = Utils.findRequiredViewAsType(source, R.id.yt_navigation_bottom, "field 'navigation'", YTNavigationBottom.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target is set to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the activity's references to the views; the views themselves
        // are left as they are.
        target.ivBg = null;
        target.ivCover = null;
        target.ivBtn = null;
        target.recycler = null;
        target.tvTitle = null;
        target.ivSubscribe = null;
        target.headerBg = null;
        target.navigation = null;

        this.target = null;
    }
}
