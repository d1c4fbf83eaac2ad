/*
 * Implements an on-screen control layer for a video player that turns taps, pinches, swipes,
 * seek-bar drags and hardware keys into calls on a VideoPlayer, and into changes to music volume,
 * window brightness and overlays. Once setPlayer is called, a self-reposting handler message polls
 * the player every 40 ms. Each poll refreshes the play icon, the seek bar, the thin bottom
 * progress bar and the next-video prompt, and this continues until release stops it. Other delayed
 * handler messages hide the controls, the volume panel and the brightness panel after timeouts.
 * setType picks one of five numbered presets that decide which gestures are accepted and which
 * buttons appear, while setOrientation adapts the layout to portrait or landscape. The subscribe
 * and like buttons send asynchronous requests and update icons and model flags only when those
 * requests succeed.
 */
package com.jalmenia.briterio.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.TopicInfo;
import com.jalmenia.service.entity.bean.VideoInfo;
import com.jalmenia.service.entity.request.TopicOpReq;
import com.jalmenia.service.entity.request.VideoOpReq;
import app.clock.AppServices;
import com.jalmenia.briterio.util.DensityUtil;
import com.jalmenia.briterio.util.LogUtil;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.ScreenUtils;
import com.jalmenia.briterio.application.BaseActivity;
import com.jalmenia.briterio.functional.ToastResponseHandler;
import com.jalmenia.briterio.util.YTTimeUtil;
import com.jalmenia.briterio.widget.YTVerticalProgressBar;
import com.briterio.log.AnalyticsLogger;

/**
 * Gesture state lives in fields that are reset at the end of each touch, so one gesture is tracked
 * at a time. The player reference stays null until setPlayer runs, and the methods that drive
 * playback check it for null first.
 */
public class YTPlayerController extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, PlayerController {

