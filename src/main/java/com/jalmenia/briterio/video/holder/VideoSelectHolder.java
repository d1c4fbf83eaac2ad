/*
 * Shows one selectable local video in a RecyclerView list. create inflates the row and the
 * constructor binds its three views. bindData stores the VideoBean, tags the row with it, and
 * fills in the thumbnail from the bean's path and the duration.
 */
package com.jalmenia.briterio.video.holder;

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
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.YTTimeUtil;
import com.jalmenia.briterio.video.bean.VideoBean;

import com.jalmenia.briterio.util.LogUtil;

public class VideoSelectHolder extends RecyclerView.ViewHolder {

    private VideoBean video;

    @BindView(R.id.video_select_thumb)
    protected ImageView ivThumb;
    @BindView(R.id.video_select_icon)
    protected ImageView icon;
    @BindView(R.id.video_select_time)
    protected TextView time;

    public static VideoSelectHolder create(Context context, ViewGroup container) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_select, container, false);
        return new VideoSelectHolder(view);
    }

    public VideoSelectHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void bindData(VideoBean videoBean) {
        // A null bean only produces a debug log, and the row keeps showing whatever it held
        // before.
        if (videoBean == null) {
            LogUtil.debug("VideoSelectHolder", "showInfo illegal arguments, videoBean is null");
            return;
        }

        this.video = videoBean;
        // The tag lets a click handler get the bound VideoBean back from the row view.
        itemView.setTag(video);

        ImageLoader.load(itemView.getContext(), videoBean.getPath(), ivThumb);
        time.setText(YTTimeUtil.formatTime(videoBean.getDuration(), YTTimeUtil.minuteSecondFormat));
    }
}
