/*
 * Displays a watched or liked video row with cover, name, duration and topic. Two bind methods
 * fill those same views and differ only around the heart icon and stored state: bindVideo always
 * hides the icon and keeps the item in the video field, while bindWatchItem shows the icon for
 * favourited items and stores nothing. Both set the item as the row's tag so click handlers can
 * recover it.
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
import com.jalmenia.service.entity.response.LikeVideoInfo;
import com.jalmenia.briterio.R;

public class HistoryItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.history_mgr_icon)
    protected ImageView ivIcon;
    @BindView(R.id.history_mgr_name)
    protected TextView tvHisName;
    @BindView(R.id.history_mgr_time)
    protected TextView tvTime;
    @BindView(R.id.history_mgr_theme)
    protected TextView tvTheme;
    @BindView(R.id.iv_is_love)
    protected ImageView ivLove;

    private LikeVideoInfo video;

    public static HistoryItemHolder create(Context context, ViewGroup parent) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_watch_history, parent, false);
        return new HistoryItemHolder(root);
    }

    public HistoryItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setClickListener(View.OnClickListener listener) {
    }

    /**
     * Used where no favourite marker is wanted: the heart is hidden unconditionally.
     */
    public void bindVideo(LikeVideoInfo item) {

        // A null item leaves the row showing this recycled holder's previous content.
        if (item != null) {
            video = item;
            ivLove.setVisibility(View.GONE);
            itemView.setTag(item);
            // The cover URL is loaded with bg_default_topic passed as the placeholder.
            ImageLoader.loadWithPlaceholder(itemView.getContext(), item.getVideoCoverUrl(), ivIcon, R.drawable.bg_default_topic);
            tvHisName.setText(item.getVideoName());
            tvTime.setText(item.getVideoDuration());
            tvTheme.setText(item.getTopicName());
        }

    }

    /**
     * Unlike bindVideo, this does not keep the item in the video field.
     */
    public void bindWatchItem(LikeVideoInfo item) {
        if (item != null) {
            // A favorite of 0 hides the heart and any other value, such as 1, shows it; visibility
            // is set both ways so a recycled row does not keep the previous state.
            ivLove.setVisibility(item.getFavorite() == 0 ? View.GONE : View.VISIBLE);
            itemView.setTag(item);
            ImageLoader.loadWithPlaceholder(itemView.getContext(), item.getVideoCoverUrl(), ivIcon, R.drawable.bg_default_topic);
            tvHisName.setText(item.getVideoName());
            tvTime.setText(item.getVideoDuration());
            tvTheme.setText(item.getTopicName());
        }

    }

}
