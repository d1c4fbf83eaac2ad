/*
 * Wraps a single ExoPlayer in a FrameLayout that draws the video, subtitles, a loading spinner, an
 * error panel with retry and report buttons, and a YTPlayerController. init inflates the layout,
 * builds the player, points it at the SurfaceView and registers the inner PlayerListener. That
 * listener turns player events into view changes, into updates of the playing, buffering and ended
 * flags, and into calls to the listeners given to setPlayerCallbacks. Callers supply media with
 * setVideoInfo, pick a rendering and UI mode with setType, and then drive playback with play,
 * pause, seekTo and stop. release must come last.
 */
package com.jalmenia.briterio.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.jalmenia.service.entity.bean.VideoInfo;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseActivity;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.util.Util;
import com.jalmenia.briterio.util.FileIoUtil;
import com.jalmenia.briterio.util.LogUtil;
import com.jalmenia.briterio.util.ScreenUtils;
import com.jalmenia.briterio.util.DensityUtil;
import com.jalmenia.briterio.util.ViewUtils;
import com.jalmenia.briterio.story.cache.VideoCache;
import com.briterio.log.AnalyticsLogger;

import java.util.List;

public class YTExoPlayer extends FrameLayout implements View.OnClickListener, VideoPlayer {
    /**
     * Message codes for the handler, taken from BaseActivity.nextRequestCode() when the class
     * loads.
     */
    private static final int MSG_SHOW_LOADING = BaseActivity.nextRequestCode();
    private static final int MSG_HIDE_COVER = BaseActivity.nextRequestCode();

    private View rootView;
    @BindView(R.id.player_fl_ratio)
    protected AspectRatioFrameLayout flRatio;
    @BindView(R.id.player_iv_mask)
    protected ImageView ivMask;
    @BindView(R.id.player_loading)
    protected ProgressBar loading;
    @BindView(R.id.player_tv_tips)
    protected TextView tvTips;
    @BindView(R.id.player_controller)
    protected YTPlayerController controller;
    @BindView(R.id.player_subtitle)
    protected SubtitleView subtitle;
    @BindView(R.id.player_texture)
    protected TextureView texture;
    @BindView(R.id.player_surface)
    protected SurfaceView surface;
    @BindView(R.id.player_ll_error)
    protected LinearLayout llError;
    @BindView(R.id.player_tv_retry)
    protected TextView tvRetry;
    @BindView(R.id.player_tv_report)
    protected TextView tvReport;

    /**
     * Built with no looper argument, so it runs on the looper of the thread that constructs the
     * view. release removes both message kinds so none run after the player is gone.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_LOADING) {
                loading.setVisibility(View.VISIBLE);
            } else if (msg.what == MSG_HIDE_COVER) {
                hideCover();
            }
        }
    };
    private int viewWidth;
    private int viewHeight;
    private int screenWidth;
    private int screenHeight;
    private int cornerRadius;
    private int whiteColor;
    /**
     * Video dimensions from the last video-size event. Both stay 0 until the first size arrives;
     * onSizeChanged, onFullscreenClick and onBackClick read them.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Configuration orientation chosen in onSizeChanged and passed on to the controller.
     */
    private int orientation;
    private AnalyticsLogger logger;
    /**
     * Cover image supplied by setIvCover. hideCover fades it out and showError makes it fully
     * transparent.
     */
    private ImageView coverView;
    private int type = 1;//视频类型
    private int maskColor;
    private String videoId;
    private VideoInfo videoInfo;
    private VideoInfo nextVideoInfo;
    private MediaSource mediaSource;
    private ExoPlayer exoPlayer;

    private PlayerListener listener;

    /**
     * State flags kept in step with the player by play, pause, stop and PlayerListener. isMuted,
     * isPlaying, isPreparing and isEnded return these flags rather than querying ExoPlayer.
     */
    private boolean muted;
    private boolean playing;
    private boolean buffering;
    private boolean ended;
    private boolean looping;

    private PlayerCallbacks.StatusListener statusListener;
    private PlayerCallbacks.CompletionListener completionListener;
    private PlayerCallbacks.SeekListener seekListener;
    private PlayerCallbacks.NextListener nextListener;
    private PlayerCallbacks.OrientationListener orientationListener;
    private PlayerCallbacks.ErrorClickListener errorClickListener;
    /**
     * Extra listener that receives each VideoSize after this view has updated its own aspect
     * ratio.
     */
    private Player.Listener videoSizeListener;

    private Activity activity;

    public YTExoPlayer(Context context) {
        super(context);
        init(context);
    }

    public YTExoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YTExoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Order matters: views must be bound before flRatio and subtitle are touched, and initPlayer
     * must create exoPlayer before the surface and listener are attached. The SurfaceView is the
     * default output; setType moves types 3 to 5 to the TextureView.
     */
    private void init(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_exo_player, this);
        ButterKnife.bind(this, rootView);

