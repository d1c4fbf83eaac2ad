/*
 * Extends PLVideoView with its own overlays: controls, loading spinner, error panel, end mask, and
 * volume, brightness and seek panels. Player events arrive through the listeners registered in
 * initView. These listeners switch the overlays and pass integer status codes to the host's
 * PlayerCallbacks listeners. A handler loop started by startPlayback ticks once a second to
 * refresh the bottom progress bar, the next-video hint and a loading timeout. pausePlayback or
 * detaching stops it. Touches become taps, vertical swipes for volume (right half) or brightness
 * (left half), horizontal swipes for seeking, and pinches for orientation changes; setType decides
 * which of these a player instance allows.
 */
package com.jalmenia.briterio.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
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
import com.jalmenia.briterio.util.DensityUtil;
import com.jalmenia.briterio.util.LogUtil;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.ScreenUtils;
import com.jalmenia.briterio.application.BaseActivity;
import com.jalmenia.briterio.player.widget.YTMediaController;
import com.jalmenia.briterio.util.YTTimeUtil;
import com.jalmenia.briterio.widget.YTVerticalProgressBar;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;
import com.briterio.log.EventLogger;

public class YTPlayerView extends PLVideoView implements View.OnClickListener {

    /**
     * Handler message codes, all obtained from BaseActivity.generateId and matched by value in
     * handleMessage.
     */
    private static final int MSG_HIDE_VOLUME = BaseActivity.generateId();
    private static final int MSG_HIDE_BRIGHTNESS = BaseActivity.generateId();
    private static final int MSG_UPDATE_PROGRESS = BaseActivity.generateId();

    // view objects
    @BindView(R.id.player_controller)
    protected YTMediaController controller;
    @BindView(R.id.player_loading)
    protected ProgressBar loading;
    @BindView(R.id.player_progress_bottom)
    protected ProgressBar progressBottom;
    @BindView(R.id.player_iv_volume)
    protected ImageView ivVolume;
    @BindView(R.id.player_tv_title)
    protected TextView tvTitle;
    @BindView(R.id.player_tv_topic)
    protected TextView tvTopic;
    @BindView(R.id.player_ll_header)
    protected LinearLayout llHeader;
    @BindView(R.id.player_ll_topic)
    protected LinearLayout llTopic;
    @BindView(R.id.player_iv_mask)
    protected ImageView ivMask;
    @BindView(R.id.player_iv_back)
    protected ImageView ivBack;
    @BindView(R.id.player_iv_subscribe)
    protected ImageView ivSubscribe;
    @BindView(R.id.video_tv_report)
    protected TextView tvReport;
    @BindView(R.id.video_tv_retry)
    protected TextView tvRetry;
    @BindView(R.id.video_tv_tips)
    protected TextView tvTips;
    @BindView(R.id.video_ll_error)
    protected LinearLayout llError;
    @BindView(R.id.player_ll_volume)
    protected LinearLayout llVolume;
    @BindView(R.id.player_progress_volume)
    protected YTVerticalProgressBar progressVolume;
    @BindView(R.id.player_ll_brightness)
    protected LinearLayout llBrightness;
    @BindView(R.id.player_progress_brightness)
    protected YTVerticalProgressBar progressBrightness;
    @BindView(R.id.player_rl_progress)
    protected RelativeLayout rlProgress;
    @BindView(R.id.player_progress_bar)
    protected ProgressBar progress;
    @BindView(R.id.player_tv_progress)
    protected TextView tvProgress;
    @BindView(R.id.player_tv_duration)
    protected TextView tvDuration;
    @BindView(R.id.player_rl_next)
    protected RelativeLayout rlNext;
    @BindView(R.id.player_tv_next)
    protected TextView tvNext;
    @BindView(R.id.player_iv_next)
    protected ImageView ivNext;

