/*
 * Displays a followed topic with cover image, name, a video and follower count summary and a
 * relative last-update time. bind stores the item, tags the row with it for click handlers, and
 * skips everything when the item is null.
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
import com.jalmenia.briterio.util.YTTimeUtil;

public class MyFocusItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.myfocus_iv_avatar)
    protected ImageView ivIcon;
    @BindView(R.id.myfocus_tv_name)
    protected TextView tvName;
    @BindView(R.id.myfocus_tv_content)
    protected TextView tvDes;
    @BindView(R.id.my_focus_time)
    protected TextView tvTime;

    private followInfo follow;

    public static MyFocusItemHolder create(Context context, ViewGroup parent) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_my_focus, parent, false);
        return new MyFocusItemHolder(root);
    }

    public MyFocusItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setClickListener(View.OnClickListener listener) {
    }

    public void bind(followInfo item) {

        // A null item leaves the recycled row showing its earlier content.
        if (item != null) {
            follow = item;
            itemView.setTag(item);
            ImageLoader.loadWithPlaceholder(itemView.getContext(), item.getTopicCoverUrl(), ivIcon, R.drawable.bg_default_topic);
            tvName.setText(item.getTopicName());
            // Joins both counts with Chinese unit labels; for 12 videos and 5 followers the text
            // is "12个视频 / 5人关注".
            tvDes.setText(item.getTopicVideoCount() + "个视频 / " + item.getTopicFollowCount() + "人关注");
            // The raw value from getLastUpdateTime goes unchanged to YTTimeUtil.timeAgo, which
            // produces the displayed text.
            tvTime.setText(YTTimeUtil.timeAgo(item.getLastUpdateTime()));
        }

    }

}