        flRatio.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        logger = AnalyticsLogger.getInstance();
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        screenHeight = ScreenUtils.getScreenHeight(getContext());
        cornerRadius = DensityUtil.dp2px(getContext(), 10.0F);
        whiteColor = getResources().getColor(R.color.yt_color_white);
        maskColor = Color.parseColor("#4F000000");

        initPlayer();
        exoPlayer.setVideoSurfaceView(surface);
        listener = new PlayerListener();
        exoPlayer.addListener(listener);
        controller.setPlayer(this);

        // Subtitles are drawn in white text on the mask color as background, with a transparent
        // window, no edge and the app typeface.
        CaptionStyleCompat style = new CaptionStyleCompat(Color.WHITE, maskColor, Color.TRANSPARENT,
                CaptionStyleCompat.EDGE_TYPE_NONE, Color.BLACK, ViewUtils.getTypeface());
        subtitle.setStyle(style);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        if (videoWidth > videoHeight) { //非竖直视频
            if (viewWidth < screenHeight) { //竖屏
                orientation = Configuration.ORIENTATION_PORTRAIT;
                logger.recordCounter("player_portrait", logger.singleLabel("videoId", videoId));
            } else { //宽屏，全屏播放
                orientation = Configuration.ORIENTATION_LANDSCAPE;
                logger.recordCounter("player_landscape", logger.singleLabel("videoId", videoId));
            }
        } else { //竖直视频
            if (viewWidth > viewHeight) {
                orientation = Configuration.ORIENTATION_PORTRAIT;
                logger.recordCounter("player_portrait", logger.singleLabel("videoId", videoId));
            } else {
                orientation = Configuration.ORIENTATION_LANDSCAPE;
                logger.recordCounter("player_landscape", logger.singleLabel("videoId", videoId));
            }
        }

