/*
 * Binds the nine views of VideoDailyHolder by id when constructed, including the VideoPlayer, and
 * sets each field back to null on unbind. The holder's constructor uses flPlayer, player and
 * ivCover right after binding, so all of them must be found here first.
 */
package com.jalmenia.briterio.video.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.player.VideoPlayer;

public class VideoDailyHolder_ViewBinding<T extends VideoDailyHolder> implements Unbinder {
    protected T holder;

    public VideoDailyHolder_ViewBinding(T target, View source) {
        this.holder = target;

        target.llHeader = Utils.findRequiredViewAsType(source, R.id.video_ll_header, "field 'llHeader'", LinearLayout.class);
        target.tvTopic = Utils.findRequiredViewAsType(source, R.id.video_tv_topic, "field 'tvTopic'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.video_tv_title, "field 'tvTitle'", TextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.video_tv_duration, "field 'tvDuration'", TextView.class);
        target.flPlayer = Utils.findRequiredViewAsType(source, R.id.video_fl_player, "field 'flPlayer'", FrameLayout.class);
        // The view under this id must be a VideoPlayer; any other type makes the lookup throw.
        target.player = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'player'", VideoPlayer.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.video_iv_cover, "field 'ivCover'", ImageView.class);
        target.ivMask = Utils.findRequiredViewAsType(source, R.id.video_iv_mask, "field 'ivMask'", ImageView.class);
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.video_iv_play, "field 'ivPlay'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.holder;
        // A second unbind throws, since the first one clears holder at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llHeader = null;
        target.tvTopic = null;
        target.tvTitle = null;
        target.tvDuration = null;
        target.flPlayer = null;
        // unbind calls nothing on the player and only drops the reference; stopping playback is
        // left to the holder's releasePlayer.
        target.player = null;
        target.ivCover = null;
        target.ivMask = null;
        target.ivPlay = null;

        this.holder = null;
    }
}
