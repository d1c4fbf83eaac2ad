/*
 * Shows one topic row with its name, its intro and a subscribe icon whose image reflects whether
 * the topic is followed. create inflates the row and the constructor binds its views. bind fills
 * them in, and setClickListener attaches a listener to the subscribe icon only.
 */
package com.jalmenia.briterio.story.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.service.entity.bean.TopicInfo;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.ViewUtils;

public class StoryTopicHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.topic_tv_title) protected TextView tvTitle;
    @BindView(R.id.topic_tv_desc) protected TextView tvDesc;
    @BindView(R.id.topic_iv_subscribe) protected ImageView ivSubscribe;

    private TopicInfo topic;

    public static StoryTopicHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_story_topic, parent, false);
        return new StoryTopicHolder(view);
    }

    public StoryTopicHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        ViewUtils.applyTypeface(itemView);
    }

    public void setClickListener(View.OnClickListener listener) {
        ivSubscribe.setOnClickListener(listener);
    }

    public void bind(TopicInfo data) {
        // A null topic changes nothing, so a recycled row keeps its previous text, icon and tag.
        if (data != null) {
            topic = data;
            // The icon carries the TopicInfo as its tag, so a listener given the clicked view can
            // read which topic it belongs to.
            ivSubscribe.setTag(data);

            tvTitle.setText(data.getTopicName());
            tvDesc.setText(data.getTopicIntro());
            if (data.isFollowed()) {
                ivSubscribe.setImageResource(R.drawable.ic_subscribe_hook);
            } else {
                ivSubscribe.setImageResource(R.drawable.ic_subscribe);
            }
        }
    }
}
