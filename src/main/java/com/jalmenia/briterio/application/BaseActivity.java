/*
 * Base screen for the app that other activities extend: it shares a login prompt, paged-load
 * flags, a count label, and tap feedback with sound. onCreate registers with EventBus and caches
 * singletons and colours. The sticky LoginEvent subscription and onResume work together through
 * resumed and lastLoginEvent, so that a login screen opens only while this activity is in the
 * foreground. Tap feedback runs a press animation and swaps the image when it ends. It then runs a
 * release animation and may play a clip from a SoundPool shared by all instances.
 */
package com.jalmenia.briterio.application;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmenia.common.base.YTBaseActivity;
import com.jalmenia.common.widget.CustomDialog;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.event.LoginEvent;
import com.jalmenia.briterio.home.HomeActivity;
import com.jalmenia.briterio.login.LoginNewActivity;
import com.umeng.analytics.MobclickAgent;
import com.briterio.log.AnalyticsLogger;

import com.jalmenia.briterio.util.AppInitializer;
import com.jalmenia.briterio.util.ScreenUtils;

import app.clock.AppServices;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends YTBaseActivity {
    public int grayLightColor;
    public int redColor;
    public int grayColor;
    public int dividerColor;
    /**
     * 状态栏高度
     */
    protected int statusBarHeight;
    /**
     * Set by prepareLoad and markRefreshPending; dispatchPending consumes them.
     */
    protected boolean loadPending, refreshPending;
    protected int pageIndex, pageSize;
    protected AnalyticsLogger analytics;
    private EventBus eventBus;
    private AppContext appManager;
    private User user;
    private CustomDialog loadingDialog;
    /**
     * True only between onResume and onPause. Login events that arrive while it is false are
     * stored in lastLoginEvent and acted on at the next onResume.
     */
    private boolean resumed = false;
    /**
     * Newest LoginEvent seen; a replaced one is marked handled so only the latest can trigger a
     * prompt.
     */
    private LoginEvent lastLoginEvent;
    /**
     * Once set through disableLoginPrompt, neither subscribe nor onResume opens the login screen
     * for this activity.
     */
    private boolean loginPromptDisabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here means a sticky LoginEvent can arrive before user is assigned; since
        // resumed is still false then, subscribe only stores it and never reaches getAppUser.
        registerEventBus();
        user = User.getInstance();
        appManager = AppContext.getInstance();
        eventBus = EventBus.getDefault();
        analytics = AnalyticsLogger.getInstance();
        statusBarHeight = ScreenUtils.getStatusBarHeight(this);

        grayLightColor = getResources().getColor(R.color.yt_color_gray_light);
        redColor = getResources().getColor(R.color.yt_color_red);
        grayColor = getResources().getColor(R.color.yt_color_gray);
        dividerColor=getResources().getColor(R.color.yt_color_gray_divider);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        resumed = true;
        // Acts on an event stored while paused. Marking it handled first means each event causes
        // at most one prompt.
        if (!loginPromptDisabled && !getAppUser().hasBlockers()) {
            if (lastLoginEvent != null && !lastLoginEvent.isHandled()) {
                lastLoginEvent.markHandled();
                if (!getAppUser().isLoggedIn()) {
                    goToLogin();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause so events arriving from here on are only stored.
        resumed = false;
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void subscribe(LoginEvent event) {
        if (lastLoginEvent != null) {
            lastLoginEvent.markHandled();
        }
        lastLoginEvent = event;
        if (!loginPromptDisabled && !event.isHandled() && resumed) {
            event.markHandled();
            if (!getAppUser().isLoggedIn()) {
                goToLogin();
            }
        }
    }

    protected void goToLogin() {
        LoginNewActivity.start(this);
    }

    protected void disableLoginPrompt() {
        loginPromptDisabled = true;
    }

    protected User getAppUser() {
        return user;
    }

    protected void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    protected void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    protected EventBus getEventBus() {
        return eventBus;
    }

    /**
     * Shows "count/max" and turns red only when over the limit: 12 and 10 give "12/10" in red,
     * while 10 and 10 stay gray light.
     */
    protected void updateCountText(TextView tvCount, int count, int maxCount) {
        tvCount.setText(count + "/" + maxCount);
        if (count > maxCount) {
            tvCount.setTextColor(redColor);
        } else {
            tvCount.setTextColor(grayLightColor);
        }
    }

    protected void markRefreshPending() {
        refreshPending = true;
    }

    /**
     * Starts a fresh paged load from page 0, with the page size taken from the service context;
     * nothing loads until dispatchPending runs.
     */
    protected void prepareLoad() {
        loadPending = true;
        pageIndex = 0;
        pageSize = AppServices.getServiceContext().getPageSize();
    }

    /**
     * Runs the load before the refresh, and clears each flag so a later call does nothing until
     * the flag is set again.
     */
    protected void dispatchPending() {
        if (loadPending) {
            onLoad();
            loadPending = false;
        }
        if (refreshPending) {
            onRefresh();
            refreshPending = false;
        }
    }

    protected void onLoad() {
    }

    protected void onRefresh() {
    }

    /**
     * Static, so one pool and one id map serve every activity instance.
     */
    private static SoundPool soundPool;
    private static Map<Integer, Integer> soundIds;

    /**
     * The first call only creates the pool and starts loading the clips, and plays nothing. Later
     * calls scale the volume to the music stream's level: a current level of 6 out of 15 plays
     * both channels at 0.4.
     */
    protected void playSound(int index) {
        if (soundPool == null) {
            loadSounds();
        } else {
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 系统最大音量
            float audioCurrentVolumn = am.getStreamVolume(AudioManager.STREAM_MUSIC); // 当前音量
            float volumnRatio = audioCurrentVolumn / audioMaxVolumn;
            soundPool.play(soundIds.get(index),
                    volumnRatio,
                    volumnRatio,
                    1,
                    0,
                    1.0f);
        }
    }

    /**
     * Allows up to 5 streams on the music stream. The builder is used from API 21, the older
     * constructor below it. Each call puts new load ids into a fresh map: key 0 holds
     * sound_subscribe and key 1 holds sound_unsubscribe.
     */
    protected void loadSounds() {
        if (soundPool == null) {
            if (Build.VERSION.SDK_INT >= 21) {
                soundPool = new SoundPool.Builder().setMaxStreams(5).setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build()).build();
            } else {
                soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
            }
        }
        soundIds = new HashMap<>(2);
        soundIds.put(0, soundPool.load(this, R.raw.sound_subscribe, 1));
        soundIds.put(1, soundPool.load(this, R.raw.sound_unsubscribe, 1));
    }

    public void playClickFeedback(final View v, final int resId) {
        playScaleFeedback(v, resId, 1.0f);
    }

    /**
     * The new image or background is set only when the press animation ends, while the view is
     * small and nearly transparent. The release animation then brings it back. Sound follows the
     * "sound" setting, which is on when the key is missing. ic_subscribe plays key 1 and
     * ic_subscribe_hook plays key 0; any other resId plays nothing.
     */
    protected void playScaleFeedback(final View v, final int resId, final float scale) {
        AnimatorSet in = createPressAnimator(v, scale);
        in.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (v instanceof ImageView) {
                    ((ImageView) v).setImageResource(resId);
                } else {
                    v.setBackgroundResource(resId);
                }
                AnimatorSet out = createReleaseAnimator(v, scale);
                out.start();
            }
        });
        in.start();
        boolean sound = AppInitializer.getPreferences("setting").getBoolean("sound", true);
        if (sound) {
            if (resId == R.drawable.ic_subscribe) {
                playSound(1);
            } else if (resId == R.drawable.ic_subscribe_hook) {
                playSound(0);
            }
        }
    }

    /**
     * Over 150 ms the view grows to 1.2 times scale, then shrinks to 0.4 times. Alpha stays at 1
     * until the second half, then drops to 0.1.
     */
    private AnimatorSet createPressAnimator(View v, float scale) {
        ObjectAnimator scaleXPress = ObjectAnimator.ofFloat(v, View.SCALE_X,
                1f * scale, 1.2f * scale, 0.4f * scale);
        ObjectAnimator scaleYPress = ObjectAnimator.ofFloat(v, View.SCALE_Y,
                1f * scale, 1.2f * scale, 0.4f * scale);

        Animator alphaAnimation = ObjectAnimator.ofFloat(v, View.ALPHA, 1f, 1f, 0.1f);
        AnimatorSet rebound = new AnimatorSet().setDuration(150);
        rebound.playTogether(scaleXPress, scaleYPress, alphaAnimation);
        return rebound;
    }

    /**
     * Over 100 ms the view returns from 0.4 times scale and alpha 0.1 to full scale and opacity,
     * undoing the press.
     */
    private AnimatorSet createReleaseAnimator(View v, float scale) {
        ObjectAnimator scaleXPress = ObjectAnimator.ofFloat(v, View.SCALE_X, 0.4f * scale, 1f * scale);
        ObjectAnimator scaleYPress = ObjectAnimator.ofFloat(v, View.SCALE_Y, 0.4f * scale, 1f * scale);
        Animator alphaAnimation = ObjectAnimator.ofFloat(v, View.ALPHA, 0.1f, 1.0f);
        AnimatorSet rebound = new AnimatorSet().setDuration(100);
        rebound.playTogether(scaleXPress, scaleYPress, alphaAnimation);
        return rebound;
    }

    /**
     * Matches only views whose class is exactly HomeActivity, so subclasses don't count; null
     * entries are skipped.
     */
    public static boolean hasHomeActivity() {
        for (Activity activity : activityStack) {
            if (activity != null && activity.getClass() == HomeActivity.class) {
                return true;
            }
        }
        return false;
    }

}
