/*
 * A video view on top of PLVideoView that inflates its own overlay: a media controller, volume and
 * brightness panels, a seek-progress panel, a title header, a completion mask and a next-video
 * hint. Touches go through onTouchEvent, where a horizontal drag sets a pending seek, a vertical
 * drag on the right or left half changes stream volume or window brightness, and a pinch runs the
 * orientation callback. Player events arrive at the listener fields, which toggle the loading
 * spinner, fade out an outside cover image, show the mask and pass status 0, 1 or 2 to the status
 * callback. A handler loop repeats every second to show the next-video hint near the end of
 * playback. setVideo installs the options, listeners and path, so it has to run before playVideo.
 */
package com.jalmenia.briterio.live.customer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmenia.service.entity.bean.VideoInfo;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseActivity;
import com.jalmenia.briterio.live.customer.widget.MediaController;
import com.jalmenia.briterio.live.customer.widget.YTMediaController;
import com.jalmenia.briterio.util.YTTimeUtil;
import com.jalmenia.briterio.widget.YTVerticalProgressBar;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;

import app.callback.Callbacks;
import com.briterio.log.AnalyticsLogger;
import com.jalmenia.briterio.util.DensityUtil;
import com.jalmenia.briterio.util.LogUtil;
import com.jalmenia.briterio.util.ScreenUtils;

public class YTPlayerView extends PLVideoView implements View.OnClickListener {
    private static final String TAG = YTPlayerView.class.getSimpleName();
    private static final int MSG_HIDE_VOLUME = BaseActivity.nextRequestCode();
    private static final int MSG_HIDE_BRIGHTNESS = BaseActivity.nextRequestCode();
    private static final int MSG_CHECK_NEXT = BaseActivity.nextRequestCode();
    /**
     * Smallest drag distance in pixels before a move counts as a gesture; initView converts it
     * from 10 dp.
     */
    private int touchSlop;

    /**
     * These views are injected by ButterKnife.bind in initView, so they are null until that call
     * runs.
     */
    @BindView(R.id.player_controller)
    protected YTMediaController controller;
    @BindView(R.id.player_progress_volume)
    protected YTVerticalProgressBar progressVolume;
    @BindView(R.id.player_progress_brightness)
    protected YTVerticalProgressBar progressBrightness;
    @BindView(R.id.player_ll_volume)
    protected LinearLayout llVolume;
    @BindView(R.id.player_ll_brightness)
    protected LinearLayout llBrightness;
    @BindView(R.id.player_ll_header)
    protected LinearLayout llHeader;

    @BindView(R.id.player_iv_mask)
    protected ImageView ivMask;
    @BindView(R.id.player_iv_next)
    protected ImageView ivNext;
    @BindView(R.id.player_iv_volume)
    protected ImageView ivVolume;
    @BindView(R.id.player_iv_back)
    protected ImageView ivBack;
    @BindView(R.id.player_tv_next)
    protected TextView tvNext;
    @BindView(R.id.player_tv_title)
    protected TextView tvTitle;
    @BindView(R.id.player_loading)
    protected ProgressBar loading;
    @BindView(R.id.player_rl_progress)
    protected RelativeLayout rlProgress;
    @BindView(R.id.player_rl_next)
    protected RelativeLayout rlNext;

    @BindView(R.id.player_tv_progress)
    protected TextView tvProgress;
    @BindView(R.id.player_tv_duration)
    protected TextView tvDuration;
    @BindView(R.id.player_progress_bar)
    protected ProgressBar progress;


    private AudioManager audioManager;
    private ScaleGestureDetector scaleDetector;


    /**
     * Supplied by setIvCover and faded out by fadeOutCover when info code 10002 arrives.
     */
    private ImageView coverView;
    // represents the next video to play
    // null is the last one
    private VideoInfo nextVideo;
    private String videoId;
    private String videoUrl = null;
    private String videoTitle = null;

    /**
     * Set in onSizeChanged; the scale listener reads it to choose which pinch direction runs the
     * orientation callback.
     */
    private int orientation;
    private int viewWidth;
    private int viewHeight;

    private int screenWidth;
    private int screenHeight;

