/*
 * Tests VideoDailyActivity's vertical pager of video cards. open builds the activity, waits until
 * card 0's player is told to play, registers the test on EventBus to collect posted VideoInfo, and
 * drains the requests made so far so later checks see only new ones. requests reads recorded
 * server requests from the index held in taken, and awaitRequest gathers them while the looper
 * idles. playing and exoListener read private YTExoPlayer fields by reflection. Network changes
 * swap the active network and broadcast CONNECTIVITY_ACTION.
 */
package com.jalmenia.briterio.video;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoSize;
import com.jalmenia.briterio.daily.VideoCardActivity;
import com.jalmenia.briterio.share.ShareActivity;
import com.jalmenia.briterio.topic.TopicDetailsActivity;
import com.jalmenia.briterio.video.holder.VideoDailyHolder;
import com.jalmenia.service.entity.bean.VideoInfo;
import com.jalmenia.share.Media;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.User;
import com.jalmenia.briterio.player.YTExoPlayer;

import app.clock.AppServices;
import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoDailyActivityTest extends AppTest {

    @Before
    public void freshProcess() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each test starts on connected Wi-Fi before the activity opens.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        // The broadcast lets the app's receivers see the change, and settle(300) lets them react.
        RuntimeEnvironment.getApplication().sendBroadcast(new android.content.Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(300);
    }

    /** J123: a switch to mobile data stops playback (play icon, mobile-data dialog), 停止播放 keeps it stopped; back on Wi-Fi it plays again; 继续播放 plays. */
    @Test
    public void networkChangesStopAndResume() {
        open();
        network(ConnectivityManager.TYPE_WIFI);
        View play = card(0).itemView.findViewById(R.id.video_iv_play);
        // Switching to mobile data shows the play icon and a dialog. Its left button (停止播放) keeps
        // playback stopped.
        network(ConnectivityManager.TYPE_MOBILE);
        assertEquals(View.VISIBLE, play.getVisibility());
        tapShown(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_left));
        assertEquals(View.VISIBLE, play.getVisibility());
        network(ConnectivityManager.TYPE_WIFI);
        // Back on Wi-Fi, the play icon is hidden again.
        assertEquals(View.GONE, play.getVisibility());
        network(ConnectivityManager.TYPE_MOBILE);
        // The right button (继续播放) resumes playback on mobile data.
        tapShown(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right));
        assertEquals(View.GONE, play.getVisibility());
        assertTrue(playing(card(0)));
    }

    /** J117: opens → daily list from the server → vertical pager of cards (topic, title); the first card plays. */
    @Test
    public void opensPager() {
        open();
        assertTrue(pager.getAdapter().getItemCount() > 1);
        assertTrue(texts(activity).toString(), texts(activity).contains("木头小勺"));
        assertTrue(playing(card(0)));
    }

    /** J122: playback fails here (no decoder, the stand-in serves no media) → 告诉Milo sends feedback → 感谢反馈. */
    @Test
    public void playbackErrorReported() {
        open();
        android.widget.TextView report = card(0).itemView.findViewById(R.id.player_tv_report);
        assertEquals("告诉Milo", report.getText().toString());
        report.performClick();
        assertEquals("感谢反馈", report.getText().toString());
        // The feedback body must contain "video_play_error_" followed by the card's video id.
        awaitRequest("/v1/user/feedback", "video_play_error_" + card(0).getPlayer().getVideoInfo().getVideoId());
    }

    private ActivityController<VideoDailyActivity> controller;
    private VideoDailyActivity activity;
    private RecyclerView pager;
    /**
     * Index of the next request to take. takeRequest returns requests in the order they arrived,
     * so this counts how many have been consumed.
     */
    private static int taken;
    /**
     * Cleared on every call, so the returned list is overwritten by the next call. awaitRequest
     * copies it into its own list.
     */
    private final List<String> paths = new ArrayList<>();
    /**
     * Filled by EventBus through onVideoInfo once open has registered the test.
     */
    public final List<VideoInfo> posted = new ArrayList<>();

    @Subscribe
    public void onVideoInfo(VideoInfo info) {
        posted.add(info);
    }

    private void open() {
        controller = Robolectric.buildActivity(VideoDailyActivity.class).setup();
        activity = controller.get();
        pager = activity.findViewById(R.id.daily_recycler_view);
        idleUntil(() -> playing(card(0)));
        // Registered after the first card plays, so only later posts are collected.
        EventBus.getDefault().register(this);
        // Drains the start-up requests so the next call sees only new ones.
        requests();
    }

    /** Paths (with bodies) the server got since the last call. */
    private List<String> requests() throws RuntimeException {
        paths.clear();
        try {
            for (; taken < server.requestCount(); taken++) {
                okhttp3.mockwebserver.RecordedRequest r = server.takeRequest();
                // Only /v1/ paths are kept, each followed by a space and its body.
                if (r.getPath().startsWith("/v1/")) {
                    paths.add(r.getPath() + " " + r.getBody().readUtf8());
                }
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return paths;
    }

    /** Waits until the server got a request to the path whose body holds the text. */
    private void awaitRequest(String path, String text) {
        List<String> seen = new ArrayList<>();
        idleUntil(() -> {
            seen.addAll(requests());
            // Matches a path prefix together with body text. For example,
            // "/v1/interaction/video/daily/list" matches a body holding "pageId":1.
            return seen.stream().anyMatch(p -> p.startsWith(path) && p.contains(text));
        });
    }

    private VideoDailyHolder card(int position) {
        // Returns null when that position is not laid out, and playing handles null.
        return (VideoDailyHolder) pager.findViewHolderForAdapterPosition(position);
    }

    /** A finger drag up over 70% of a card, as the pager reads it. */
    private void swipeUp() {
        long t = SystemClock.uptimeMillis();
        // d is 70% of width / 1.78, the card height the pager reads. For a 320 px wide pager, d is
        // about 125.8 px.
        float x = pager.getWidth() / 2f, y = pager.getHeight() * 0.8f, d = pager.getWidth() / 1.78f * 0.7f;
        // Down, two moves and up, 50 ms apart, form one drag upward from 80% of the pager's
        // height.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - d / 2, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - d, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y - d, 0));
        // Runs 50 ms of the main looper so the pager can snap to the next card.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    /** Whether the card's ExoPlayer was told to play (no media decodes here, so it errors soon after). */
    private static boolean playing(VideoDailyHolder card) {
        try {
            Field f = YTExoPlayer.class.getDeclaredField("exoPlayer");
            f.setAccessible(true);
            // A null card counts as not playing. The check is only whether playWhenReady was set.
            return card != null && ((com.google.android.exoplayer2.ExoPlayer) f.get(card.getPlayer())).getPlayWhenReady();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The player's own ExoPlayer listener, as the player fires it. */
    private static Player.Listener exoListener(VideoDailyHolder card) throws Exception {
        Field f = YTExoPlayer.class.getDeclaredField("listener");
        f.setAccessible(true);
        return (Player.Listener) f.get(card.getPlayer());
    }

    /** J118: a swipe plays the next card; its end plays the one after, reports the watch time, posts VideoInfo and asks for the next page near the end. */
    @Test
    public void swipeAndEndPlayNextCard() throws Exception {
        open();
        swipeUp();
        assertTrue(playing(card(1)));
        // Simulates the end of card 1's video through the player's own listener.
        exoListener(card(1)).onPlayerStateChanged(true, Player.STATE_ENDED);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(playing(card(2)));
        // The last VideoInfo posted must be the one for the video that just ended.
        assertEquals(card(1).getPlayer().getVideoInfo(), posted.get(posted.size() - 1));
        awaitRequest("/v1/interaction/video/play", card(1).getPlayer().getVideoInfo().getVideoId());
        swipeUp();
        // A second swipe brings the list near its end, which must request page 1.
        awaitRequest("/v1/interaction/video/daily/list", "\"pageId\":1");
    }

    /** J119: taps like → favor → icon liked; again → unfavor → icon back. */
    @Test
    public void likeFlips() {
        login("13800000001");
        open();
        ImageView like = activity.findViewById(R.id.daily_iv_like);
        like.performClick();
        // The icon changes only after the favor call returns, so the test waits on the drawable's
        // resource id.
        idleUntil(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.ic_daily_liked);
        // paths.get(0) is the first new request since the last call, which must be the favor call.
        assertTrue(requests().toString(), paths.get(0).startsWith("/v1/interaction/video/favor"));
        like.performClick();
        idleUntil(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.ic_daily_like);
        assertTrue(requests().toString(), paths.get(0).startsWith("/v1/interaction/video/unfavor"));
    }

    /** J120: taps share → ShareActivity; its poster answer opens VideoCardActivity for the video. */
    @Test
    public void shareOpensShareThenPosterCard() {
        open();
        activity.findViewById(R.id.daily_iv_share).performClick();
        Intent share = nextStarted();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // Answers the share screen with the poster choice, which leads on to VideoCardActivity.
        shadowOf(activity).receiveResult(share, Activity.RESULT_OK, new Intent().putExtra("media", Media.POSTER));
        assertEquals(VideoCardActivity.class.getName(), nextStartedClass());
    }

    /** The screen turned as Android turns it (the activity's configuration change). */
    /** J121: taps mute, fullscreen (a landscape video rotates, the same screen goes full), back, the topic, then close. */
    @Test
    public void muteFullscreenTopicClose() throws Exception {
        open();
        swipeUp();
        activity.findViewById(R.id.daily_iv_mute).performClick();
        assertTrue(card(1).getPlayer().isMuted());
        settle(100);
        // Sends a 1280×720 size so the card treats its video as landscape.
        exoListener(card(1)).onVideoSizeChanged(new VideoSize(1280, 720));
        View controls = (View) card(1).getPlayer().getController();
        long t = SystemClock.uptimeMillis();
        // A tap on the controls shows them, so the fullscreen button becomes visible.
        controls.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        controls.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        View fullscreen = card(1).itemView.findViewById(R.id.ctrl_iv_screen);
        assertTrue(fullscreen.isShown());
        fullscreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // rotate applies the configuration change. assertSame shows the activity handles it itself
        // instead of being recreated.
        rotate(controller, Configuration.ORIENTATION_LANDSCAPE);
        assertSame(activity, controller.get());
        assertEquals(View.GONE, activity.findViewById(R.id.daily_ll_header).getVisibility());
        assertTrue(playing(card(1)));
        activity.onBackPressed();
        // Back first leaves fullscreen and asks for portrait, without finishing the activity.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        rotate(controller, Configuration.ORIENTATION_PORTRAIT);
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.daily_ll_header).getVisibility());
        settle(100);
        card(1).itemView.findViewById(R.id.video_tv_topic).performClick();
        assertEquals(TopicDetailsActivity.class.getName(), nextStartedClass());
        settle(100);
        // The close button finishes the activity.
        activity.findViewById(R.id.daily_iv_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
