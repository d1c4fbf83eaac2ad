/*
 * Shows one followed topic in a RecyclerView row and reports when it has been on screen long
 * enough. create inflates the row layout, the constructor binds its views through ButterKnife, and
 * bind fills the cover, name, update line and push icon from a followInfo, recording when that
 * happened. reportExposure then logs an analytics counter for the bound topic once enough time has
 * passed since that bind. The two methods share the stored item and timestamp, so reportExposure
 * does nothing until bind has received non-null data.
 */
package com.jalmenia.briterio.hole;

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
import com.briterio.log.AnalyticsLogger;

import com.jalmenia.briterio.util.ImageUrlUtil;
import com.jalmenia.briterio.util.YTTimeUtil;

import java.util.HashMap;

public class FocusItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.focus_iv_cover)
    protected ImageView ivCover;

    @BindView(R.id.focus_tv_name_label)
    protected TextView tvName;

    @BindView(R.id.focus_iv_push)
    protected ImageView ivPush;

    @BindView(R.id.focus_tv_info)
    protected TextView tvInfo;

    /**
     * Last non-null item passed to bind; a null argument leaves this and lastBindTime unchanged.
     */
    private followInfo followInfo;
    /**
     * Wall-clock millis of the last successful bind, measured against AnalyticsLogger.threshold in
     * reportExposure.
     */
    private long lastBindTime;

    public static FocusItemHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_topic_large, parent, false);
        return new FocusItemHolder(view);
    }

    public FocusItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(followInfo data) {
        if (data != null) {
            this.followInfo = data;
            // Tagging the row view lets code holding only the view fetch the bound item through
            // getTag.
            itemView.setTag(data);
            ImageLoader.loadWithPlaceholder(itemView.getContext(), ImageUrlUtil.centeredThumbnailUrl(data.getTopicCoverUrl(), 750), ivCover, R.drawable.bg_default_topic);
            tvName.setText(data.getTopicName());
            // The info line is the relative update time, a fixed suffix and separator, then the
            // video count with its unit label.
            tvInfo.setText(YTTimeUtil.timeAgo(data.getLastUpdateTime()) + "更新 | " + data.getTopicVideoCount() + "个视频");

            // The push icon appears only when getPush() is exactly 0; any other value hides it,
            // and GONE also frees its space.
            if (data.getPush() == 0) {
                ivPush.setVisibility(View.VISIBLE);
            } else {
                ivPush.setVisibility(View.GONE);
            }

            lastBindTime = System.currentTimeMillis();
        }
    }

    public void reportExposure() {
        // Only counts as an exposure once the item has been shown long enough
        if (followInfo != null && System.currentTimeMillis() - lastBindTime >= AnalyticsLogger.threshold) {
            // One-entry label keyed topicId, sent with the counter name.
            HashMap<String, String> label = AnalyticsLogger.getInstance().singleLabel("topicId", followInfo.getTopicId());
            AnalyticsLogger.getInstance().recordCounter("rabbit_follow_exposure", label);
        }
    }

}
