/*
 * Row holder for a followed topic. create inflates item_topic_small, and the constructor binds the
 * avatar, name, push icon and time views and applies the app typeface to the whole row. bind then
 * fills those views from a followInfo and tags the row with it.
 */
package com.jalmenia.briterio.mine.holder;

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

public class TopicSmallHolder extends RecyclerView.ViewHolder {
    private followInfo followInfo;
    @BindView(R.id.myfocus_iv_avatar)
    protected ImageView ivIcon;
    @BindView(R.id.myfocus_tv_name)
    protected TextView tvName;
    @BindView(R.id.focus_iv_push)
    protected ImageView ivPush;
    @BindView(R.id.my_focus_time)
    protected TextView tvTime;

    public static TopicSmallHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_topic_small, parent, false);
        TopicSmallHolder holder = new TopicSmallHolder(view);
        return holder;
    }

    public TopicSmallHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        ViewUtils.applyTypeface(itemView);
    }

    public void setClickListener(View.OnClickListener listener) {

    }

    /**
     * A null item is ignored, so the row keeps whatever the previous bind set. The item is stored
     * as the row view's tag so code holding itemView can read it back. The cover URL goes through
     * resizeUrl with 200 before Glide-style loading into the avatar.
     */
    public void bind(followInfo data) {
        if (data != null) {
            this.followInfo = data;
            itemView.setTag(data);
            ImageLoader.load(itemView.getContext(), ImageUrlUtil.resizeUrl(data.getTopicCoverUrl(), 200), ivIcon);
            tvName.setText(data.getTopicName());
            // The relative time from timeAgo gets the 更新 suffix appended.
            tvTime.setText(YTTimeUtil.timeAgo(data.getLastUpdateTime()) + "更新");
            // A push value of 0 shows the push icon; any other value hides it with GONE, so it
            // takes no space.
            if (data.getPush() == 0) {
                ivPush.setVisibility(View.VISIBLE);
            } else {
                ivPush.setVisibility(View.GONE);
            }
        }
    }

}
