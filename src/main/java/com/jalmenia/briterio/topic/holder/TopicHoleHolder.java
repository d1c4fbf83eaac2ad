/*
 * Lays out a topic grid tile. create inflates item_topic into the parent without attaching it, and
 * the constructor fixes the tile's size and margins once, so later bindData calls only change
 * content. bindData loads the cover at a sized URL, sets the title and picks the subscribe icon
 * from the followed flag. It also stores the TopicInfo as the subscribe button's tag, so a
 * listener given to setSubscribeClickListener can read the topic from the clicked view.
 */
package com.jalmenia.briterio.topic.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.service.entity.bean.TopicInfo;
import com.jalmenia.briterio.util.DensityUtil;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.ImageUrlUtil;
import com.jalmenia.briterio.util.ViewUtils;

public class TopicHoleHolder extends RecyclerView.ViewHolder {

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

    public static TopicHoleHolder create(Context context, ViewGroup view, int itemWidth) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_topic, view, false);
        return new TopicHoleHolder(v, itemWidth);
    }

    private TopicInfo topicInfo;

    public TopicHoleHolder(View view, int itemWidth) {
        super(view);
        ButterKnife.bind(this, view);
        ViewUtils.applyTypeface(view);
        // 12 dp converted to pixels for the screen density, reused for every margin below.
        int DP12 = DensityUtil.dp2px(view.getContext(), 12f);
        // The cast holds only when create was given a RecyclerView parent, since inflating with
        // attachToRoot false takes the params from that parent.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        // A width of zero or less keeps the layout's own size; otherwise height is 1.2 times
        // width, e.g. 300 px wide gives (int) 360.0 = 360 px tall.
        if (itemWidth > 0) {
            lp.width = itemWidth;
            lp.height = (int) (itemWidth * 1.2f);
        }
        lp.bottomMargin = DP12;
        view.setLayoutParams(lp);
        // The tvNew label is hidden here once, and nothing in bindData shows it again.
        tvNew.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        layoutParams.topMargin = DP12;
        layoutParams.leftMargin = DP12;
        tvTitle.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) ivSubscribe.getLayoutParams();
        layoutParams1.bottomMargin = DP12;
        layoutParams1.leftMargin = DP12;
        ivSubscribe.setLayoutParams(layoutParams1);
    }

    public void setSubscribeClickListener(View.OnClickListener listener) {
        ivSubscribe.setOnClickListener(listener);
    }

    public void bindData(TopicInfo data) {
        if (data != null) {
            topicInfo = data;
            ivSubscribe.setTag(topicInfo);
            ImageLoader.load(itemView.getContext(), ImageUrlUtil.getSizedUrl(topicInfo.getTopicCoverUrl(), 200),
                    ivCover, R.drawable.bg_default_topic);
            tvTitle.setText(topicInfo.getTopicName());
            if (topicInfo.isFollowed()) {
                ivSubscribe.setImageResource(R.drawable.ic_subscribe_hook);
            } else {
                ivSubscribe.setImageResource(R.drawable.ic_subscribe);
            }
        }
    }


}