        // Types 2 and 4 leave the controller's orientation untouched; every other type gets the
        // computed one.
        if (type != 2 && type != 4) {
            controller.setOrientation(orientation);
        }
    }

    /**
     * Builds the player with adaptive track selection, the shared bandwidth meter and default
     * buffering. playWhenReady starts false, so nothing plays until play or resume.
     */
    private void initPlayer() {
        BandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(getContext());
        ExoTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        TrackSelector trackSelector = new DefaultTrackSelector(getContext(), videoTrackSelectionFactory);
        LoadControl loadControl = new DefaultLoadControl();

        exoPlayer = new ExoPlayer.Builder(getContext()).setTrackSelector(trackSelector)
                .setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter).build();
        exoPlayer.setPlayWhenReady(false);
    }

    /**
     * Creates a progressive source for the URL and prepares the player with it, replacing any
     * earlier source. With cache set, the data source factory is built around a VideoCache;
     * otherwise it uses the default data source with the same user agent.
     */
    private void prepareSource(String url, boolean cache) {
        DefaultBandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(getContext());
        DataSource.Factory dataSourceFactory;
        if (cache) {
            dataSourceFactory = new DefaultDataSourceFactory(getContext(),
                    bandwidthMeter, new VideoCache(Util.getUserAgent(getContext(), "jalmenia"), null));
        } else {
            dataSourceFactory = new DefaultDataSourceFactory(getContext(),
                    Util.getUserAgent(getContext(), "jalmenia"), bandwidthMeter);
        }

        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // The source is kept in mediaSource so that setLooping can wrap it or prepare it again
        // later.
        mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                .createMediaSource(MediaItem.fromUri(Uri.parse(url)));
        exoPlayer.prepare(mediaSource);
    }

    @Override
    public PlayerController getController() {
        return controller;
    }

    @Override
    public void setVideoInfo(VideoInfo videoInfo) {
        setVideoInfo(videoInfo, false);
    }

    @Override
    public void setVideoInfo(VideoInfo videoInfo, boolean cache) {
        if (videoInfo != null) {
            this.videoInfo = videoInfo;
            videoId = videoInfo.getVideoId();
            if (FileIoUtil.exists(videoInfo.getVideoPath())) {
                prepareSource(videoInfo.getVideoPath(), false);
            } else {
                prepareSource(videoInfo.getVideoPlayUrl(), cache);
            }
            if (controller != null) {
                controller.setVideoInfo(videoInfo);
            }
        }
    }

    @Override
    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    @Override
    public void setNextVideo(VideoInfo videoInfo) {
        nextVideoInfo = videoInfo;
        if (controller != null) {
            controller.setNextVideo(videoInfo);
        }
    }

    @Override
    public void setType(int type) {
        this.type = type;
        switch (this.type) {
            case 1:
                setMute(false);
                controller.setType(type);
                break;
            case 2:
                setMute(false);
                controller.setType(type);
                break;
            case 3:
                exoPlayer.setVideoTextureView(texture);
                surface.setVisibility(View.GONE);
                setMute(false);
                controller.setType(type);
                break;
            case 4:
                exoPlayer.setVideoTextureView(texture);
                surface.setVisibility(View.GONE);
                setMute(false);
                controller.setType(type);
                break;
            case 5:
                exoPlayer.setVideoTextureView(texture);
                surface.setVisibility(View.GONE);
                setMute(false);
                controller.setType(type);
                break;
            default:
                setMute(false);
                break;
        }
    }

    @Override
    public void setIvCover(ImageView ivCover) {
        this.coverView = ivCover;
    }

    /**
     * Has an effect only when a source already exists, so call it after setVideoInfo. Looping
     * wraps the stored source in a LoopingMediaSource. Either branch prepares the player again,
     * replacing its current source.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaSource != null) {
            if (looping) {
                LoopingMediaSource loopingSource = new LoopingMediaSource(mediaSource);
                exoPlayer.prepare(loopingSource);
            } else {
                exoPlayer.prepare(mediaSource);
            }
        }
    }

    @Override
    public void onFullscreenClick() {
        if (orientationListener != null) {
            orientationListener.onVideoSizeChanged(this, videoWidth, videoHeight);
        }
    }

    @Override
    public void onBackClick() {
        if (type == 2) {
            if (activity != null) {
                activity.finish();
            }
        } else {
            if (orientationListener != null) {
                orientationListener.onVideoSizeChanged(this, videoWidth, videoHeight);
            }
        }
    }

    @Override
    public void setMute(boolean mute) {
        muted = mute;
        if (mute) {
            exoPlayer.setVolume(0.0F);
        } else {
            exoPlayer.setVolume(1.0F);
        }
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean isEnded() {
        return ended;
    }

    @Override
    public boolean isPreparing() {
        return buffering;
    }

    @Override
    public void prepare() {
        exoPlayer.prepare();
    }

    @Override
    public void reset() {
        ended = false;
        exoPlayer.seekTo(0);
    }

    @Override
    public void hideCover() {
        if (coverView == null || coverView.getAlpha() < 1) {
            return;
        }
        Animator hide = ObjectAnimator.ofFloat(coverView, View.ALPHA, 1.0F, 0.0F);
        hide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (type == 1) {
                    coverView.setImageResource(R.color.yt_color_black);
                }
            }
        });
        hide.setDuration(1500).start();
    }

    @Override
    public void play() {
        playing = true;
        exoPlayer.setPlayWhenReady(true);
        setKeepScreenOn(true);
        controller.hideControls();
        showError(false);
    }

    @Override
    public void resume() {
        playing = true;
        exoPlayer.setPlayWhenReady(true);
        setKeepScreenOn(true);
        controller.hideControls();
        showError(false);
    }

    @Override
    public void pause() {
        playing = false;
        exoPlayer.setPlayWhenReady(false);
        setKeepScreenOn(false);
    }

    @Override
    public void stop() {
        playing = false;
        exoPlayer.setPlayWhenReady(false);
        exoPlayer.stop();
        setKeepScreenOn(false);
    }

    @Override
    public void seekTo(long position) {
        exoPlayer.seekTo(position);
        resume();
    }

    @Override
    public void playNext() {
        if (nextListener != null) {
            nextListener.onNext(this);
        }
    }

    @Override
    public void showControls() {
        controller.show();
    }

    @Override
    public void showError(boolean show) {
        if (show && type != 3) {
            if (coverView != null) {
                coverView.setAlpha(0.0F);
            }
            tvReport.setText("告诉Milo");
            tvReport.setTextColor(whiteColor);
            llError.setBackgroundResource(R.drawable.bg_video_error);
            llError.setVisibility(View.VISIBLE);
        } else {
            llError.setBackgroundResource(0);
            llError.setVisibility(View.GONE);
        }
    }

    @Override
    public void release() {
        handler.removeMessages(MSG_SHOW_LOADING);
        handler.removeMessages(MSG_HIDE_COVER);
        controller.release();
        exoPlayer.release();
    }

    @Override
    public long getCurrentPosition() {
        return exoPlayer.getCurrentPosition();
    }

    @Override
    public long getBufferedPosition() {
        return exoPlayer.getBufferedPosition();
    }

    @Override
    public long getDuration() {
        return exoPlayer.getDuration();
    }

    @Override
    public void setPlayerCallbacks(PlayerCallbacks.StatusListener statusListener,
                                   PlayerCallbacks.CompletionListener completionListener,
                                   PlayerCallbacks.SeekListener seekListener,
                                   PlayerCallbacks.NextListener nextListener,
                                   PlayerCallbacks.OrientationListener orientationListener,
                                   PlayerCallbacks.ErrorClickListener errorClickListener) {
        this.statusListener = statusListener;
        this.completionListener = completionListener;
        this.seekListener = seekListener;
        this.nextListener = nextListener;
        this.orientationListener = orientationListener;
        this.errorClickListener = errorClickListener;
    }

    @Override
    public void setProgressListener(PlayerCallbacks.ProgressListener listener) {
        controller.setProgressListener(listener);
    }

    public void setVideoSizeListener(Player.Listener listener) {
        this.videoSizeListener = listener;
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
        controller.setActivity(activity);
    }

    /**
     * Type 3 never shows the spinner. Hiding uses INVISIBLE, so the spinner keeps its layout
     * space.
     */
    private void setLoadingVisible(boolean show) {
        if (show && type != 3) {
            loading.setVisibility(View.VISIBLE);
        } else {
            loading.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Bound by ButterKnife to the retry and report texts. Each click forwards the clicked TextView
     * and this player to errorClickListener when one is set.
     */
    @OnClick({R.id.player_tv_retry, R.id.player_tv_report})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.player_tv_report) {
            if (errorClickListener != null) {
                errorClickListener.onReportClick((TextView) v, this);
            }
        } else if (v.getId() == R.id.player_tv_retry) {
            if (errorClickListener != null) {
                errorClickListener.onRetryClick((TextView) v, this);
            }
        }
    }

    /**
     * Translates ExoPlayer events into this view's state, UI and callbacks; init registers it
     * once.
     */
    private final class PlayerListener implements Player.Listener {
        @Override
        public void onCues(List<Cue> cues) {
            LogUtil.debug("YTExoPlayer", "onCues");
            subtitle.setCues(cues);
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            onVideoSizeChanged(videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio);
            if (videoSizeListener != null) {
                videoSizeListener.onVideoSizeChanged(videoSize);
            }
        }

        /**
         * Stores the size for the orientation logic and sets the frame's aspect ratio to width
         * times pixel ratio over height. For example, 1920x1080 with ratio 1.0 gives about 1.78. A
         * height of 0 falls back to 1 so there is no division by zero.
         */
        private void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            LogUtil.debug("YTExoPlayer",
                    "onVideoSizeChanged width:" + width + ",height:" + height + ",unappliedRotationDegrees:" + unappliedRotationDegrees + ",pixelWidthHeightRatio:" + pixelWidthHeightRatio);
            videoWidth = width;
            videoHeight = height;
            float factor = (height == 0) ? 1 : width * pixelWidthHeightRatio / height;
            flRatio.setAspectRatio(factor);
        }

        @Override
        public void onRenderedFirstFrame() {
            LogUtil.debug("YTExoPlayer", "onRenderedFirstFrame");
            setLoadingVisible(false);
            hideCover();
        }

        @Override
        public void onTracksChanged(Tracks tracks) {
            LogUtil.debug("YTExoPlayer", "onTracksChanged");
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            LogUtil.debug("YTExoPlayer", "onLoadingChanged:" + isLoading);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            LogUtil.debug("YTExoPlayer", "onPlayerStateChanged playbackState:" + playbackState);
            switch (playbackState) {
                case Player.STATE_BUFFERING:
                    buffering = true;
                    ended = false;
                    setLoadingVisible(true);
                    controller.hideControls();
                    showError(false);
                    if (statusListener != null) {
                        statusListener.onStatusChanged(YTExoPlayer.this, 0);
                    }
                    LogUtil.debug("YTExoPlayer",
                            "duration :" + getDuration() + ", position:" + getCurrentPosition() + ",buffer:" + getBufferedPosition());
                    break;
                case Player.STATE_READY:
                    buffering = false;
                    ended = false;
                    setLoadingVisible(false);
                    controller.hideControls();
                    showError(false);
                    if (statusListener != null) {
                        statusListener.onStatusChanged(YTExoPlayer.this, 1);
                    }
                    break;
                case Player.STATE_ENDED:
                    // The ended flag makes completion fire once per ending. It is cleared by a
                    // later buffering or ready state or by reset.
                    playing = false;
                    if (!ended) {
                        if (completionListener != null) {
                            completionListener.onCompletion(YTExoPlayer.this);
                        }
                    }
                    ended = true;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPlayerError(PlaybackException e) {
            LogUtil.debug("YTExoPlayer", "ExoPlaybackException:" + e.toString());
            playing = false;
            showError(true);
            if (statusListener != null) {
                statusListener.onStatusChanged(YTExoPlayer.this, 2);
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            LogUtil.debug("YTExoPlayer", "onPositionDiscontinuity");
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            LogUtil.debug("YTExoPlayer", "onTimelineChanged");
        }
    }
}
