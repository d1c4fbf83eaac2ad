/*
 * Card for one topic, with a cover image, a title, an optional new badge, and either a follow
 * button or a video count. setType picks the exposure event name and the type that bind uses to
 * choose between button and count. bind also restarts the exposure timer that onPageHidden checks.
 */
package com.jalmenia.briterio.home.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.service.entity.bean.TopicInfo;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.ImageUrlUtil;
import com.briterio.log.AnalyticsLogger;

import com.jalmenia.briterio.util.DensityUtil;

import java.util.HashMap;

public class TopicItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.topic_iv_cover)
    protected ImageView ivCover;

    @BindView(R.id.topic_iv_mask)
    protected ImageView ivMask;

    @BindView(R.id.topic_tv_new)
    protected TextView tvNew;

    @BindView(R.id.topic_tv_title)
    protected TextView tvTitle;

    @BindView(R.id.topic_iv_subscribe)
    protected ImageView ivSubscribe;

    @BindView(R.id.topic_ll_count)
    protected LinearLayout llCount;

    @BindView(R.id.topic_tv_count)
    protected TextView tvCount;

    /**
     * Top margin in pixels for the title when no new badge is shown, computed once from 16dp.
     */
    private int titleTopMargin;
    private TopicInfo topic;
    private long exposureTime;
    /**
     * Stays 0 until setType is called; 0, like any value other than 1 or 4, shows the count
     * instead of the follow button.
     */
    private int type;
    private String exposureEvent;

    public static TopicItemHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_topic, parent, false);
        return new TopicItemHolder(view);
    }

    public TopicItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        titleTopMargin = DensityUtil.dp2px(itemView.getContext(), 16.0F);
    }

    public ImageView getSubscribeView() {
        return ivSubscribe;
    }

    /**
     * Unknown types keep the previous exposure event name, which is null if none was ever set.
     */
    public void setType(int type) {
        this.type = type;
        switch (type) {
            case 1:
                exposureEvent = "home_exposure_topic_rec";
                break;
            case 2:
                exposureEvent = "topic_relate_exposure";
                break;
            case 3:
                exposureEvent = "search_relate_exposure";
                break;
            case 4:
                exposureEvent = "recommend_relate_exposure";
                break;
            default:
                break;
        }
    }

    /**
     * Unlike TopicDetailHolder, this attaches the listener directly, so no follow event is logged
     * here.
     */
    public void setSubscribeClickListener(View.OnClickListener listener) {
        ivSubscribe.setOnClickListener(listener);
    }

    /**
     * A null info changes nothing. Both the item view and the follow button are tagged with the
     * topic, so a click listener can read the topic from the view it receives.
     */
    public void bind(TopicInfo info) {
        if (info != null) {
            topic = info;
            itemView.setTag(topic);
            ivSubscribe.setTag(topic);

            // Requests the cover through ImageUrlUtil.centeredThumbnailUrl with size argument 400,
            // showing the default topic drawable until the image loads.
            ImageLoader.loadWithPlaceholder(itemView.getContext(), ImageUrlUtil.centeredThumbnailUrl(topic.getTopicCoverUrl(), 400), ivCover, R.drawable.bg_default_topic);

            tvTitle.setText(topic.getTopicName());

            if (type == 1 || type == 4) {
                llCount.setVisibility(View.GONE);
                ivSubscribe.setVisibility(View.VISIBLE);
            } else {
                ivSubscribe.setVisibility(View.GONE);
                llCount.setVisibility(View.VISIBLE);
            }

            // The count text is set for every type, even when its row is hidden.
            tvCount.setText(String.valueOf(topic.getTopicVideoCount()));
            if (topic.isFollowed()) {
                ivSubscribe.setImageResource(R.drawable.ic_subscribe_hook);
            } else {
                ivSubscribe.setImageResource(R.drawable.ic_subscribe);
            }

            // The cast holds only while the title's parent is a RelativeLayout. With the new badge
            // shown, the title's top margin drops to 0, and otherwise it is titleTopMargin;
            // setLayoutParams applies the change.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
            if (topic.isNew()) {
                tvNew.setVisibility(View.VISIBLE);
                lp.topMargin = 0;
            } else {
                tvNew.setVisibility(View.GONE);
                lp.topMargin = titleTopMargin;
            }
            tvTitle.setLayoutParams(lp);

            exposureTime = System.currentTimeMillis();
        }
    }

    public void onPageShown() {
        // exposure is timed from when the page is shown; it counts only once shown long enough
        exposureTime = System.currentTimeMillis();
    }

    public void onPageHidden() {
        // Reports the topic only if it stayed on screen for at least AnalyticsLogger.threshold
        // milliseconds since bind or onPageShown.
        if (topic != null && System.currentTimeMillis() - exposureTime >= AnalyticsLogger.threshold) {
            HashMap<String, String> label = AnalyticsLogger.getInstance().singleLabel("topics", topic.getTopicId());
            AnalyticsLogger.getInstance().recordCounter(exposureEvent, label);
        }
    }
}