    /**
     * isSeeking and isAdjusting lock a drag to one mode: once seeking starts, vertical movement no
     * longer adjusts, and the reverse. ACTION_UP and ACTION_CANCEL reset all six flags together.
     */
    private boolean isTouching;
    private boolean isMoved;
    private boolean isSeeking;
    private boolean isAdjusting;
    private boolean isScaling;
    private boolean isZoomTriggered;
    /**
     * While true, drags are ignored and taps don't toggle the controller.
     */
    private boolean maskShown;

    private BaseActivity activity;

    /**
     * Zero means the start value has not been read yet. Each move then computes from the gesture's
     * start value instead of adding to the last step.
     */
    private int startVolume;
    private float startBrightness;
    private long startPosition;
    /**
     * -1 means no seek is pending. ACTION_UP only seeks when this is 0 or more.
     */
    private long seekTarget = -1;
    private int maxVolume;

    private float downX;
    private float downY;

    private AnalyticsLogger statsTracker;

    private View rootView;

    private Callbacks.IndexCallback statusCallback;
    private Callbacks.Completion completionCallback;
    private Callbacks.Action nextCallback;
    private Callbacks.Task orientationCallback;

    /**
     * MSG_CHECK_NEXT posts itself again after 1000 ms, so the loop runs until stopVideo,
     * cancelPendingUpdates or onDetachedFromWindow removes it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_HIDE_VOLUME) {
                llVolume.setVisibility(GONE);
            } else if (msg.what == MSG_HIDE_BRIGHTNESS) {
                llBrightness.setVisibility(GONE);
            } else if (msg.what == MSG_CHECK_NEXT) {
                updateNextHint();
                sendEmptyMessageDelayed(MSG_CHECK_NEXT, 1000);
            }
        }
    };

    private PLMediaPlayer.OnInfoListener infoListener = new PLMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
            LogUtil.info(TAG, "onInfo:" + what);
            // On 10002 the status callback gets 1, the spinner hides and the cover fades. 701
            // shows the spinner and 702 hides it again.
            if (what == 10002) {
                if (statusCallback != null) statusCallback.onIndex(1);
                setLoading(false);
                fadeOutCover();
            } else if (what == 701) {
                setLoading(true);
            } else if (what == 702) {
                if (statusCallback != null) statusCallback.onIndex(1);
                setLoading(false);
            } else if (what == 10002) {
                if (statusCallback != null) statusCallback.onIndex(1);
                setLoading(false);
            }
            // Any info event hides the mask, whatever its code.
            setMaskVisible(false);
            return false;
        }
    };

    private PLMediaPlayer.OnErrorListener errorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int error) {
            LogUtil.info(TAG, "onError:" + error);
            // -2002 reopens the same URL and reports status 0. Any other code reports status 2,
            // and returning true marks the error as handled by this listener.
            switch (error) {
                case -2002:
                    retryPlayback();

                    if (statusCallback != null) statusCallback.onIndex(0);
                    break;
                default:

                    if (statusCallback != null) statusCallback.onIndex(2);
                    break;
            }
            return true;
        }
    };

    private PLMediaPlayer.OnCompletionListener playerCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            // The mask appears only when no next video is set, but the completion callback runs in
            // both cases.
            if (nextVideo == null) {
                setMaskVisible(true);
            }
            if (completionCallback != null) completionCallback.onFinish();
        }
    };

    private PLMediaPlayer.OnBufferingUpdateListener bufferingListener = new PLMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int percent) {
            if (controller != null) controller.setBufferProgress(percent);
        }
    };

    private PLMediaPlayer.OnSeekCompleteListener seekCompleteListener = new PLMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(PLMediaPlayer plMediaPlayer) {
        }
    };

    private PLMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new PLMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height) {
        }
    };


    public YTPlayerView(Context context) {
        super(context);
        initView();
    }

    public YTPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;

        // The orientation comes from the new width against the screen width read in initView. With
        // a screen 1080 wide, a view 1080 wide gives portrait and one 1920 wide gives landscape.
        if (this.viewWidth <= screenWidth) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
        } else {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
        }
        if (controller != null) {
            controller.setOrientation(orientation);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing all three codes stops the repeating next-hint check and any pending panel hide
        // once the view leaves its window.
        handler.removeMessages(MSG_HIDE_VOLUME);
        handler.removeMessages(MSG_HIDE_BRIGHTNESS);
        handler.removeMessages(MSG_CHECK_NEXT);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching restarts the check loop only while playback is running; removing first keeps
        // a single message queued.
        if (isPlaying()) {
            handler.removeMessages(MSG_CHECK_NEXT);
            handler.sendEmptyMessage(MSG_CHECK_NEXT);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, so isScaling is already set when the switch
        // below decides between tap, drag and pinch.
        scaleDetector.onTouchEvent(event);

        int action = event.getAction();
        int pointers = event.getPointerCount();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                isTouching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A touch that neither moved past touchSlop nor pinched counts as a tap.
                if (!isMoved && !isScaling) {
                    toggleControls();
                }
                // A counter is recorded for whichever panel was showing, then both panels are
                // hidden.
                if (isAdjusting) {
                    if (llVolume.getVisibility() == VISIBLE)
                        statsTracker.recordCounter("player_volume", statsTracker.singleLabel("videoId", videoId));
                    if (llBrightness.getVisibility() == VISIBLE)
                        statsTracker.recordCounter("player_light", statsTracker.singleLabel("videoId", videoId));
                    llVolume.setVisibility(GONE);
                    llBrightness.setVisibility(GONE);
                }
                // The seek happens only on release; during the drag only the progress panel
                // changes.
                if (seekTarget >= 0) {
                    seekTo(seekTarget);
                    rlProgress.setVisibility(GONE);
                    statsTracker.recordCounter("player_jump", statsTracker.singleLabel("videoId", videoId));
                }
                isTouching = isMoved = isSeeking = isAdjusting = isScaling = isZoomTriggered = false;
                startVolume = 0;
                startBrightness = 0;
                startPosition = 0;
                seekTarget = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are ignored while the mask shows, with more than one finger, or during a
                // pinch.
                if (maskShown || pointers > 1 || isScaling) break;
                float dx = event.getRawX() - downX;
                // dy is inverted so that dragging up gives a positive value, which raises volume
                // or brightness.
                float dy = downY - event.getRawY();
                if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    isMoved = true;
                    // A mostly vertical drag adjusts, and the side comes from where the finger
                    // went down: right half for volume, left half for brightness. A touch exactly
                    // on the centre line does neither. Dividing by viewHeight makes a drag over
                    // the full height equal to 1.0.
                    if (Math.abs(dx) < Math.abs(dy)) {
                        if (!isSeeking) {
                            isAdjusting = true;
                            if (downX > viewWidth / 2f) {
                                adjustVolume(dy / viewHeight);
                            } else if (downX < viewWidth / 2f) {
                                adjustBrightness(dy / viewHeight);
                            }
                        }
                    } else if (!isAdjusting) {
                        isSeeking = true;
                        seekByGesture(dx / viewWidth);
                    }
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.debug(TAG, "onKeyDown:" + keyCode);
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Each press moves by a tenth of the range from the current stream volume, because
                // startVolume is cleared afterwards. With maxVolume 15 that is (int) 1.5 = 1 step.
                // The hide is rescheduled, so the panel goes 2 s after the last press.
                handler.removeMessages(MSG_HIDE_VOLUME);
                adjustVolume(0.1f);
                startVolume = 0;
                handler.sendEmptyMessageDelayed(MSG_HIDE_VOLUME, 2000);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                handler.removeMessages(MSG_HIDE_VOLUME);
                adjustVolume(-0.1f);
                startVolume = 0;
                handler.sendEmptyMessageDelayed(MSG_HIDE_VOLUME, 2000);
                break;
            case KeyEvent.KEYCODE_BRIGHTNESS_DOWN:
                handler.removeMessages(MSG_HIDE_BRIGHTNESS);
                // Clearing startBrightness makes the next press read the window brightness again,
                // so each press adds or removes 0.1.
                adjustBrightness(-0.1f);
                startBrightness = 0;
                handler.sendEmptyMessageDelayed(MSG_HIDE_BRIGHTNESS, 2000);
                break;
            case KeyEvent.KEYCODE_BRIGHTNESS_UP:
                handler.removeMessages(MSG_HIDE_BRIGHTNESS);
                adjustBrightness(0.1f);
                startBrightness = 0;
                handler.sendEmptyMessageDelayed(MSG_HIDE_BRIGHTNESS, 2000);
                break;
            default:
                // Other keys go to the superclass, and its result is returned.
                handled = super.onKeyDown(keyCode, event);
                break;
        }

        return handled;
    }

    /**
     * ButterKnife binds the screen, back and next buttons here. The screen and back buttons run
     * the orientation callback.
     */
    @OnClick({R.id.mc_iv_screen, R.id.player_iv_back, R.id.player_iv_next})
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.mc_iv_screen) {
            if (orientationCallback != null) orientationCallback.execute();
        } else if (view.getId() == R.id.player_iv_back) {
            if (orientationCallback != null) orientationCallback.execute();
        } else if (view.getId() == R.id.player_iv_next) {
            onNextClicked();
        }
    }

    private void initView() {
        // The maximum volume and the screen size are read once here, so onSizeChanged always
        // compares against the size at construction.
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        statsTracker = AnalyticsLogger.getInstance();
        screenHeight = ScreenUtils.getScreenHeight(getContext());
        screenWidth = ScreenUtils.getScreenWidth(getContext());

        touchSlop = DensityUtil.dp2px(getContext(), 10);

        // Inflating with this view as root attaches the layout as its children; binding must come
        // before the controller calls below.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_live_player, this);
        ButterKnife.bind(this, rootView);

        // The controller gets this view as its player and the header to show and hide along with
        // it.
        controller.setMediaPlayer(this);
        controller.setHeader(llHeader);
        controller.setListener(this);
        setBackgroundResource(R.color.yt_color_black);

        // a pinch switches between portrait and landscape
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                isScaling = true;
                // isZoomTriggered keeps one pinch from running the callback twice and is cleared
                // on release. Portrait needs the fingers spread past 1.2; landscape needs them
                // pinched below 0.8.
                if (!isZoomTriggered) {
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (scaleGestureDetector.getScaleFactor() > 1.2f && orientationCallback != null) {
                            isZoomTriggered = true;
                            orientationCallback.execute();
                        }
                    } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (scaleGestureDetector.getScaleFactor() < 0.8f && orientationCallback != null) {
                            isZoomTriggered = true;
                            orientationCallback.execute();
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so getScaleFactor keeps measuring
                // against the span when the pinch began rather than against the previous event.
                return false;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
                // Returning true lets the detector go on to call onScale.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
            }
        });
    }

    public void setVideo(String videoId, String url, String title, int isLive) {
        this.videoId = videoId;
        this.videoUrl = url;
        this.videoTitle = title;

        // Timeouts are in milliseconds, so both are 15 s. live-streaming takes isLive directly, so
        // callers pass 0 or 1, and delay-optimization is set only for 1.
        AVOptions options = new AVOptions();
        // the unit of timeout is ms
        options.setInteger("mediacodec", 2);
        options.setInteger("timeout", 15 * 1000);
        options.setInteger("get-av-frame-timeout", 15 * 1000);
        // Some optimization with buffering mechanism when be set to 1
        options.setInteger("live-streaming", isLive);
        if (isLive == 1) {
            options.setInteger("delay-optimization", 1);
        }
        // With start-on-prepared at 0, this method only opens the path, and playback starts
        // through the start call in playVideo.
        options.setInteger("start-on-prepared", 0);

        // The listeners are attached before setVideoPath so that events from opening the path
        // reach them.
        setAVOptions(options);
        setOnInfoListener(infoListener);
        setOnVideoSizeChangedListener(videoSizeListener);
        setOnBufferingUpdateListener(bufferingListener);
        setOnCompletionListener(playerCompletionListener);
        setOnSeekCompleteListener(seekCompleteListener);
        setOnErrorListener(errorListener);

        setVideoPath(videoUrl);
        tvTitle.setText(videoTitle);
    }

    public void cancelPendingUpdates() {
        // Passing null removes every pending message, including the next-hint loop and any pending
        // panel hides.
        handler.removeCallbacksAndMessages(null);
        if (controller != null) controller.hide();
    }

    public void setIvCover(ImageView ivCover) {
        coverView = ivCover;
    }

    public void setNextVideo(VideoInfo videoInfo) {
        nextVideo = videoInfo;
        // A null video clears the label, and the hint stays hidden because updateNextHint needs a
        // next video.
        if (nextVideo != null) {
            tvNext.setText(nextVideo.getVideoName());
        } else {
            tvNext.setText("");
        }
    }

    public void setStatusListener(Callbacks.IndexCallback statusListener) {
        statusCallback = statusListener;
    }

    public void setCompletionListener(Callbacks.Completion completionListener) {
        completionCallback = completionListener;
    }

    public void setNextListener(Callbacks.Action nextListener) {
        nextCallback = nextListener;
    }

    public void setOrientationListener(Callbacks.Task orientationListener) {
        orientationCallback = orientationListener;
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Unlike resumeVideo, this also hides the next hint and records a start counter instead of a
     * resume counter.
     */
    public void playVideo() {
        start();
        setKeepScreenOn(true);
        setMaskVisible(false);
        rlNext.setVisibility(GONE);
        handler.removeMessages(MSG_CHECK_NEXT);
        handler.sendEmptyMessage(MSG_CHECK_NEXT);
        statsTracker.recordCounter("player_start", statsTracker.singleLabel("videoId", videoId));
    }

    public void resumeVideo() {
        start();
        setKeepScreenOn(true);
        setMaskVisible(false);
        handler.removeMessages(MSG_CHECK_NEXT);
        handler.sendEmptyMessage(MSG_CHECK_NEXT);
        statsTracker.recordCounter("player_resume", statsTracker.singleLabel("videoId", videoId));
    }

    public void pauseVideo() {
        pause();
        setKeepScreenOn(false);
        // The check loop keeps running while paused, but updateNextHint changes nothing while the
        // player is not playing.
        handler.removeMessages(MSG_CHECK_NEXT);
        handler.sendEmptyMessage(MSG_CHECK_NEXT);
        statsTracker.recordCounter("player_pause", statsTracker.singleLabel("videoId", videoId));
    }

    public void stopVideo() {
        // Only stopping ends the check loop; pausing keeps it alive.
        stopPlayback();
        setKeepScreenOn(false);
        rlNext.setVisibility(GONE);
        handler.removeMessages(MSG_CHECK_NEXT);
        statsTracker.recordCounter("player_stop", statsTracker.singleLabel("videoId", videoId));
    }

    /**
     * Runs the next callback without touching the mask, whereas a tap on the next button in
     * onNextClicked hides it first.
     */
    public void notifyNext() {
        if (nextCallback != null) nextCallback.run();
    }

    public boolean isMaskShown() {
        return maskShown;
    }

    public void setMediaControllerAnchor(MediaController mc) {
        mc.setMediaPlayer(this);
    }

    private void retryPlayback() {
        // The stored URL is reopened and started at once, with the screen kept on and the mask
        // hidden.
        setVideoPath(videoUrl);
        start();
        setKeepScreenOn(true);
        setMaskVisible(false);
    }

    private void onNextClicked() {
        setMaskVisible(false);
        if (nextCallback != null) nextCallback.run();
    }

    private void toggleControls() {
        // Tapping does nothing while the mask shows, because completion already forced the
        // controller to show.
        if (!maskShown && controller != null) {
            if (controller.isShowing()) controller.hide();
            else controller.show();
        }
    }

    private void setLoading(boolean loading) {
        if (loading) this.loading.setVisibility(VISIBLE);
        else this.loading.setVisibility(GONE);
    }

    private void setMaskVisible(boolean visible) {
        // The flag is set first so that touch handling sees the mask state even before the views
        // update.
        maskShown = visible;
        if (visible) {
            ivMask.setVisibility(VISIBLE);
            if (controller != null) controller.show(0);
        } else {
            ivMask.setVisibility(GONE);
        }
    }

    private void updateNextHint() {
        // Visibility changes only while playing, outside a drag and with a next video. With a
        // duration of 120000 ms, position 115000 shows the hint and 114999 hides it.
        if (isPlaying() && !isMoved && nextVideo != null) {
            long cur = getCurrentPosition();
            if (cur >= getDuration() - 5000) {
                rlNext.setVisibility(VISIBLE);
            } else {
                rlNext.setVisibility(GONE);
            }
        }
    }

    private void seekByGesture(float percent) {
        // A drag across the full width moves 90 s. Starting at 30000 ms, a drag over half the
        // width gives 30000 + 45000 = 75000, which is then clamped between 0 and the duration.
        if (startPosition <= 0) startPosition = getCurrentPosition();
        seekTarget = (long) (startPosition + 90 * 1000 * percent);
        if (seekTarget > getDuration()) seekTarget = getDuration();
        if (seekTarget < 0) seekTarget = 0;

        if (controller.isShowing()) controller.hide();
        rlNext.setVisibility(GONE);
        rlProgress.setVisibility(VISIBLE);
        tvProgress.setText(YTTimeUtil.formatDuration(seekTarget));
        tvDuration.setText(YTTimeUtil.formatDuration(getDuration()));
        // The bar works in whole seconds, so a duration of 125400 ms gives a maximum of 125.
        progress.setMax((int) (getDuration() / 1000));
        progress.setProgress((int) (seekTarget / 1000));
    }

    private void adjustVolume(float percent) {
        // With maxVolume 15 and startVolume 6, a drag of 0.4 gives (int) 6.0 + 6 = 12. Results are
        // clamped between 0 and maxVolume, and 0 switches the icon to mute.
        if (startVolume <= 0) startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int vol = (int) (maxVolume * percent) + startVolume;
        if (vol > maxVolume) vol = maxVolume;
        else if (vol < 0) vol = 0;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
        if (controller != null && controller.isShowing()) controller.hide();
        llVolume.setVisibility(VISIBLE);

        progressVolume.setMax(maxVolume);
        progressVolume.setProgress(vol);

        if (vol <= 0) {
            ivVolume.setImageResource(R.drawable.ic_mute);
        } else {
            ivVolume.setImageResource(R.drawable.ic_volume);
        }
    }

    private void adjustBrightness(float percent) {
        // Nothing happens until setActivity has supplied the window to change.
        if (activity != null) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // A window brightness of zero or below means no value is set for the window.
            if (startBrightness <= 0) startBrightness = lp.screenBrightness;
            // fall back to the system brightness when the window has none set
            if (startBrightness <= 0) {
                try {
                    // The system setting runs from 0 to 255 and is scaled to 0 to 1. If the
                    // setting is missing, startBrightness stays at zero or below and the clamp
                    // below bounds the result.
                    startBrightness = android.provider.Settings.System.getInt(activity.getContentResolver(),
                            android.provider.Settings.System.SCREEN_BRIGHTNESS) / 255f;
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
            }

            // Starting at 0.5, a drag of 0.3 gives 0.8 and a panel value of 80. The floor of 0.01
            // keeps the screen from going fully dark.
            lp.screenBrightness = startBrightness + percent;
            if (lp.screenBrightness > 1.0f) {
                lp.screenBrightness = 1.0f;
            } else if (lp.screenBrightness < 0.01f) {
                lp.screenBrightness = 0.01f;
            }
            activity.getWindow().setAttributes(lp);
            if (controller != null && controller.isShowing()) controller.hide();
            llBrightness.setVisibility(VISIBLE);

            progressBrightness.setMax(100);
            progressBrightness.setProgress((int) (lp.screenBrightness * 100));
        }
    }

    private void fadeOutCover() {
        if (coverView != null && coverView.getVisibility() == VISIBLE) {
            // The cover fades from opaque to clear over 1000 ms.
            Animator hide = ObjectAnimator.ofFloat(coverView, View.ALPHA, 1f, 0f);
            hide.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // At the end the cover is hidden, made opaque again and set to black, so that
                    // showing it later starts from a solid black image.
                    coverView.setVisibility(GONE);
                    coverView.setAlpha(1f);
                    coverView.setImageResource(R.color.yt_color_black);
                }
            });
            hide.setDuration(1000).start();
        }
    }
}
