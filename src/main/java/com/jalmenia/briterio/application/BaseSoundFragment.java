/*
 * Base fragment that adds page-level analytics, deferred refresh and load-more triggers, and an
 * icon swap animation with sound. onResume and onPause bracket each visible period with page start
 * and end events named by the runtime class. A static SoundPool shared by all instances is built
 * on the first onActivityCreated, and its two sound ids live in a static map keyed 0 and 1 that
 * playSound looks up. animateIconChange shrinks the view, swaps the drawable when that animation
 * ends, then grows it back, while any sound starts at once.
 */
package com.jalmenia.briterio.application;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalmenia.common.base.BaseFragment;
import com.jalmenia.briterio.R;
import com.umeng.analytics.MobclickAgent;

import com.briterio.log.AnalyticsLogger;

import com.jalmenia.briterio.util.AppInitializer;
import com.jalmenia.briterio.util.ScreenUtils;

import app.clock.AppServices;

import java.util.HashMap;
import java.util.Map;

public class BaseSoundFragment extends BaseFragment {

    protected boolean autoRefresh = true;
    /**
     * Status bar height, filled in onActivityCreated; zero before that.
     */
    protected int topInset;

    protected int pageNo;
    protected int pageSize;
    protected boolean refreshPending;
    protected boolean loadMorePending;
    private static Map<Integer, Integer> soundIds;
    private static SoundPool soundPool;
    protected AnalyticsLogger logger;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.logger = AnalyticsLogger.getInstance();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initSoundPool();

        topInset = ScreenUtils.getStatusBarHeight(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    /**
     * Resets paging to the first page and takes the page size from the service context; the
     * refresh itself only runs on the next runPending.
     */
    protected void markRefresh() {
        refreshPending = true;
        pageNo = 0;
        pageSize = AppServices.getServiceContext().getPageSize();
    }

    protected void markLoadMore() {
        loadMorePending = true;
    }

    /**
     * Runs refresh before load-more when both are pending; each flag is cleared only after its
     * hook returns, so an exception leaves it set.
     */
    protected void runPending() {
        if (refreshPending) {
            onRefresh();
            refreshPending = false;
        }
        if (loadMorePending) {
            onLoadMore();
            loadMorePending = false;
        }
    }

    protected void onRefresh() {
    }

    protected void onLoadMore() {
    }

    protected void initSoundPool() {
        if (soundPool == null) {
            if (Build.VERSION.SDK_INT >= 21) {
                soundPool = new SoundPool.Builder().setMaxStreams(5)
                        .setAudioAttributes(new AudioAttributes.Builder().
                                setLegacyStreamType(AudioManager.STREAM_MUSIC).build()).build();
            } else {
                soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
            }
        }

        // Each call builds a new map and loads both sounds again into the shared pool, replacing
        // the ids that earlier instances stored.
        soundIds = new HashMap<>(2);
        soundIds.put(0, soundPool.load(this.getActivity(), R.raw.sound_subscribe, 1));
        soundIds.put(1, soundPool.load(this.getActivity(), R.raw.sound_unsubscribe, 1));
    }

    protected void playSound(int sound) {
        // If the pool is missing, this call only creates and loads it and plays nothing.
        if (soundPool == null) {
            initSoundPool();
        } else {
            AudioManager am = (AudioManager) this.getActivity().getSystemService(Activity.AUDIO_SERVICE);
            float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float audioCurrentVolumn = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Plays at the media stream's current level as a fraction, e.g. level 6 of a maximum
            // 15 gives 0.4 for both channels.
            float volumnRatio = audioCurrentVolumn / audioMaxVolumn;
            soundPool.play(soundIds.get(sound), volumnRatio, volumnRatio, 1, 0, 1);
        }
    }

    protected void animateIconChange(final View v, final int resId) {
        AnimatorSet in = createShrinkAnimator(v);
        in.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // ImageView targets get the new image as their source; any other view gets it as
                // its background.
                if (v instanceof ImageView) {
                    ((ImageView) v).setImageResource(resId);
                } else {
                    v.setBackgroundResource(resId);
                }
                createGrowAnimator(v).start();
            }
        });
        in.start();

        SharedPreferences sp = AppInitializer.getPreferences("setting");
        // The sound setting defaults to on when the preference has never been written.
        boolean sound = sp.getBoolean("sound", true);
        if (sound) {
            // Switching to ic_subscribe plays key 1 (sound_unsubscribe), switching to
            // ic_subscribe_hook plays key 0 (sound_subscribe); any other drawable is silent.
            if (resId == R.drawable.ic_subscribe) {
                playSound(1);
            } else if (resId == R.drawable.ic_subscribe_hook) {
                playSound(0);
            }
        }
    }

    private AnimatorSet createShrinkAnimator(View v) {
        // Over 150 ms the view overshoots to 1.2x, then falls to 0.4x while fading to 0.1 alpha,
        // ending where the grow animation starts so the swap shows no jump.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, View.SCALE_X, new float[] {1.0F, 1.2F, 0.4F});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, View.SCALE_Y, new float[] {1.0F, 1.2F, 0.4F});
        Animator fadeIn = ObjectAnimator.ofFloat(v, View.ALPHA, new float[] {1.0F, 1.0F, 0.1F});
        AnimatorSet animSet = new AnimatorSet().setDuration(150);
        animSet.playTogether(scaleX, scaleY, fadeIn);
        return animSet;
    }

    private AnimatorSet createGrowAnimator(View v) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, View.SCALE_X, new float[] {0.4F, 1.0F});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, View.SCALE_Y, new float[] {0.4F, 1.0F});
        Animator fadeIn = ObjectAnimator.ofFloat(v, View.ALPHA, new float[] {0.1F, 1.0F});
        AnimatorSet animSet = new AnimatorSet().setDuration(100);
        animSet.playTogether(scaleX, scaleY, fadeIn);

        return animSet;
    }
}
