/*
 * Playback control bar for a YTPlayerView in one of two modes: built from code it lives in a
 * PopupWindow whose content is inflated in setAnchorView, and inflated from XML it sits inline,
 * binding views in onFinishInflate and toggling visibility. A Handler drives it: message 1 hides
 * the bar, and message 2 refreshes progress and reschedules itself each second while shown and not
 * dragged. The seek bar works in thousandths of the duration. setMediaPlayer and, in popup mode,
 * setAnchorView must run before show, since show and the listeners use the player and popup
 * content.
 */
package com.jalmenia.briterio.live.customer.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.live.customer.YTPlayerView;
import com.pili.pldroid.player.IMediaController;

import java.util.Locale;

public class MediaController extends FrameLayout implements IMediaController {

    /**
     * Static, so shared by every instance, and only ever assigned 0; a timeout of 0 makes show
     * schedule no auto-hide.
     */
    private static int         defaultTimeout  = 0;
    private YTPlayerView player;
    private Context            context;
    private PopupWindow        popup;
    private View anchorView;
    private View rootView;
    private boolean            showing;
    private boolean            dragging;
    /**
     * When true, the seek listener seeks while the thumb moves; when false, only on release.
     */
    private boolean            instantSeeking  = true;
    /**
     * True only for the XML constructor; selects visibility toggling instead of the popup.
     */
    private boolean            inlineLayout    = false;
    private boolean            disableProgressBar = false;
    private ImageView playButton;
    private SeekBar seekBar;
    private AudioManager audioManager;
    /**
     * Last duration read by updateProgress, used to turn seek bar progress back into milliseconds;
     * it stays 0 until the first refresh, so a drag before then maps every position to 0.
     */
    private long               duration;
    private TextView           currentTimeView;
    private TextView           totalTimeView;
    private int                animationStyle;
    private Runnable seekRunnable;
    private OnShownListener    onShownListener;
    private OnHiddenListener   onHiddenListener;