    /**
     * The four message codes are taken from BaseActivity.nextRequestCode when the class loads, and
     * handleMessage below dispatches on them.
     */
    private static final int MSG_UPDATE_PROGRESS = BaseActivity.nextRequestCode();
    private static final int MSG_HIDE_CONTROLS = BaseActivity.nextRequestCode();
    private static final int MSG_HIDE_VOLUME = BaseActivity.nextRequestCode();
    private static final int MSG_HIDE_BRIGHTNESS = BaseActivity.nextRequestCode();
    /**
     * These views are bound from layout_player_controller by ButterKnife in init, so they are null
     * until that bind call has run.
     */
    @BindView(R.id.ctrl_iv_play) protected ImageView ivPlay;
    @BindView(R.id.ctrl_iv_next) protected ImageView ivNext;
    @BindView(R.id.ctrl_iv_next_1) protected ImageView ivNext1;
    @BindView(R.id.ctrl_iv_screen) protected ImageView ivScreen;
    @BindView(R.id.ctrl_progress_volume) protected YTVerticalProgressBar progressVolume;
    @BindView(R.id.ctrl_progress_brightness) protected YTVerticalProgressBar progressBrightness;
    @BindView(R.id.ctrl_seek_bar) protected SeekBar seekbar;
    @BindView(R.id.ctrl_tv_total) protected TextView tvTimeEnd;
    @BindView(R.id.ctrl_tv_title) protected TextView tvTitle;
    @BindView(R.id.ctrl_rl_next) protected RelativeLayout rlNext;
    @BindView(R.id.ctrl_iv_back) protected ImageView ivBack;
    @BindView(R.id.ctrl_iv_subscribe) protected ImageView ivSubscribe;
    @BindView(R.id.ctrl_iv_like) protected ImageView ivLike;
    @BindView(R.id.ctrl_tv_next) protected TextView tvNext;
    @BindView(R.id.ctrl_ll_header) protected LinearLayout llHeader;
    @BindView(R.id.ctrl_ll_volume) protected LinearLayout llVolume;
    @BindView(R.id.ctrl_ll_brightness) protected LinearLayout llBrightness;
    @BindView(R.id.ctrl_ll_footer) protected LinearLayout llFooter;
    @BindView(R.id.ctrl_tv_topic) protected TextView tvTopic;
    @BindView(R.id.ctrl_iv_mask) protected ImageView ivMask;
    @BindView(R.id.ctrl_ll_topic) protected LinearLayout llTopic;
    @BindView(R.id.ctrl_progress_bar) protected ProgressBar progressBar;
    @BindView(R.id.ctrl_progress_bottom) protected ProgressBar progressBottom;
    @BindView(R.id.ctrl_tv_progress) protected TextView tvProgress;
    @BindView(R.id.ctrl_tv_duration) protected TextView tvDuration;
    @BindView(R.id.ctrl_rl_progress) protected RelativeLayout rlProgress;
    @BindView(R.id.ctrl_iv_volume) protected ImageView ivVolume;
    @BindView(R.id.ctrl_fl) protected FrameLayout fl;
    /**
     * This handler is built with the no-argument constructor, so it runs on the looper of the
     * thread that creates this view. That lets its messages touch the views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The progress tick reposts itself every 40 ms, about 25 refreshes a second. setPlayer
            // starts this chain, and it ends once release sets released.
            if (msg.what == MSG_UPDATE_PROGRESS) {
                updateProgress();
                updateUi();
                if (!released) {
                    sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 40);
                }
            } else if (msg.what == MSG_HIDE_CONTROLS) {
                // This message is posted by show when it is given a positive timeout.
                hideControls();
            } else if (msg.what == MSG_HIDE_VOLUME) {
                // Only handleKeyDown posts this message, 2000 ms after a volume key. A volume
                // swipe hides the panel on ACTION_UP instead.
                llVolume.setVisibility(GONE);
            } else if (msg.what == MSG_HIDE_BRIGHTNESS) {
                llBrightness.setVisibility(GONE);
            }
        }
    };
    private int colorWhite;
    /**
     * Holds a Configuration.ORIENTATION_* value set by setOrientation. It is 0 until then, and 0
     * matches neither the portrait nor the landscape branch of the pinch listener, so pinching
     * does nothing before the first setOrientation.
     */
    private int orientation;
    private int sixDp;
    /**
     * tenDp is the distance a touch must travel before it counts as a swipe, and it is also the
     * footer's bottom padding in landscape.
     */
    private int tenDp;
    /**
     * This is set once a touch moves past tenDp. It stops the tap toggle on release and freezes
     * the next-video prompt during a swipe.
     */
    private boolean moved;
    private VideoPlayer player;
    private int screenWidth;
    private int screenHeight;
    /**
     * These hold the view size from onSizeChanged. Swipe distances are divided by them to get
     * fractions of the view.
     */
    private int viewWidth;
    private int viewHeight;
    private AnalyticsLogger eventLogger;
    /**
     * These values are refreshed from the player by updateUi on every tick.
     */
    private long duration;
    private long position;
    private long buffered;
    private boolean controlsVisible;
    /**
     * This is true while the seek-bar thumb is being dragged. During that time updateUi leaves the
     * bar alone, so polling does not pull the thumb back to the playing position.
     */
    private boolean userSeeking;
    /**
     * A value of -1 means no user drag position is waiting to be applied by onStopTrackingTouch.
     */
    private int seekProgress = -1;
    private Activity activity;
    /**
     * Once a horizontal seek swipe has started, vertical movement is ignored for the rest of the
     * touch. volumeOrBrightnessSwipe locks out horizontal movement in the same way.
     */
    private boolean swiping;
    private VideoInfo nextVideo;
    private VideoInfo videoInfo;
    /**
     * scaled records that a pinch happened during this touch. scaleTriggered makes one pinch
     * toggle fullscreen at most once.
     */
    private boolean scaled;
    private boolean scaleTriggered;
    private String videoId;
    private ScaleGestureDetector scaleDetector;
    private View rootView;
    private boolean released;
    /**
     * This is the preset chosen by setType, from 1 to 5, and it defaults to 1.
     */
    private int playerType = 1;
    private boolean touching;
    private AudioManager audioManager;
    private boolean volumeOrBrightnessSwipe;
    private int maxVolume;
    /**
     * These are baselines captured at the first step of a gesture. Each move then applies the
     * total distance since ACTION_DOWN to the same start value instead of adding up steps. Zero
     * means the baseline has not been captured yet.
     */
    private int volumeStart;
    private float brightnessStart;
    private float downX;
    private float downY;
    private long seekStart;
    /**
     * A value of -1 means no swipe seek is pending. ACTION_UP applies any value of zero or more.
     */
    private long seekTarget = -1;
    private boolean keepControls = true;
    /**
     * When tapEnabled is false, onTouchEvent returns false for every event and does no gesture
     * handling.
     */
    private boolean tapEnabled = true;
    private boolean swipeEnabled = true;
    private PlayerCallbacks.ProgressListener progressListener;
    private PlayerCallbacks.ShowListener showListener;

