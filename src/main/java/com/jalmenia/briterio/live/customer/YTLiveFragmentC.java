/*
 * Builds the viewer overlay drawn over recorded video or a live stream: header, counts, action
 * buttons, like animation and, for recorded video, media controls. The start arguments pick live
 * or recorded mode and the info object, and onCreate reads them once. The layout goes into a plain
 * FrameLayout root and is rebuilt on every configuration change, which rebinds all view fields
 * each time. Counts come in from outside through updateCounts. Taps on the live like button are
 * batched and sent to the live API by a delayed Handler task, which onDestroyView cancels.
 */
package com.jalmenia.briterio.live.customer;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.LiveInfo;
import com.jalmenia.service.entity.bean.VideoInfo;
import com.jalmenia.service.entity.request.LiveLikeReq;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseSoundFragment;
import com.jalmenia.briterio.functional.ToastResponseHandler;
import com.jalmenia.briterio.live.YTLiveHeaderView;
import com.jalmenia.briterio.live.customer.widget.LikeAnimView;
import com.jalmenia.briterio.live.customer.widget.MediaController;

import app.clock.AppServices;

/**
 * 视频播放、直播观看。
 */
public class YTLiveFragmentC extends BaseSoundFragment implements View.OnClickListener {

    @BindView(R.id.live_hv_header)
    protected YTLiveHeaderView mHeaderView;
    @BindView(R.id.media_controller_layout)
    protected MediaController mMediaController;
    @BindView(R.id.live_tv_pv)
    protected TextView tvCount;
    @BindView(R.id.live_tv_zan)
    protected TextView tvLike;
    @BindView(R.id.live_controll_layout)
    protected LinearLayout controlLayout;
    @BindView(R.id.live_btn_im)
    protected ImageView ivIm;
    @BindView(R.id.live_btn_share)
    protected ImageView ivShare;
    @BindView(R.id.live_rl_goods)
    protected RelativeLayout rlGoods;
    @BindView(R.id.live_btn_goods)
    protected ImageView ivGoods;
    @BindView(R.id.live_tv_goods_count)
    protected TextView tvGoodsCount;
    @BindView(R.id.live_btn_like)
    protected ImageView ivLike;
    @BindView(R.id.live_btn_zan)
    protected ImageView ivZan;
    @BindView(R.id.close_keyboard_button)
    protected Button closeKeyboardButton;
    @BindView(R.id.live_anim_like)
    protected LikeAnimView animLike;
    @BindView(R.id.live_fl_chat)
    protected FrameLayout chatroomContainer;

    /**
     * Set in onActivityCreated; the cast throws ClassCastException if the host activity is not a
     * YTVideoActivity.
     */
    private YTVideoActivity activity;
    private boolean isLive;
    private VideoInfo videoInfo;
    private LiveInfo liveInfo;
    /**
     * Last like total seen by updateCounts; it starts at 0, so the first update animates the whole
     * total.
     */
    private int lastLikeCount;
    /**
     * Likes tapped on the live button that the server has not yet confirmed.
     */
    private int pendingLikeCount;
    /**
     * Must be set before the view is built or rebuilt to receive the controller, because setupView
     * calls it only in recorded mode.
     */
    public MediaControllerListener mediaControllerListener;

    /**
     * removeCallbacksAndMessages(null) on this handler clears every pending task, so it should
     * hold only the like send.
     */
    private Handler handler = new Handler();

    /**
     * Same object across rotations; only its single child layout is replaced.
     */
    private FrameLayout rootLayout;

