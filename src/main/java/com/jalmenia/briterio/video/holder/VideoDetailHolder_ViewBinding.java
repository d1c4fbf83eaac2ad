/*
 * Wires a VideoDetailHolder to its layout. The constructor looks up each required child view by id
 * inside the given source view and stores it in the holder field of the same name, and unbind
 * later clears those fields. The binding keeps the holder in target, so unbind can be called only
 * once; a second call finds target null and throws.
 */
package com.jalmenia.briterio.video.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class VideoDetailHolder_ViewBinding<T extends VideoDetailHolder> implements Unbinder {
    protected T target;

    public VideoDetailHolder_ViewBinding(T target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the id is absent or the view has another
        // type. The quoted field text is used only in that error message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.video_tv_title, "field 'tvTitle'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.video_tv_count, "field 'tvCount'", TextView.class);
        target.tvSource = Utils.findRequiredViewAsType(source, R.id.video_tv_source, "field 'tvSource'", TextView.class);
        // These two are looked up with findRequiredView, so they are stored as plain View with no
        // type check.
        target.lyTopic = Utils.findRequiredView(source, R.id.video_ly_topic, "field 'lyTopic'");
        target.lyTopicRecommend = Utils.findRequiredView(source, R.id.video_ly_recommend, "field 'lyTopicRecommend'");
        target.ivShareWechat = Utils.findRequiredViewAsType(source, R.id.video_iv_share_wechat, "field 'ivShareWechat'", ImageView.class);
        target.ivShareCircle = Utils.findRequiredViewAsType(source, R.id.video_iv_share_circle, "field 'ivShareCircle'", ImageView.class);
        target.ivShareQq = Utils.findRequiredViewAsType(source, R.id.video_iv_share_qq, "field 'ivShareQq'", ImageView.class);
        target.ivShareWeibo = Utils.findRequiredViewAsType(source, R.id.video_iv_share_weibo, "field 'ivShareWeibo'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tvCount = null;
        target.tvSource = null;
        target.lyTopic = null;
        target.lyTopicRecommend = null;
        target.ivShareWechat = null;
        target.ivShareCircle = null;
        target.ivShareQq = null;
        target.ivShareWeibo = null;

        this.target = null;
    }
}
