/*
 * Fills a followed-topic row and reports when it has stayed on screen. bindData fills the cover,
 * the name and a line with the update time and video count, stores the data as the row's tag and
 * records the bind time. reportExposure later sends a rabbit_follow_exposure event with the topic
 * id. It fires only after a bind, and only once at least EventLogger.exposureInterval milliseconds
 * have passed since that bind, so the caller decides when to check.
 */
package com.jalmenia.briterio.topic.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.service.entity.response.followInfo;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.ImageUrlUtil;
import com.jalmenia.briterio.util.YTTimeUtil;
import com.jalmenia.briterio.util.ViewUtils;
import com.briterio.log.EventLogger;

import java.util.HashMap;

/**
 * 关注主题item
 */
public class TopicLargeHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.focus_iv_cover)
    protected ImageView ivCover;
    @BindView(R.id.focus_tv_name_label)
    protected TextView tvName;
    @BindView(R.id.focus_iv_push)
    protected ImageView ivPush;
    @BindView(R.id.focus_tv_info)
    protected TextView tvInfo;

    private long lastBindTime;

    public static TopicLargeHolder create(Context context, ViewGroup view) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_topic_large, view, false);
        return new TopicLargeHolder(v);
    }

    private followInfo followInfo;

    public TopicLargeHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        ViewUtils.applyTypeface(view);
    }

    public void bindData(followInfo data) {
        if (data != null) {
            followInfo = data;
            itemView.setTag(data);
            ImageLoader.load(itemView.getContext(), ImageUrlUtil.getSizedUrl(data.getTopicCoverUrl(), 750),
                    ivCover, R.drawable.bg_default_topic);
            tvName.setText(data.getTopicName());
            tvInfo.setText(YTTimeUtil.timeAgo(data.getLastUpdateTime()) + "更新"
                    + " | " + data.getTopicVideoCount() + "个视频");
            // The push icon shows only when getPush() is exactly 0; any other value hides it. Both
            // branches set visibility because a recycled row may carry the other state.
            if (data.getPush() == 0) {
                ivPush.setVisibility(View.VISIBLE);
            } else {
                ivPush.setVisibility(View.GONE);
            }
            lastBindTime = System.currentTimeMillis();
        }
    }

    public void reportExposure() {
        // lastBindTime is not reset here, so each later call that passes both checks reports
        // again.
        if (followInfo != null && System.currentTimeMillis() - lastBindTime >= EventLogger.exposureInterval) {
            HashMap<String, String> params = EventLogger.getInstance().
                    createParams("topicId", followInfo.getTopicId());
            EventLogger.getInstance().report("rabbit_follow_exposure", params);
        }
    }

}