    public YTPlayerController(Context context) {
        super(context);
        init(context);
    }

    public YTPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YTPlayerController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view and binds the views. It then reads the maximum
     * music-stream volume and converts 6 and 10 dp to pixels, so these values are ready before any
     * touch uses them.
     */
    private void init(final Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_player_controller, this);
        ButterKnife.bind(this, rootView);
        audioManager = ((AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE));
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        eventLogger = AnalyticsLogger.getInstance();
        screenHeight = ScreenUtils.getScreenHeight(getContext());
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        sixDp = DensityUtil.dp2px(getContext(), 6);
        tenDp = DensityUtil.dp2px(getContext(), 10);
        colorWhite = getResources().getColor(R.color.yt_color_white);
        // Only the left padding is replaced with six dp. The top, right and bottom keep their
        // current values.
        seekbar.setPadding(sixDp, seekbar.getPaddingTop(), seekbar.getPaddingRight(), seekbar.getPaddingBottom());
        eventLogger = AnalyticsLogger.getInstance();
        seekbar.setOnSeekBarChangeListener(this);
        // Pinching out past a scale factor of 1.2 in portrait, or in below 0.8 in landscape, asks
        // the player to toggle fullscreen. The player must already be set.
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
            @Override public boolean onScale(ScaleGestureDetector detector) {
                scaled = true;
                if (!scaleTriggered) {
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (detector.getScaleFactor() > 1.2f) {
                            if (player != null) {
                                scaleTriggered = true;
                                player.onFullscreenClick();
                            }
                        }
                    } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (detector.getScaleFactor() < 0.8f) {
                            if (player != null) {
                                scaleTriggered = true;
                                player.onFullscreenClick();
                            }
                        }
                    }
                }
                // Returning false tells the detector to keep accumulating, so the factor measures
                // the whole pinch so far rather than the last step. For example, fingers that
                // spread from 100 px to 130 px apart over several events reach 1.3 and trigger the
                // toggle.
                return false;
            }

            @Override public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning true accepts the pinch, so onScale calls follow.
                return true;
            }

            @Override public void onScaleEnd(ScaleGestureDetector detector) {
            }
        });
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * Every event goes to the pinch detector first. DOWN records the start point. MOVE chooses
     * either a vertical volume or brightness swipe or a horizontal seek swipe. UP or CANCEL
     * applies any pending seek and resets all per-touch state.
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        if (tapEnabled) {
            scaleDetector.onTouchEvent(event);
            int action = event.getAction();
            int pointerCount = event.getPointerCount();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are stored here, and the MOVE branch measures against
                    // them in the same space.
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                    touching = true;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A touch counts as a tap only when it never passed the tenDp threshold and
                    // included no pinch.
                    if (!moved && !scaled) {
                        toggleControls();
                    }
                    // Whichever panel is still visible at release decides which analytics counter
                    // is recorded for the current video.
                    if (volumeOrBrightnessSwipe) {
                        if (llVolume.getVisibility() == VISIBLE) {
                            eventLogger.recordCounter("player_volume", eventLogger.singleLabel("videoId", videoId));
                        }
                        if (llBrightness.getVisibility() == VISIBLE) {
                            eventLogger.recordCounter("player_light", eventLogger.singleLabel("videoId", videoId));
                        }
                        llVolume.setVisibility(GONE);
                        llBrightness.setVisibility(GONE);
                    }
                    // The seek is sent once, on release. During the drag, seekByPercent only
                    // updates the preview overlay.
                    if (player != null && seekTarget >= 0) {
                        player.seekTo(seekTarget);
                        rlProgress.setVisibility(GONE);
                    }
                    touching = false;
                    moved = false;
                    swiping = false;
                    volumeOrBrightnessSwipe = false;
                    scaled = false;
                    scaleTriggered = false;
                    // Zeroing the baselines makes the next gesture read the current volume,
                    // brightness and position again.
                    volumeStart = 0;
                    brightnessStart = 0;
                    seekStart = 0;
                    seekTarget = -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (swipeEnabled) {
                        // Swipes are ignored once playback has ended.
                        if (player != null && player.isEnded()) {
                            break;
                        }
                        // Multi-finger moves belong to the pinch detector, so they are not treated
                        // as swipes.
                        if (pointerCount > 1) {
                            break;
                        }
                        if (scaled) {
                            break;
                        }
                        float distanceX = event.getRawX() - downX;
                        // distanceY is positive for an upward move, so swiping up raises volume or
                        // brightness.
                        float distanceY = downY - event.getRawY();
                        // For example, with tenDp at 30 px, a move of 20 px right and 40 px up
                        // passes the threshold. Because it is more vertical than horizontal, it
                        // adjusts volume or brightness.
                        if (Math.abs(distanceX) > tenDp || Math.abs(distanceY) > tenDp) {
                            moved = true;
                            if (Math.abs(distanceX) < Math.abs(distanceY)) {
                                if (!swiping) {
                                    //上下滑动
                                    volumeOrBrightnessSwipe = true;
                                    // The right half of the view controls volume and the left half
                                    // controls brightness. A touch exactly on the midline changes
                                    // neither. For example, a 304 px upward drag in a 608 px tall
                                    // view passes 0.5 as the fraction.
                                    if (downX > viewWidth / 2f) {
                                        adjustVolume(distanceY / viewHeight);
                                    } else if (downX < viewWidth / 2f) {
                                        adjustBrightness(distanceY / viewHeight);
                                    }
                                }
                            } else {
                                if (!volumeOrBrightnessSwipe) {
                                    //左右滑动
                                    swiping = true;
                                    // seekByPercent turns this fraction into a time offset, where
                                    // one full view width equals 90 seconds.
                                    seekByPercent(distanceX / viewWidth);
                                }
                            }
                        }
                    } else {
                        // With swipes disabled, a move is reported as unhandled.
                        return false;
                    }
                    break;
            }
            // Returning true for DOWN makes the rest of the touch's events keep coming to this
            // view.
            return true;
        }
        return false;
    }

    @OnClick({R.id.ctrl_iv_play, R.id.ctrl_iv_next_1, R.id.ctrl_iv_screen, R.id.ctrl_iv_back, R.id.ctrl_iv_subscribe, R.id.ctrl_iv_next, R.id.ctrl_iv_like}) @Override
    public void onClick(View v) {
        // Pausing keeps the controls open with show(0), which has no hide timeout. Resuming from
        // the ended state rewinds to zero first, so play acts as replay.
        if (v.getId() == R.id.ctrl_iv_play) {
            if (player != null) {
                if (player.isPlaying()) {
                    player.pause();
                    ivPlay.setImageResource(R.drawable.ic_video_play);
                    show(0);
                } else {
                    if (player.isEnded()) {
                        player.seekTo(0);
                    }
                    player.resume();
                    ivPlay.setImageResource(R.drawable.ic_video_pause);
                }
            }
        } else if (v.getId() == R.id.ctrl_iv_next || v.getId() == R.id.ctrl_iv_next_1) {
            if (player != null) {
                player.playNext();
            }
        } else if (v.getId() == R.id.ctrl_iv_screen) {
            if (player != null) {
                player.onFullscreenClick();
            }
        } else if (v.getId() == R.id.ctrl_iv_back) {
            if (player != null) {
                player.onBackClick();
            }
        } else if (v.getId() == R.id.ctrl_iv_subscribe) {
            // The topic is stored on the button's tag by setTopic, so this button does nothing
            // until a topic has been set under type 2.
            if (v.getTag() instanceof TopicInfo) {
                toggleSubscribe(((ImageView) v), ((TopicInfo) v.getTag()));
            }
        } else if (v.getId() == R.id.ctrl_iv_like) {
            if (videoInfo != null) {
                toggleLike(videoInfo);
            }
        }
    }

    /**
     * Starts the 40 ms polling chain in the handler, which then reads from this player on each
     * tick.
     */
    public void setPlayer(VideoPlayer player) {
        this.player = player;
        handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only the type 2 preset shows the topic row. The topic object is kept as the subscribe
     * button's tag for onClick and toggleSubscribe.
     */
    @Override public void setTopic(TopicInfo topic) {
        if (topic != null) {
            if (playerType == 2) {
                ivSubscribe.setTag(topic);
                tvTopic.setText(topic.getTopicName());
                if (topic.isFollowed()) {
                    ivSubscribe.setImageResource(R.drawable.ic_subscribe_hook);
                } else {
                    ivSubscribe.setImageResource(R.drawable.ic_subscribe);
                }
                llTopic.setVisibility(VISIBLE);
            }
        }
    }

    @Override public void setLike(boolean like) {
        if (like) {
            ivLike.setImageResource(R.drawable.ic_tv_liked);
        } else {
            ivLike.setImageResource(R.drawable.ic_tv_like);
        }
    }

    public void setEnableTap(boolean tapEnabled) {
        this.tapEnabled = tapEnabled;
    }

    @Override public void setEnableSwipe(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    /**
     * videoId is kept for analytics labels. A null argument clears videoInfo but leaves the old id
     * and title in place.
     */
    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        if (videoInfo != null) {
            videoId = videoInfo.getVideoId();
            tvTitle.setText(videoInfo.getVideoName());
        }
    }

    /**
     * The next-video row is hidden here. updateProgress shows it again only near the end of
     * landscape playback.
     */
    public void setNextVideo(VideoInfo video) {
        nextVideo = video;
        if (nextVideo != null) {
            tvNext.setText(nextVideo.getVideoName());
        }
        rlNext.setVisibility(GONE);
    }

    /**
     * Types 1 and 5 accept taps and swipes. Type 2 does the same, also hides the fullscreen
     * button, shows like and forces landscape. Type 3 turns off all touch handling. Type 4 allows
     * taps only and forces portrait. Types 3, 4 and 5 also hide the next button, and any other
     * value only updates playerType.
     */
    public void setType(int type) {
        playerType = type;
        switch (playerType) {
            case 1:
                setEnableTap(true);
                setEnableSwipe(true);
                break;
            case 2:
                setEnableTap(true);
                setEnableSwipe(true);
                ivScreen.setVisibility(GONE);
                ivLike.setVisibility(VISIBLE);
                setOrientation(Configuration.ORIENTATION_LANDSCAPE);
                break;
            case 3:
                setEnableTap(false);
                setEnableSwipe(false);
                ivNext.setVisibility(GONE);
                break;
            case 4:
                setEnableTap(true);
                setEnableSwipe(false);
                ivNext.setVisibility(GONE);
                setOrientation(Configuration.ORIENTATION_PORTRAIT);
                break;
            case 5:
                setEnableTap(true);
                setEnableSwipe(true);
                ivNext.setVisibility(GONE);
                break;
        }
    }

    /**
     * Setting released stops the polling chain even if a tick is already being handled, and the
     * pending timers are dropped. Clearing activity makes adjustBrightness do nothing from then
     * on.
     */
    public void release() {
        released = true;
        activity = null;
        handler.removeMessages(MSG_UPDATE_PROGRESS);
        handler.removeMessages(MSG_HIDE_VOLUME);
        handler.removeMessages(MSG_HIDE_BRIGHTNESS);
        handler.removeMessages(MSG_HIDE_CONTROLS);
    }

    /**
     * The controls are hidden without animation before the layout switches. Landscape gives the
     * footer tenDp of bottom padding and a half-screen or rotate-left icon, while portrait removes
     * the padding and shows a full-screen or rotate-right icon.
     */
    @Override public void setOrientation(int orientation) {
        hideControlsImmediately();
        this.orientation = orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            llFooter.setPadding(0, 0, 0, tenDp);
            if (playerType == 4) {
                ivScreen.setImageResource(R.drawable.ic_rotate_left);
            } else {
                ivScreen.setImageResource(R.drawable.ic_half_screen);
            }
            // Only type 1 shows or hides the next button as the orientation changes.
            if (playerType == 1) {
                ivNext.setVisibility(VISIBLE);
            }
        } else {
            llFooter.setPadding(0, 0, 0, 0);
            if (playerType == 4) {
                ivScreen.setImageResource(R.drawable.ic_rotate_right);
            } else {
                ivScreen.setImageResource(R.drawable.ic_full_screen);
            }
            if (playerType == 1) {
                ivNext.setVisibility(GONE);
            }
        }
    }

    /**
     * Shows the controls with the default 3000 ms auto-hide.
     */
    @Override public void show() {
        show(3000);
    }

    /**
     * A positive timeout posts a delayed hide, while zero or less cancels pending hides so the
     * controls stay until hidden explicitly. The listener is told true on every call, even when
     * the controls were already visible.
     */
    public void show(int timeout) {
        if (!controlsVisible) {
            showControlsAnimated();
            controlsVisible = true;
        }
        if (timeout > 0) {
            handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, timeout);
        } else {
            handler.removeMessages(MSG_HIDE_CONTROLS);
        }
        if (showListener != null) {
            showListener.onShowChanged(true);
        }
    }

    public boolean isControlsVisible() {
        return controlsVisible;
    }

    /**
     * The listener hears false at once, before the slide-out animation has finished.
     */
    public void hideControls() {
        handler.removeMessages(MSG_HIDE_CONTROLS);
        controlsVisible = false;
        hideControlsAnimated();
        if (showListener != null) {
            showListener.onShowChanged(false);
        }
    }

    /**
     * Hides the controls with no animation, for layout switches where a slide would use the old
     * sizes.
     */
    public void hideControlsImmediately() {
        handler.removeMessages(MSG_HIDE_CONTROLS);
        controlsVisible = false;
        llFooter.setVisibility(GONE);
        llHeader.setVisibility(GONE);
        if (showListener != null) {
            showListener.onShowChanged(false);
        }
    }

    /**
     * Types 3 and 5 never show the mask. Showing it also pins the controls open.
     */
    public void setMaskVisible(boolean visible) {
        if (playerType == 3 || playerType == 5) {
            return;
        }
        if (visible) {
            ivMask.setVisibility(VISIBLE);
            show(0);
        } else {
            ivMask.setVisibility(GONE);
        }
    }

    public void setProgressListener(PlayerCallbacks.ProgressListener listener) {
        this.progressListener = listener;
    }

    public void setShowListener(PlayerCallbacks.ShowListener showListener) {
        this.showListener = showListener;
    }

    /**
     * Volume and brightness keys step by a tenth of the range and show their panel for 2000 ms.
     * Resetting the baseline afterwards makes each press start from the current level. For
     * example, with a maximum volume of 15 at level 7, volume up gives (int) 1.5 + 7 = 8.
     */
    @Override public boolean handleKeyDown(int keyCode, KeyEvent keyEvent) {
        LogUtil.debug("YTPlayerController", "onKeyDown:" + keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                handler.removeMessages(MSG_HIDE_VOLUME);
                adjustVolume(0.1f);
                volumeStart = 0;
                handler.sendEmptyMessageDelayed(MSG_HIDE_VOLUME, 2000);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                handler.removeMessages(MSG_HIDE_VOLUME);
                adjustVolume(-0.1f);
                volumeStart = 0;
                handler.sendEmptyMessageDelayed(MSG_HIDE_VOLUME, 2000);
                return true;
            case KeyEvent.KEYCODE_BRIGHTNESS_DOWN:
                handler.removeMessages(MSG_HIDE_BRIGHTNESS);
                adjustBrightness(-0.1f);
                brightnessStart = 0;
                handler.sendEmptyMessageDelayed(MSG_HIDE_BRIGHTNESS, 2000);
                return true;
            case KeyEvent.KEYCODE_BRIGHTNESS_UP:
                handler.removeMessages(MSG_HIDE_BRIGHTNESS);
                adjustBrightness(0.1f);
                brightnessStart = 0;
                handler.sendEmptyMessageDelayed(MSG_HIDE_BRIGHTNESS, 2000);
                return true;
        }
        // Other keys fall back to the default View key handling.
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Only drags by the user are recorded. Progress set by updateUi is ignored here.
     */
    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            seekProgress = progress;
        }
    }

    /**
     * The controls stay up with no timeout for as long as the thumb is held.
     */
    @Override public void onStartTrackingTouch(SeekBar seekBar) {
        userSeeking = true;
        show(0);
    }

    /**
     * The seek-bar maximum is the duration in milliseconds, so the stored progress is a position
     * in milliseconds that goes straight to seekTo. show() restarts the 3000 ms hide timer.
     */
    @Override public void onStopTrackingTouch(SeekBar seekBar) {
        show();
        if (player != null) {
            if (seekProgress >= 0) {
                player.seekTo(seekProgress);
                seekProgress = -1;
            }
        }
        userSeeking = false;
    }

    private void toggleControls() {
        if (isControlsVisible()) {
            hideControls();
        } else {
            show();
        }
    }

    /**
     * On each tick this reads duration, position and buffered position, then chooses the pause
     * icon while playing, replay once ended, and play otherwise.
     */
    private void updateUi() {
        if (player != null) {
            duration = player.getDuration();
            position = player.getCurrentPosition();
            buffered = player.getBufferedPosition();

            if (player.isPlaying()) {
                ivPlay.setImageResource(R.drawable.ic_video_pause);
            } else {
                if (player.isEnded()) {
                    ivPlay.setImageResource(R.drawable.ic_video_replay);
                } else {
                    ivPlay.setImageResource(R.drawable.ic_video_play);
                }
            }

            if (!userSeeking) {
                // Durations and positions are cast to int milliseconds for the seek bar. The
                // buffered position drives the secondary progress.
                seekbar.setMax((int) duration);
                seekbar.setProgress((int) position);
                seekbar.setSecondaryProgress((int) buffered);
                tvTimeEnd.setText(YTTimeUtil.formatDuration(duration));
            }
        }
    }

    /**
     * The next-video prompt is updated only while playing and not during a swipe, so a swipe
     * overlay is never covered by it.
     */
    private void updateProgress() {
        if (player != null) {
            if (player.isPlaying() && !moved) {
                long cur = player.getCurrentPosition();
                // Offer the next video during the last five seconds in landscape
                if (cur >= player.getDuration() - 5000 && nextVideo != null
                        && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    rlNext.setVisibility(VISIBLE);
                } else {
                    rlNext.setVisibility(GONE);
                }
            }
            // For types 1 and 2, the thin bottom bar is shown while playing only when the controls
            // are hidden, and it mirrors the position.
            if (player.isPlaying() && (playerType == 1 || playerType == 2)) {
                if (isControlsVisible()) {
                    progressBottom.setVisibility(GONE);
                } else {
                    progressBottom.setVisibility(VISIBLE);
                }
                progressBottom.setMax((int) player.getDuration());
                progressBottom.setProgress((int) player.getCurrentPosition());
            }
            if (progressListener != null) {
                // Reports the position as a fraction of the duration on every tick, whether or not
                // the player is playing.
                progressListener.onProgress(player.getCurrentPosition() * 1f / player.getDuration());
            }
        }
    }


    /**
     * seekStart is captured on the first move, and each later move sets the target from that fixed
     * start, so dragging back reduces the offset. For example, a start at 60000 ms plus half a
     * view width gives 60000 + 0.5 * 90000 = 105000 ms. The result is clamped between 0 and the
     * duration.
     */
    private void seekByPercent(float percent) {
        if (player != null) {
            if (seekStart <= 0) {
                seekStart = player.getCurrentPosition();
            }
            seekTarget = (long) (seekStart + percent * 90000);
            if (seekTarget > player.getDuration()) {
                seekTarget = player.getDuration();
            }
            if (seekTarget < 0) {
                seekTarget = 0;
            }
            // Controls and the next-video row are hidden so that only the seek preview shows.
            hideControls();
            rlNext.setVisibility(GONE);
            rlProgress.setVisibility(VISIBLE);
            tvProgress.setText(YTTimeUtil.formatDuration(seekTarget));
            tvDuration.setText(YTTimeUtil.formatDuration(player.getDuration()));
            // The overlay bar works in whole seconds, so 105000 ms shows as 105 out of the
            // duration in seconds.
            progressBar.setMax((int) (player.getDuration() / 1000));
            progressBar.setProgress((int) (seekTarget / 1000));
        }
    }

    /**
     * The change is percent times the maximum volume, cut toward zero, added to the start level
     * and clamped to the range 0 to max. For example, with a maximum of 15 and a start of 5, a
     * percent of 0.5 gives 7 + 5 = 12. Flag 0 means no system volume UI is shown.
     */
    private void adjustVolume(float percent) {
        // A start of 0 counts as not captured, so at zero volume the level is read again on every
        // move.
        if (volumeStart <= 0) {
            volumeStart = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        int vol = (int) (maxVolume * percent) + volumeStart;
        if (vol > maxVolume) {
            vol = maxVolume;
        } else if (vol < 0) {
            vol = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
        hideControls();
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
     * Changes only this activity window's brightness, not the system setting. When the window
     * value is negative, the platform's "follow system" default, the system brightness from 0 to
     * 255 is scaled to 0 to 1 and used as the start. For example, 128 becomes about 0.50, and a
     * percent of 0.3 sets 0.80, which shows as 80 on the bar.
     */
    private void adjustBrightness(float percent) {
        if (activity != null) {
            WindowManager.LayoutParams lp = activity.getWindow()
                    .getAttributes();
            if (brightnessStart <= 0) {
                brightnessStart = lp.screenBrightness;
            }
            if (brightnessStart <= 0f) {
                int base = 0;
                try {
                    base = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                    brightnessStart = base / 255f;
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // The result is clamped to between 0.01 and 1.0 before it is written back to the
            // window.
            lp.screenBrightness = brightnessStart + percent;
            if (lp.screenBrightness > 1.0f) {
                lp.screenBrightness = 1.0f;
            } else if (lp.screenBrightness < 0.01f) {
                lp.screenBrightness = 0.01f;
            }
            activity.getWindow().setAttributes(lp);
            hideControls();
            llBrightness.setVisibility(VISIBLE);
            progressBrightness.setMax(100);
            progressBrightness.setProgress((int) (lp.screenBrightness * 100));
        }
    }

    /**
     * The footer slides up from its own height to 0 in 200 ms. The header slides down only in
     * landscape and never for type 4.
     */
    private void showControlsAnimated() {
        llFooter.setVisibility(VISIBLE);
        ObjectAnimator anim = ObjectAnimator.ofFloat(llFooter, View.TRANSLATION_Y, llFooter.getHeight(), 0).setDuration(200);
        if (llHeader != null) {
            if (playerType != 4) {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//全屏还要显示标题
                    llHeader.setVisibility(VISIBLE);
                    ObjectAnimator animH = ObjectAnimator.ofFloat(llHeader, View.TRANSLATION_Y, -llHeader.getHeight(),
                            0).setDuration(200);
                    animH.start();
                }
            }
        }
        anim.start();
    }

    /**
     * Views are set to GONE in the animation end listeners, so they stay visible while sliding
     * out. The header animates when in landscape or when it is already visible.
     */
    private void hideControlsAnimated() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(llFooter, View.TRANSLATION_Y, 0, llFooter.getHeight()).setDuration(200);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                llFooter.setVisibility(GONE);
            }
        });
        if (llHeader != null) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE || llHeader.getVisibility() == VISIBLE) {//全屏还要显示标题
                ObjectAnimator animH = ObjectAnimator.ofFloat(llHeader, View.TRANSLATION_Y, 0, -llHeader.getHeight())
                        .setDuration(200);
                animH.addListener(new AnimatorListenerAdapter() {
                    @Override public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        llHeader.setVisibility(GONE);
                    }
                });
                animH.start();
            }
        }
        anim.start();
    }

    /**
     * Sends unfollow or follow based on the topic's current flag. Only when the request succeeds
     * is the flag flipped and the icon animated through the activity's click feedback, so the
     * local state stays as it was otherwise.
     */
    private void toggleSubscribe(final ImageView iv, final TopicInfo topic) {
        if (topic != null) {
            TopicOpReq req = new TopicOpReq(topic.getTopicId());
            if (topic.isFollowed()) {
                AppServices.getTopicApi().unfollowTopic(req).enqueue(new ToastResponseHandler(getContext()) {
                    @Override protected void onSuccess(ResponseBase response) {
                        topic.setFollowed(0);
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).playClickFeedback(iv, R.drawable.ic_subscribe);
                        }
                    }

                    @Override protected void onFinish() {

                    }
                });
            } else {
                AppServices.getTopicApi().followTopic(req).enqueue(new ToastResponseHandler(getContext()) {
                    @Override protected void onSuccess(ResponseBase response) {
                        topic.setFollowed(1);
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).playClickFeedback(iv, R.drawable.ic_subscribe_hook);
                        }
                    }

                    @Override protected void onFinish() {

                    }
                });
            }
        }
    }

    /**
     * Sends unfavor or favor based on the current flag, using the video id, uuid and topic id.
     * Only when the request succeeds are the like icon, the model flag and the matching analytics
     * counter updated.
     */
    private void toggleLike(final VideoInfo videoInfo) {
        if (videoInfo != null) {
            VideoOpReq req = new VideoOpReq();
            req.setVideoId(videoInfo.getVideoId());
            req.setUuid(videoInfo.getUuid());
            req.setTopicId(videoInfo.getTopicId());
            if (videoInfo.isFavorite()) {
                AppServices.getVideoApi().unfavorVideo(req).enqueue(new ToastResponseHandler(getContext()) {
                    @Override protected void onSuccess(ResponseBase response) {
                        setLike(false);
                        videoInfo.setFavorite(0);
                        eventLogger.recordCounter("video_unlike", eventLogger.singleLabel("videoId", videoInfo.getVideoId()));
                    }

                    @Override protected void onFinish() {

                    }
                });
            } else {
                AppServices.getVideoApi().favorVideo(req).enqueue(new ToastResponseHandler(getContext()) {
                    @Override protected void onSuccess(ResponseBase response) {
                        setLike(true);
                        videoInfo.setFavorite(1);
                        eventLogger.recordCounter("video_like", eventLogger.singleLabel("videoId", videoInfo.getVideoId()));
                    }

                    @Override protected void onFinish() {

                    }
                });
            }
        }
    }
}