    // callback interfaces
    private PlayerCallbacks.StatusListener statusListener;
    private PlayerCallbacks.CompletionListener completionListener;
    private PlayerCallbacks.SeekListener seekListener;
    private PlayerCallbacks.NextListener nextListener;
    private PlayerCallbacks.OrientationListener orientationListener;
    private PlayerCallbacks.ErrorClickListener errorClickListener;

    // view variables
    private View rootView; // root view of this widget
    private ImageView ivCover; // cover image
    /**
     * Recomputed on every onSizeChanged by comparing the view width with screenWidth.
     */
    private int orientation; // 1 portrait, 2 landscape
    private int viewWidth; // view width and height
    private int viewHeight; // view width and height
    /**
     * Read once in initView and not refreshed afterwards.
     */
    private int screenWidth; // screen width
    private int screenHeight; // screen height
    /**
     * 10dp converted to pixels; a move must exceed this on either axis, measured from the down
     * point, before it counts as a swipe.
     */
    private int touchSlop; // to trigger horizontal and vertical movement
    private int whiteColor;

    // touch status
    private float downX; // action down position x
    private float downY; // action down position y
    private boolean touchDown; // whether touched
    private boolean touchMoved; // whether moved
    /**
     * These two flags lock a gesture to the first axis that passed the slop, so a drag that starts
     * as a seek never turns into a volume change; ACTION_UP clears both.
     */
    private boolean horizontalScroll; // scrolled horizontally
    private boolean verticalScroll; // scrolled vertically
    /**
     * Set by onScale and kept until ACTION_UP, so a pinch suppresses both the tap toggle and any
     * swipe for the rest of that gesture.
     */
    private boolean scaling; // scale for video orientation change
    private boolean scaleTriggered; // scale only once for a touch event

    /**
     * While true, ACTION_MOVE ignores swipes, so the finished video cannot be seeked by dragging
     * over the mask.
     */
    private boolean maskShown; // video ending mask shown

    private EventLogger logger;
    private String videoId;
    /**
     * Captured by the setVideoPath override so retryPlayback can reload the same source.
     */
    private String videoPath = null; // video path used on retry
    private String extraText = null;
    private int playerType = 1; // player type
    private long seekTarget = -1; // seek position chosen by swipe, -1 when none
    /**
     * Counts one-second handler ticks while isLoading is true; info codes 3, 10002 and 702 reset
     * it to 0.
     */
    private int loadingSeconds;
    private boolean isLoading;

    // controller flags
    private boolean muted = true;
    /**
     * tapEnabled gates all touch handling in onTouchEvent, while swipeEnabled only gates
     * ACTION_MOVE, so a player with tap but no swipe still toggles the controller and reacts to
     * pinches.
     */
    private boolean tapEnabled = true;
    private boolean swipeEnabled = true;