    public static YTLiveFragmentC newInstance(boolean isLive, VideoInfo videoInfo, LiveInfo liveInfo) {
        Bundle args = new Bundle();
        args.putBoolean("is_live", isLive);
        // Only one info object is stored: if both are given, liveInfo wins and videoInfo is
        // dropped; if both are null, only the flag is stored.
        if (liveInfo != null) {
            args.putParcelable("live", liveInfo);
        } else if (videoInfo != null) {
            args.putParcelable("video", videoInfo);
        }

        YTLiveFragmentC fragment = new YTLiveFragmentC();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, so create the fragment through newInstance; missing
        // keys give false and null info.
        isLive = getArguments().getBoolean("is_live");
        liveInfo = getArguments().getParcelable("live");
        videoInfo = getArguments().getParcelable("video");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (YTVideoActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = new FrameLayout(getActivity());
        // The first build always uses the portrait setup, whatever the current orientation.
        setupView(inflater, Configuration.ORIENTATION_PORTRAIT);
        return rootLayout;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The fresh views show only what bindHeaderInfo sets until the next updateCounts call.
        setupView(getActivity().getLayoutInflater(), newConfig.orientation);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A pending like send is dropped here, and those taps are never sent.
        handler.removeCallbacksAndMessages(null);
    }

    public void updateCounts(int onlineNum, int likeNum) {
        tvCount.setText(String.valueOf(onlineNum));
        tvLike.setText(String.valueOf(likeNum));
        if (animLike != null) {
            // Animates only the growth: going from 40 to 45 adds 5 particles. lastLikeCount
            // advances only while animLike is bound.
            animLike.addParticles(likeNum - lastLikeCount);
            lastLikeCount = likeNum;
        }
    }

    private void setupView(LayoutInflater inflater, int orientation) {
        // Without clearing, each rotation would stack another copy of the layout.
        rootLayout.removeAllViews();
        View view = inflater.inflate(R.layout.fragment_live_customer, rootLayout, false);
        // Points every @BindView field at the new views and attaches the click listeners through
        // YTLiveFragmentC_ViewBinding.
        ButterKnife.bind(this, view);
        rootLayout.addView(view);

        mHeaderView.setFragment(this);

        // Live mode hides the playback controls and the recorded-video like button; recorded mode
        // hides the goods area and the live like button, so each mode shows one like button.
        if (isLive) {
            mMediaController.setVisibility(View.GONE);
            tvCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_pv, 0, 0, 0);
            tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_zan, 0, 0, 0);
            ivLike.setVisibility(View.GONE);
        } else {
            tvCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_watched, 0, 0, 0);
            tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_like, 0, 0, 0);
            rlGoods.setVisibility(View.GONE);
            ivZan.setVisibility(View.GONE);

            // Called on every rebuild, because the previous controller view was discarded.
            if (mediaControllerListener != null) {
                mediaControllerListener.onMediaControllerReady(mMediaController);
            }
        }
        // Landscape hides the header controls; any other orientation shows them.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mHeaderView.setControlsHidden(true);
        } else {
            mHeaderView.setControlsHidden(false);
        }

        // Runs last so the info text overwrites the layout defaults.
        bindHeaderInfo();
    }

    @OnClick({R.id.live_btn_share, R.id.live_btn_like, R.id.live_btn_zan, R.id.live_btn_im, R.id.live_btn_goods})
    @Override
    public void onClick(View v) {
        // Only the like and zan buttons do anything here; the other ids fall through.
        if (v.getId() == R.id.live_btn_share) {

        } else if (v.getId() == R.id.live_btn_like) {
            onLikeVideo(videoInfo);

        } else if (v.getId() == R.id.live_btn_zan) {
            sendPendingLikes();
        }
    }

    private void bindHeaderInfo() {
        // Counts are filled only from liveInfo; with videoInfo the labels keep their layout text
        // until updateCounts.
        if (videoInfo != null) {
            mHeaderView.setVideoInfo(videoInfo);

        } else if (liveInfo != null) {
            mHeaderView.setLiveInfo(liveInfo, isLive);
            // lastLikeCount is not set here, so the first updateCounts still animates from 0.
            tvLike.setText(String.valueOf(liveInfo.getLikeNumber()));
            tvCount.setText(String.valueOf(liveInfo.getWatchNumber()));

        }
    }

    private void onLikeVideo(VideoInfo videoInfo) {
    }

    /**
     * Each tap counts at once and (re)schedules one send a second after the last tap. A send posts
     * the whole current count, and only the sent likes are taken off it, on success.
     */
    private void sendPendingLikes() {
        // Example: three taps 0.4 s apart give a pending count of 3, and one request with
        // likeCount 3 goes out a second after the third tap.
        pendingLikeCount++;
        animLike.addParticles(1);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the fragment is paused or liveInfo is null, the count is kept and goes out
                // with the send scheduled by the next tap.
                if (isResumed() && pendingLikeCount > 0 && liveInfo != null) {
                    LiveLikeReq req = new LiveLikeReq();
                    req.setVideoId(liveInfo.getVideoId());
                    // Captured so that taps made while the request is in flight are not erased:
                    // with 3 sent and 2 more tapped, success leaves 5 - 3 = 2.
                    final int sent = pendingLikeCount;
                    req.setLikeCount(sent);
                    AppServices.getLiveApi().likeLive(req)
                            .enqueue(new ToastResponseHandler(getActivity()) {
                                @Override
                                protected void onSuccess(ResponseBase response) {
                                    // Nothing is subtracted on failure; the count is resent only
                                    // after another tap, with no automatic retry.
                                    pendingLikeCount -= sent;
                                }

                                @Override
                                protected void onFinish() {
                                }
                            });
                }
            }
        }, 1000);
    }

    /**
     * Lets the host take the playback controller once the recorded-mode layout exists.
     */
    public interface MediaControllerListener {
        void onMediaControllerReady(MediaController controller);
    }
}