    /**
     * Message 1 hides the bar; message 2 refreshes progress and, while the bar shows and no drag
     * is active, schedules the next refresh.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                hide();
                break;
            case 2:
                long pos;
             
                pos = updateProgress();
                if (!dragging && showing) {
                    msg = obtainMessage(2);
                    // Aligns the next tick to the next whole second of playback: at position 12345
                    // ms the delay is 655 ms, landing near 13000. The loop stops by itself once
                    // the bar is hidden or a drag starts.
                    sendMessageDelayed(msg, 1000 - (pos % 1000));
                    updatePlayPauseButton();
                }
                break;
            }
        }
    };
    
    /**
     * Resets the auto-hide timer after each tap so the bar stays up while in use.
     */
    private OnClickListener playClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            togglePlayPause();
            show(defaultTimeout);
        }
    };
    

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            dragging = true;
            // An hour's timeout keeps the bar from hiding mid-drag, and progress ticks are stopped
            // so they do not move the thumb under the finger.
            show(3600000);
            handler.removeMessages(2);
            if (instantSeeking) {
                // Music is muted only in instant mode, while drag seeks are fired;
                // onStopTrackingTouch unmutes it.
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            // Progress set by updateProgress also fires this callback and is ignored here.
            if (!fromuser) {
                return;
            }
            // Converts thousandths to milliseconds: with duration 200000 and progress 250 the
            // target is 50000 ms, shown as 00:50.
            final long newposition = (duration * progress) / 1000;
            String time = formatTime(newposition);
            if (instantSeeking) {
                // Each move cancels the pending seek and schedules a new one 200 ms later, so a
                // continuous drag seeks only once the thumb rests; each runnable captures its own
                // newposition.
                handler.removeCallbacks(seekRunnable);
                seekRunnable = new Runnable() {

                    @Override
                    public void run() {
                        player.seekTo(newposition);
                    }
                };
                handler.postDelayed(seekRunnable, 200);
            }
            if (currentTimeView != null) {
                currentTimeView.setText(time);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // Without instant seeking, the single seek happens here from the final thumb position.
            if (!instantSeeking) {
                long seekTo = duration * bar.getProgress() / 1000;
                player.seekTo(seekTo);
            }
            show(defaultTimeout);
            handler.removeMessages(2);
            // Unmutes whether or not this drag muted the stream.
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            dragging = false;
            // Progress refresh resumes one second after release.
            handler.sendEmptyMessageDelayed(2, 1000);
        }
    };


    /**
     * Formats milliseconds as mm:ss, or hh:mm:ss from one hour on: 125000 gives 02:05 and 3725000
     * gives 01:02:05. Fractions of a second are truncated.
     */
    private static String formatTime(long position) {
        int totalSeconds = (int) (position / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.getDefault(),"%02d:%02d:%02d", hours, minutes, seconds)
                .toString() : String.format(Locale.getDefault(),"%02d:%02d", minutes, seconds).toString();
    }

    public MediaController(Context context) {
        super(context);
        // inlineLayout is still false here, so this constructor always creates the popup; its
        // views are bound later in setAnchorView.
        if (!inlineLayout && attachContext(context)) {
            createPopup();
        }
    }

    @SuppressWarnings("unused")
    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inline mode: the view is its own root, and its children are bound in onFinishInflate
        // once XML inflation ends.
        rootView = this;
        inlineLayout = true;
        attachContext(context);
    }
    
    private boolean attachContext(Context context) {
        // The application context is stored and used for the AudioManager and the layout inflater.
        // Always returns true.
        this.context = context.getApplicationContext();
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        return true;
    }
    
    @Override
    public void onFinishInflate() {
        if (rootView != null) {
            bindViews(rootView);
        }
        super.onFinishInflate();
    }

    @SuppressWarnings("unused")
    public MediaController(Context context, boolean useFastForward, boolean disableProgressBar) {
        this(context);
        // Set after this(context) returns but still in time, because popup-mode views are bound
        // and the flag read only in setAnchorView.
        this.disableProgressBar = disableProgressBar;
    }


    @SuppressWarnings("unused")
    public MediaController(Context context, boolean useFastForward) {
        this(context);
    }
    

    private void createPopup() {
        popup = new PopupWindow(context);
        // Neither focusable nor outside-touchable, so input outside the bar goes to the window
        // beneath.
        popup.setFocusable(false);
        popup.setBackgroundDrawable(null);
        popup.setOutsideTouchable(false);
        // Default animation applied each time the popup is shown; setAnimationStyle replaces it.
        animationStyle = android.R.style.Animation;
    }

    protected View inflateLayout() {
        LayoutInflater infater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the layout to the controller and returns the controller
        // itself, which becomes rootView and the popup content.
        return infater.inflate(R.layout.layout_media_controller, this);
    }

    private void bindViews(View v) {
        // Every control is optional; a layout without one of these ids simply lacks that control.
        playButton = v.findViewById(R.id.mc_iv_play);
        if (playButton != null) {
            playButton.requestFocus();
            playButton.setOnClickListener(playClickListener);
        }
        seekBar = v.findViewById(R.id.mc_seekbar);
        if (seekBar != null) {
            if (seekBar instanceof SeekBar) {
                SeekBar seeker = (SeekBar) seekBar;
                seeker.setOnSeekBarChangeListener(seekListener);
                seeker.setThumbOffset(1);
            }
            // Max 1000 makes progress a per-mille of the duration, matching the conversions in the
            // seek listener and updateProgress.
            seekBar.setMax(1000);
            seekBar.setEnabled(!disableProgressBar);
        }
        totalTimeView = v.findViewById(R.id.mc_tv_total);
        currentTimeView = v.findViewById(R.id.mc_tv_time);
    }



    public void setInstantSeeking(boolean seekWhenDragging) {
        instantSeeking = seekWhenDragging;
    }

    private void disablePlayButtonIfNotPausable() {
        try {
            // Asked on every show and setEnabled, so a player that cannot pause gets a disabled
            // play button.
            if (playButton != null && !player.canPause()) {
                playButton.setEnabled(false);
            }
        } catch (IncompatibleClassChangeError ex) {
            // An older player interface may lack canPause(); the media is
            // then assumed pausable and the button stays enabled.
        }
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    public void setOnShownListener(OnShownListener l) {
        onShownListener = l;
    }

    public void setOnHiddenListener(OnHiddenListener l) {
        onHiddenListener = l;
    }

    public interface OnHiddenListener {
    }

    public interface OnShownListener {
        void onShown();
    }

    /**
     * Returns the position in ms for tick alignment, or 0 when there is no player or a drag is
     * active, leaving the thumb and labels where the user put them.
     */
    private long updateProgress() {
        if (player == null || dragging) {
            return 0;
        }
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        if (seekBar != null) {
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            }
            int percent = player.getBufferPercentage();
            // Buffer percentage 0 to 100 is scaled to the 0 to 1000 range.
            seekBar.setSecondaryProgress(percent * 10);
        }
        // Saved for the seek listener's progress-to-time conversion.
        this.duration = duration;
        if (totalTimeView != null) {
            totalTimeView.setText(formatTime(this.duration));
        }
        if (currentTimeView != null) {
            currentTimeView.setText(formatTime(position));
        }
        return position;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch on the bar restarts its timeout and is consumed.
        show(defaultTimeout);
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        // Shows the bar but leaves the trackball event unconsumed.
        show(defaultTimeout);
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isKeyCodeSupported = true;
        int keyCode = event.getKeyCode();
        // Only the first press of headset hook, play/pause or space toggles; held repeats fall
        // through to the generic branch. Stop pauses only while playing. Back and menu hide the
        // bar and report the event handled; any other key restarts the timeout and goes to normal
        // dispatch.
        if (event.getRepeatCount() == 0
                && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE)) {
            togglePlayPause();
            show(defaultTimeout);
            if (playButton != null) {
                playButton.requestFocus();
            }
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            if (player.isPlaying()) {
                player.pauseVideo();
                updatePlayPauseButton();
            }
        } else if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_MENU) {
            show(defaultTimeout);
            isKeyCodeSupported = super.dispatchKeyEvent(event);
        } else {
            hide();
        }
        return isKeyCodeSupported;
    }

    private void updatePlayPauseButton() {
        // Skipped until views are bound. The pause icon appears while playing and the play icon
        // otherwise.
        if (rootView == null || playButton == null) {
            return;
        }
        if (player.isPlaying()) {
            playButton.setImageResource(R.drawable.ic_video_pause);
        } else {
            playButton.setImageResource(R.drawable.ic_video_play);
        }
    }


    private void togglePlayPause() {
        if (player.isPlaying()) {
            player.pauseVideo();
        } else {
            player.resumeVideo();
        }
        updatePlayPauseButton();
    }

    @Override
    public void setAnchorView(View view) {
        // Rebuilds the popup content on each call; removeAllViews drops the previous inflation so
        // children are not added twice. In inline mode only rebinding happens.
        anchorView = view;
        if (anchorView == null) {
            defaultTimeout = 0;
        }
        if (!inlineLayout) {
            removeAllViews();
            rootView = inflateLayout();
            popup.setContentView(rootView);
            popup.setWidth(LayoutParams.MATCH_PARENT);
            popup.setHeight(LayoutParams.WRAP_CONTENT);
        }
        bindViews(rootView);
    }

    @Override
    public void setMediaPlayer(IMediaController.MediaPlayerControl player) {
        // The control must be a YTPlayerView, since pauseVideo and resumeVideo belong to that
        // type; any other implementation fails the cast.
        this.player = (YTPlayerView) player;
        updatePlayPauseButton();
    }

    @Override
    public void show() {
        show(defaultTimeout);
    }

    @Override
    public void show(int timeout) {
        // First-show work runs only when hidden; the progress tick and hide timer below run on
        // every call, so each user action pushes the hide time forward.
        if (!showing) {
            if (anchorView != null && anchorView.getWindowToken() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    anchorView.setSystemUiVisibility(View.STATUS_BAR_VISIBLE);
                }
            }
            if (playButton != null) {
                playButton.requestFocus();
            }
            disablePlayButtonIfNotPausable();

            if (inlineLayout) {
                setVisibility(View.VISIBLE);
            } else {
                int[] location = new int[2];
                if (anchorView != null) {
                    anchorView.getLocationOnScreen(location);
                    Rect anchorRect = new Rect(location[0], location[1], location[0]
                            + anchorView.getWidth(), location[1] + anchorView.getHeight());
                    popup.setAnimationStyle(animationStyle);
                    // Gravity.BOTTOM with y 0 pins the bar to the bottom of the screen at the
                    // anchor's left screen x, whatever the anchor's vertical position.
                    popup.showAtLocation(anchorView, Gravity.BOTTOM, anchorRect.left, 0);
                } else {
                    // Without an anchor, location stays zeros, so the popup is shown against its
                    // own root view at x 0.
                    Rect anchorRect = new Rect(location[0], location[1], location[0]
                            + rootView.getWidth(), location[1] + rootView.getHeight());
                    popup.setAnimationStyle(animationStyle);
                    popup.showAtLocation(rootView, Gravity.BOTTOM, anchorRect.left, 0);
                }
            }
            showing = true;
            if (onShownListener != null) {
                onShownListener.onShown();
            }
        }
        updatePlayPauseButton();
        // Starts the progress loop, which reschedules itself while the bar shows.
        handler.sendEmptyMessage(2);
        if (timeout != 0) {
            // Replaces any pending hide so the timeout counts from this call; with timeout 0 an
            // earlier pending hide still stands.
            handler.removeMessages(1);
            handler.sendMessageDelayed(handler.obtainMessage(1), timeout);
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void hide() {
        if (showing) {
            // An IllegalArgumentException from dismissing is ignored, and the bar is still marked
            // hidden.
            try {
                handler.removeMessages(2);
                if (!inlineLayout) {
                    popup.dismiss();
                } else {
                    this.setVisibility(View.GONE);
                }
            } catch (IllegalArgumentException ex) {
                //ignore
            }
            showing = false;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The seek bar stays disabled when the progress bar was disabled at construction, and a
        // player that cannot pause keeps the play button disabled even when enabled is true.
        if (playButton != null) {
            playButton.setEnabled(enabled);
        }
        if (seekBar != null && !disableProgressBar) {
            seekBar.setEnabled(enabled);
        }
        disablePlayButtonIfNotPausable();
        super.setEnabled(enabled);
    }

}