    // media event listeners
    private PLMediaPlayer.OnInfoListener infoListener = new PLMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
            LogUtil.info("YTPlayerView", "onInfo:" + what);
            // Code 701 enters the loading state: the error panel hides, the spinner shows and
            // listeners receive status 0 until a later code clears isLoading.
            if (what == 701) {
                isLoading = true;
                showError(false);
                showLoading(true);
                if (statusListener != null) {
                    statusListener.onStatusChanged(null, 0);
                }
            } else if (what == 3 || what == 10002) {
                isLoading = false;
                loadingSeconds = 0;
                showError(false);
                showLoading(false);
                if (what == 3) {
                    fadeOutCover();
                }
                if (statusListener != null) {
                    statusListener.onStatusChanged(null, 1);
                }
            } else if (what == 702) {
                isLoading = false;
                loadingSeconds = 0;
                showError(false);
                showLoading(false);
                if (statusListener != null) {
                    statusListener.onStatusChanged(null, 1);
                }
            }
            // Every info event, whatever its code, hides the end mask, so a resumed or restarted
            // stream removes it.
            setMaskShown(false);
            return false;
        }
    };

    private PLMediaPlayer.OnErrorListener errorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
            LogUtil.info("YTPlayerView", "onError:" + errorCode);
            // Code -2002 reloads the stored path and reports status 0; any other code shows the
            // error panel and reports status 2.
            switch (errorCode) {
                case -2002:
                    retryPlayback();
                    if (statusListener != null) {
                        statusListener.onStatusChanged(null, 0);
                    }
                    break;
                default:
                    showError(true);
                    if (statusListener != null) {
                        statusListener.onStatusChanged(null, 2);
                    }
                    break;
            }
            return true;
        }
    };

    private PLMediaPlayer.OnCompletionListener playerCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            LogUtil.info("YTPlayerView", "onCompletion");
            // The end mask appears only when no next video is set; with one set, completion just
            // reaches the listener.
            if (nextVideo == null) {
                setMaskShown(true);
            }
            if (completionListener != null) {
                completionListener.onCompletion(null);
            }
        }
    };

    private PLMediaPlayer.OnBufferingUpdateListener bufferingListener = new PLMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int value) {
            if (controller != null) {
                controller.setBufferProgress(value);
            }
        }
    };

    private PLMediaPlayer.OnSeekCompleteListener seekCompleteListener = new PLMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(PLMediaPlayer plMediaPlayer) {
            if (seekListener != null) {
                seekListener.onSeekComplete(null);
            }
            // Logged after every completed seek, including the one a swipe performs on release.
            logger.logEvent("player_jump", logger.buildParams("videoId", videoId));
        }
    };

    private PLMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new PLMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height, int sar_num, int sar_den) {
        }
    };

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_HIDE_VOLUME) {
                llVolume.setVisibility(GONE);
            } else if (msg.what == MSG_HIDE_BRIGHTNESS) {
                llBrightness.setVisibility(GONE);
            } else if (msg.what == MSG_UPDATE_PROGRESS) {
                updateProgress();
                checkLoadingTimeout();
                // Rescheduling itself keeps a once-per-second loop alive until
                // removeMessages(MSG_UPDATE_PROGRESS) in pausePlayback or onDetachedFromWindow;
                // the 30-tick loading timeout depends on this one-second period.
                sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000);
            }
        }
    };

    // controller and methods
    private AudioManager audioManager; // audio manager
    private int maxVolume; // max volume
    /**
     * The start values are captured on the first adjustment of a gesture or key press; 0 means not
     * yet captured, so the next adjustment re-reads the current level.
     */
    private int startVolume; // starting volume
    private float startBrightness; // starting brightness
    private long startPosition;
    private ScaleGestureDetector scaleDetector;
    private Activity activity;
    private VideoInfo nextVideo;

    public YTPlayerView(Context context, AttributeSet attr) {
        super(context, attr);
        initView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        this.viewWidth = w;
        this.viewHeight = h;

        // Example: with a 1080-pixel screen width, a 1080-wide view is portrait (1) and a
        // 1920-wide fullscreen view is landscape (2).
        if (viewWidth <= screenWidth) {
            orientation = 1;
            logger.logEvent("player_portrait", logger.buildParams("videoId", videoId));
        } else {
            orientation = 2;
            logger.logEvent("player_landscape", logger.buildParams("videoId", videoId));
        }
        // Type 2 is skipped because setType already fixed its controller to landscape.
        if (controller != null && playerType != 2) {
            controller.setOrientation(orientation);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing every pending message stops the progress loop and any delayed panel hide once
        // the view leaves the window.
        handler.removeMessages(MSG_HIDE_VOLUME);
        handler.removeMessages(MSG_HIDE_BRIGHTNESS);
        handler.removeMessages(MSG_UPDATE_PROGRESS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The loop restarts only if playback is running; removing first keeps a single
        // self-rescheduling chain instead of two ticking in parallel.
        if (isPlaying()) {
            handler.removeMessages(MSG_UPDATE_PROGRESS);
            handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = false;
        if (tapEnabled) {
            // The scale detector sees every event before the switch so onScale can set scaling
            // before the move and up handling read it.
            scaleDetector.onTouchEvent(event);

            int action = event.getAction();
            int pointers = event.getPointerCount();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are stored (truncated to whole pixels) and later
                    // moves are measured against the same raw frame.
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                    touchDown = true;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A touch counts as a tap only if it never passed the slop and never pinched.
                    if (!touchMoved && !scaling) {
                        toggleController();
                    }
                    if (verticalScroll) {
                        if (llVolume.getVisibility() == VISIBLE) {
                            logger.logEvent("player_volume", logger.buildParams("videoId", videoId));
                        }
                        if (llBrightness.getVisibility() == VISIBLE) {
                            logger.logEvent("player_light", logger.buildParams("videoId", videoId));
                        }
                        llVolume.setVisibility(GONE);
                        llBrightness.setVisibility(GONE);
                    }
                    // The seek happens only on release; during the move seekBySwipe only updates
                    // the preview panel.
                    if (seekTarget >= 0) {
                        seekTo(seekTarget);
                        rlProgress.setVisibility(GONE);
                    }
                    // Every per-gesture field is reset here, and the start values are zeroed so
                    // the next gesture captures fresh levels.
                    touchDown = false;
                    touchMoved = false;
                    horizontalScroll = false;
                    verticalScroll = false;
                    scaling = false;
                    scaleTriggered = false;
                    startVolume = 0;
                    startBrightness = 0;
                    startPosition = 0;
                    seekTarget = -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Returns false, leaving the move event unconsumed when swiping is disabled.
                    if (!swipeEnabled) {
                        return ret;
                    }
                    // Multi-finger moves, pinches and the end mask all stop swipe handling.
                    if (maskShown || pointers > 1 || scaling) {
                        break;
                    }

                    float dx = event.getRawX() - downX;
                    // dy is inverted so an upward drag is positive, raising volume or brightness.
                    float dy = downY - event.getRawY();
                    if (!(Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                        break;
                    }
                    touchMoved = true;

                    // The larger axis wins, but only if the other axis has not already locked the
                    // gesture.
                    if (Math.abs(dx) < Math.abs(dy)) {
                        if (horizontalScroll) {
                        } else {
                            verticalScroll = true;
                            // A touch exactly on the centre line changes neither. Example:
                            // viewHeight 600 and a 150-pixel upward drag give 0.25, adding a
                            // quarter of maxVolume to startVolume.
                            if (downX > viewWidth / 2f) { // adjust volume when moved vertical on right side
                                adjustVolume(dy / viewHeight);
                            } else if (downX < viewWidth / 2f) { // adjust brightness when moved vertical on left side
                                adjustBrightness(dy / viewHeight);
                            }
                        }
                    } else {
                        if (verticalScroll) {
                        } else {
                            horizontalScroll = true;
                            // The fraction of view width dragged drives seekBySwipe; a drag across
                            // the full width moves 90 seconds.
                            seekBySwipe(dx / viewWidth);
                        }
                    }
                    break;
            }
            // With tap enabled, every event is reported as consumed, including moves that were
            // ignored.
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        LogUtil.debug("YTPlayerView", "onKeyDown:" + keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                handler.removeMessages(MSG_HIDE_VOLUME);
                adjustVolume(0.1f);
                // Zeroing startVolume makes the next press re-read the stream volume, so each
                // press steps from the current level. Example: maxVolume 15 gives (int)(15 × 0.1)
                // = 1 step per press.
                startVolume = 0;
                // Removing the pending hide first restarts the 2-second delay on each press, so
                // the panel stays up while keys repeat.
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
                adjustBrightness(-0.1f);
                // Same re-read rule as the volume keys, here for window brightness.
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
                // Keys other than volume and brightness keep the superclass behaviour and return
                // value.
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    @Override
    @OnClick({R.id.player_iv_back, R.id.player_iv_next, R.id.video_tv_report, R.id.video_tv_retry})
    public void onClick(View v) {
        // This id is not in the @OnClick list; this view is handed to controller.setListener in
        // initView.
        if (v.getId() == R.id.mc_iv_screen) { // toggle orientation
            if (orientationListener != null) {
                // The screen toggle, the back button and a pinch all send the same call with zero
                // arguments; the listener decides the new orientation.
                orientationListener.onOrientationChange(null, 0, 0);
            }
        } else if (v.getId() == R.id.player_iv_back) { // clicked back, exit from fullscreen
            if (orientationListener != null) {
                orientationListener.onOrientationChange(null, 0, 0);
            }
        } else if (v.getId() == R.id.player_iv_next) { // clicked next, go to next video
            onNextClicked();
        } else if (v.getId() == R.id.video_tv_report) { // clicked report
            if (errorClickListener != null) {
                errorClickListener.onReportClick((TextView) v, null);
            }
        } else if (v.getId() == R.id.video_tv_retry) { // clicked retry
            if (errorClickListener != null) {
                errorClickListener.onRetryClick((TextView) v, null);
            }
        }
    }

    /**
     * Initialize view
     */
    private void initView() {
        // init audio manager
        audioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        logger = EventLogger.getInstance();

        // get screen metrics
        screenHeight = ScreenUtils.getScreenHeight(getContext());
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        touchSlop = DensityUtil.dp2px(getContext(), 10.0f);
        whiteColor = getResources().getColor(R.color.yt_color_white);

        // inflate view
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_live_player, this);
        // inject fields
        ButterKnife.bind(this, rootView);
        // The controller calls come after ButterKnife.bind because the bound fields are null until
        // then.
        controller.setMediaPlayer(this);
        controller.setHeader(llHeader);
        controller.setListener(this);

        setBackgroundResource(R.color.yt_color_black);

        // init scale detector
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Set on every scale callback, even after the orientation change already fired.
                scaling = true;
                if (scaleTriggered) {
                } else {
                    if (orientation == 1) { // scale up from portrait to landscape orientation
                        if (detector.getScaleFactor() > 1.2f) {
                            if (orientationListener != null) {
                                // scaleTriggered is set only when a listener exists, so one pinch
                                // causes at most one orientation change.
                                scaleTriggered = true;
                                orientationListener.onOrientationChange(null, 0, 0);
                            }
                        }
                    } else if (orientation == 2) { // scale down to portrait orientation
                        if (detector.getScaleFactor() < 0.8f) {
                            if (orientationListener != null) {
                                scaleTriggered = true;
                                orientationListener.onOrientationChange(null, 0, 0);
                            }
                        }
                    }
                }
                // Returning false makes the detector keep accumulating from the gesture start, so
                // 1.2 means the fingers spread 20% over the whole pinch, not between two events.
                return false;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning true is required for the detector to deliver onScale for this gesture.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        });

        // The handlers are registered on the underlying PLVideoView, which calls them for player
        // events.
        setOnInfoListener(infoListener);
        setOnVideoSizeChangedListener(videoSizeListener);
        setOnBufferingUpdateListener(bufferingListener);
        setOnCompletionListener(playerCompletionListener);
        setOnSeekCompleteListener(seekCompleteListener);
        setOnErrorListener(errorListener);
    }

    /**
     * @return controller
     */
    public YTMediaController getController() {
        return controller;
    }

    /**
     * @return video player type
     */
    public int getType() {
        return playerType;
    }

    /**
     * @param type video player type
     */
    public void setType(int type) {
        this.playerType = type;
        // Every type unmutes the player; the types differ in touch gates and controller setup, and
        // other methods also check playerType (3 hides error, loading and mask; 5 hides the mask;
        // only 1 and 2 show the bottom bar).
        switch (playerType) {
            case 1:
                setMute(false);
                tapEnabled = true;
                swipeEnabled = true;
                if (controller != null) {
                    controller.setType(type);
                }
                break;
            // Type 2 fixes the controller to landscape, which is why onSizeChanged leaves its
            // orientation alone.
            case 2:
                setMute(false);
                tapEnabled = true;
                swipeEnabled = true;
                if (controller != null) {
                    controller.setType(type);
                    controller.setOrientation(2);
                }
                break;
            // Type 3 turns off all touch handling and detaches the header from the controller.
            case 3:
                setMute(false);
                tapEnabled = false;
                swipeEnabled = false;
                if (controller != null) {
                    controller.setType(type);
                    controller.setHeader(null);
                }
                break;
            // Types 4 and 5 allow taps and pinches but not swipes.
            case 4:
                setMute(false);
                tapEnabled = true;
                swipeEnabled = false;
                if (controller != null) {
                    controller.setType(type);
                    controller.setHeader(null);
                }
                break;
            case 5:
                setMute(false);
                tapEnabled = true;
                swipeEnabled = false;
                if (controller != null) {
                    controller.setType(type);
                    controller.setHeader(null);
                }
                break;
        }
    }

    /**
     * Set muted
     */
    public void setMute(boolean mute) {
        this.muted = mute;
        if (mute) {
            // This changes the player's own output volume; adjustVolume changes the system music
            // stream instead.
            setVolume(0, 0);
        } else {
            setVolume(1.0f, 1.0f);
        }
    }

    public void setEnableTap(boolean enableTap) {
        this.tapEnabled = enableTap;
    }

    public void setEnableSwipe(boolean enableSwipe) {
        this.swipeEnabled = enableSwipe;
    }

    /**
     * Set is looping playback
     */
    public void setIsLooping(boolean isLooping) {
        setLooping(isLooping);
    }

    public void setLike(boolean isLike) {
        if (controller != null) {
            controller.setLiked(isLike);
        }
    }

    /**
     * The cover view is optional; every use checks it for null.
     */
    public void setIvCover(ImageView ivCover) {
        this.ivCover = ivCover;
    }

    public void setNextVideo(VideoInfo videoInfo) {
        this.nextVideo = videoInfo;
        if (nextVideo != null) {
            tvNext.setText(nextVideo.getVideoName());
        } else {
            // A null next video clears the label and, in updateProgress, stops the next hint from
            // being refreshed.
            tvNext.setText("");
        }
    }

    public void setStatusListener(PlayerCallbacks.StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setCompletionListener(PlayerCallbacks.CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void setSeekListener(PlayerCallbacks.SeekListener seekListener) {
        this.seekListener = seekListener;
    }

    public void setNextListener(PlayerCallbacks.NextListener nextListener) {
        this.nextListener = nextListener;
    }

    public void setOrientationListener(PlayerCallbacks.OrientationListener orientationListener) {
        this.orientationListener = orientationListener;
    }

    public void setErrorClickListener(PlayerCallbacks.ErrorClickListener listener) {
        errorClickListener = listener;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // The listener goes to the back button, the subscribe button and the controller, replacing
        // the controller listener set in initView; the view itself gets no click listener.
        ivBack.setOnClickListener(listener);
        ivSubscribe.setOnClickListener(listener);
        controller.setListener(listener);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void startPlayback() {
        start();
        setKeepScreenOn(true);
        setMaskShown(false);
        // Removing first keeps a single progress loop when playback is started repeatedly.
        handler.removeMessages(MSG_UPDATE_PROGRESS);
        handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        logger.logEvent("player_start", logger.buildParams("videoId", videoId));
    }

    public void pausePlayback() {
        pause();
        setKeepScreenOn(false);
        // The bottom bar is hidden because the loop that refreshes it stops here.
        progressBottom.setVisibility(GONE);
        handler.removeMessages(MSG_UPDATE_PROGRESS);
        logger.logEvent("player_pause", logger.buildParams("videoId", videoId));
    }

    public void requestNext() {
        if (nextListener != null) {
            nextListener.onNext(null);
        }
    }

    public boolean isMaskShown() {
        return this.maskShown;
    }

    private void showError(boolean show) {
        // Type 3 never shows the error panel; setting the cover alpha to 0 also makes later
        // fadeOutCover calls skip it.
        if (show && playerType != 3) {
            if (ivCover != null) {
                ivCover.setAlpha(0.0f);
            }
            tvReport.setText("告诉Nori");
            tvReport.setTextColor(whiteColor);
            llError.setBackgroundResource(R.drawable.bg_video_error);
            llError.setVisibility(VISIBLE);
        } else {
            // Clearing the background resource drops the error drawable along with hiding the
            // panel.
            llError.setBackgroundResource(0);
            llError.setVisibility(GONE);
        }
    }

    @Override
    public void setVideoPath(String path) {
        videoPath = path;
        super.setVideoPath(path);
    }

    private void retryPlayback() {
        // Reloads the last path passed to setVideoPath, then restarts playback without restarting
        // the progress loop.
        setVideoPath(videoPath);
        start();
        setKeepScreenOn(true);
        setMaskShown(false);
    }


    private void onNextClicked() {
        // Unlike requestNext, this also hides the end mask before asking for the next video.
        setMaskShown(false);
        if (nextListener != null) {
            nextListener.onNext(null);
        }
    }

    private void toggleController() {
        if (controller != null) {
            if (controller.isShowing()) {
                controller.hide();
            } else {
                controller.show();
            }
        }
    }

    /**
     * Show loading progress
     */
    private void showLoading(boolean show) {
        if (show && playerType != 3) {
            loading.setVisibility(VISIBLE);
        } else {
            loading.setVisibility(GONE);
        }
    }

    private void setMaskShown(boolean show) {
        this.maskShown = show;
        // Types 3 and 5 still record maskShown, which blocks swipes, but never show the mask view.
        if (playerType == 3 || playerType == 5) {
        } else {
            if (show) {
                ivMask.setVisibility(VISIBLE);
                if (controller != null) {
                    controller.show(0);
                }
            } else {
                ivMask.setVisibility(GONE);
            }
        }
    }

    private void updateProgress() {
        // The next-video hint shows only while playing, not mid-swipe, with a next video set, in
        // landscape and within the last 5 seconds. Example: duration 120000 ms and position 115000
        // ms show it.
        if (isPlaying() && !touchMoved && nextVideo != null) {
            long cur = getCurrentPosition();
            if (cur >= getDuration() - 5 * 1000 && orientation == 2) {
                rlNext.setVisibility(VISIBLE);
            } else {
                rlNext.setVisibility(GONE);
            }
        }
        if (isPlaying() && (playerType == 1 || playerType == 2)) {
            if (controller != null && controller.isShowing()) {
                progressBottom.setVisibility(GONE);
            } else {
                progressBottom.setVisibility(VISIBLE);
            }
            // The bottom bar works in whole seconds: a 125400 ms duration gives a max of 125.
            progressBottom.setMax((int) (getDuration() / 1000));
            progressBottom.setProgress((int) (getCurrentPosition() / 1000));
        }
    }

    private void checkLoadingTimeout() {
        if (isLoading) {
            loadingSeconds++;
            // With one tick per second, 30 consecutive loading ticks (about 30 seconds) show the
            // error panel and report status 3.
            if (loadingSeconds >= 30) {
                showError(true);
                isLoading = false;
                loadingSeconds = 0;
                if (statusListener != null) {
                    statusListener.onStatusChanged(null, 3);
                }
            }
        }
    }

    private void seekBySwipe(float percent) {
        // The start position is captured on the first move of the gesture and reused, so each move
        // seeks relative to where the drag began.
        if (startPosition <= 0) {
            startPosition = getCurrentPosition();
        }
        // Example: start 30000 ms and a half-width right drag give 30000 + 0.5 × 90000 = 75000 ms,
        // then clamped to 0..duration.
        seekTarget = (long) (startPosition + percent * 90000);
        if (seekTarget > getDuration()) {
            seekTarget = getDuration();
        }
        if (seekTarget < 0) {
            seekTarget = 0;
        }

        // The controller and next hint hide so the seek preview panel is not covered.
        if (controller != null && controller.isShowing()) {
            controller.hide();
        }
        rlNext.setVisibility(GONE);
        rlProgress.setVisibility(VISIBLE);
        tvProgress.setText(YTTimeUtil.formatDuration(seekTarget));
        tvDuration.setText(YTTimeUtil.formatDuration(getDuration()));
        progress.setMax((int) (getDuration() / 1000));
        progress.setProgress((int) (seekTarget / 1000));
    }

    /**
     * Adjust volume
     *
     * @param percent percentage to adjust
     */
    private void adjustVolume(float percent) {
        if (startVolume <= 0) {
            startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }

        // The cast truncates toward zero. Example: maxVolume 15, startVolume 7, percent 0.25 give
        // adjust 3 and vol 10; percent 0.05 gives adjust 0 and no change.
        int adjust = (int) (maxVolume * percent);
        int vol = startVolume + adjust;

        if (vol > maxVolume) {
            vol = maxVolume;
        } else if (vol < 0) {
            vol = 0;
        }

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);

        if (controller != null && controller.isShowing()) {
            controller.hide();
        }
        llVolume.setVisibility(VISIBLE);
        progressVolume.setMax(maxVolume);
        progressVolume.setProgress(vol);
        if (vol <= 0) {
            ivVolume.setImageResource(R.drawable.ic_mute);
        } else {
            ivVolume.setImageResource(R.drawable.ic_volume);
        }
    }

    /**
     * Adjust brightness
     *
     * @param percent percentage to adjust
     */
    private void adjustBrightness(float percent) {
        if (activity != null) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // A window that follows the system setting reports a negative screenBrightness, so the
            // second check falls back to the system brightness on the 0–255 scale.
            if (startBrightness <= 0) {
                startBrightness = lp.screenBrightness;
            }
            if (startBrightness <= 0) {
                try {
                    int sb = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                    // Example: system brightness 128 gives 128 / 255 ≈ 0.50 as the start value.
                    startBrightness = sb / 255.0f;
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
            }
            lp.screenBrightness = startBrightness + percent;

            // The result is clamped to 0.01..1.0, so a downward swipe never sets the window to
            // zero brightness.
            if (lp.screenBrightness > 1.0f) {
                lp.screenBrightness = 1.0f;
            } else if (lp.screenBrightness < 0.01f) {
                lp.screenBrightness = 0.01f;
            }
            activity.getWindow().setAttributes(lp);

            if (controller != null && controller.isShowing()) {
                controller.hide();
            }
            llBrightness.setVisibility(VISIBLE);
            progressBrightness.setMax(100);
            // The panel shows brightness as 0–100: 0.6 displays as 60.
            progressBrightness.setProgress((int) (lp.screenBrightness * 100));
        }
    }

    public void fadeOutCover() {
        // Only a fully opaque cover fades, so a cover already faded or hidden by showError is left
        // alone.
        if (ivCover != null && ivCover.getAlpha() >= 1.0f) {
            Animator hide = ObjectAnimator.ofFloat(ivCover, View.ALPHA, new float[]{1.0f, 0.0f});
            hide.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Only type 1 replaces the cover image with black once the fade ends.
                    if (playerType == 1) {
                        ivCover.setImageResource(R.color.yt_color_black);
                    }
                }
            });
            hide.setDuration(1000).start();
        }
    }
}
