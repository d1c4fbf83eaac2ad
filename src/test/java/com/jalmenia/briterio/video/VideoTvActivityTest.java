/*
 * Covers VideoTvActivity: the network prompt, autoplay, moving on when a video ends, watch
 * feedback, like and subscribe, and touch and key gestures. requests() drains what the test's mock
 * web server has received. A static counter makes each call return only the /v1/ requests made
 * since the previous call. Tests therefore append each batch to a StringBuilder inside idleUntil
 * so no match is lost between polls. open() sets Wi-Fi, launches, waits until a video is playing
 * and throws away the requests made up to then.
 */
package com.jalmenia.briterio.video;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;
import java.util.Arrays;

import com.jalmenia.briterio.player.YTPlayerController;
import com.jalmenia.service.entity.bean.TopicInfo;
import com.jalmenia.service.entity.bean.VideoInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

import com.google.android.exoplayer2.Player;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.User;
import com.jalmenia.briterio.player.YTExoPlayer;

import app.clock.AppServices;
import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoTvActivityTest extends AppTest {

    @Before
    public void freshProcess() throws Exception {
    }

    /**
     * Makes the connectivity shadow report a connected Wi-Fi network; without it the activity
     * shows the network prompt instead of playing.
     */
    private static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** J126: off Wi-Fi (the host's default network is mobile) → dialog 网络提示. */
    @Test
    public void mobileDataAsksFirst() {
        // wifi() is not called, so the activity sees the network the test host reports and must
        // raise the prompt.
        launch(VideoTvActivity.class);
        idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("网络提示"));
    }

    private VideoTvActivity activity;
    private YTExoPlayer player;
    /**
     * Number of server requests already taken. It is static, so it belongs to the class and not to
     * one test instance.
     */
    private static int taken;

    private void open() {
        wifi();
        activity = launch(VideoTvActivity.class);
        player = activity.findViewById(R.id.video_player);
        // The requests() result is discarded so later calls only report traffic after playback
        // started.
        idleUntil(() -> player.getVideoInfo() != null && player.isPlaying());
        requests();
    }

    /** Paths with bodies the server got since the last call. */
    private static String requests() {
        StringBuilder out = new StringBuilder();
        try {
            // Each index below requestCount has a recorded request waiting, so takeRequest returns
            // without blocking.
            for (; taken < server.requestCount(); taken++) {
                okhttp3.mockwebserver.RecordedRequest r = server.takeRequest();
                // Requests outside /v1/ are still taken and counted, just not reported. readUtf8
                // empties the body buffer, so each body can be read only once.
                if (r.getPath().startsWith("/v1/")) {
                    out.append(r.getPath()).append(' ').append(r.getBody().readUtf8()).append('\n');
                }
            }
        } catch (InterruptedException e) {
            // Turning the interrupt into an AssertionError lets the helper be called from lambdas
            // and tests that do not declare InterruptedException.
            throw new AssertionError(e);
        }
        return out.toString();
    }

    /** A finger down and up at (x, y) on the controller, then a move to (x2, y2) if given. */
    private void touch(View v, float x, float y, float x2, float y2) {
        // Event times are now, now + 50 and now + 100 ms. With (x2, y2) equal to (x, y) the
        // sequence acts as a tap, otherwise as a drag ending at (x2, y2).
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x2, y2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x2, y2, 0));
        settle(100);
    }

    private YTPlayerController controller() {
        return (YTPlayerController) player.getController();
    }

    /**
     * Reads the player's private "listener" field so a test can call onPlayerStateChanged on it
     * directly.
     */
    private static Player.Listener exoListener(YTExoPlayer p) throws Exception {
        Field f = YTExoPlayer.class.getDeclaredField("listener");
        f.setAccessible(true);
        return (Player.Listener) f.get(p);
    }

    /** J124: opens on Wi-Fi → tv/list → the first suggestion plays; a tap shows its title and topic (controls hide while playing). */
    @Test
    public void opensAndPlays() {
        open();
        assertTrue(player.isPlaying());
        VideoInfo first = player.getVideoInfo();
        // Controls hide while playing, so a tap is needed before the title and topic appear among
        // the activity's texts.
        touch(controller(), 100, 100, 100, 100);
        assertTrue(texts(activity).toString(), texts(activity).containsAll(Arrays.asList(first.getVideoName(), first.getTopicName())));
    }

    /** J125: a video ends → next plays, its play reported 10 s in; next tapped until the queue is dry → tv/list with watch feedback. */
    @Test
    public void endsAndNextPlayBackToBack() throws Exception {
        open();
        VideoInfo first = player.getVideoInfo();
        // Reporting STATE_ENDED through the player's own listener makes the activity treat the
        // first video as finished.
        exoListener(player).onPlayerStateChanged(true, Player.STATE_ENDED);
        idleUntil(() -> !first.getVideoId().equals(player.getVideoInfo().getVideoId()) && player.isPlaying());
        // Ten seconds on the looper clock makes the next video's play report due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        StringBuilder sent = new StringBuilder();
        idleUntil(() -> sent.append(requests()).indexOf("/v1/interaction/video/play {") >= 0);
        // Each pass taps first to bring the controls back, then presses next; four presses are
        // what this test counts on to run the queue out and trigger a new tv/list request.
        for (int i = 0; i < 4; i++) {
            touch(controller(), 100, 100, 100, 100);
            controller().findViewById(R.id.ctrl_iv_next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        idleUntil(() -> sent.append(requests()).indexOf("/v1/interaction/video/tv/list {") >= 0);
        // That tv/list body must carry the first video's id together with a dwellRatio field.
        assertTrue(sent.toString(), sent.indexOf("\"videoId\":\"" + first.getVideoId() + "\"") >= 0 && sent.indexOf("dwellRatio") >= 0);
    }

    /** J125: the user leaves and comes back, then taps next → the first video's feedback is sent once. */
    @Test
    public void feedbackSentOncePerVideo() {
        wifi();
        // Built through an ActivityController so the test can drive pause, stop and restart
        // itself.
        ActivityController<VideoTvActivity> c = Robolectric.buildActivity(VideoTvActivity.class).setup();
        activity = c.get();
        player = activity.findViewById(R.id.video_player);
        idleUntil(() -> player.getVideoInfo() != null && player.isPlaying());
        String first = player.getVideoInfo().getVideoId();
        requests();
        // Stopping sends a tv/list request. The test waits for it and drains it, so the first
        // video's feedback is used up here.
        c.pause().stop();
        idleUntil(() -> requests().contains("/v1/interaction/video/tv/list {"));
        c.restart().start().resume();
        long t = SystemClock.uptimeMillis();
        // A raw down and up shows the controls; the next button is only tapped once it is shown
        // and laid out with a width.
        controller().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        controller().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        View next = controller().findViewById(R.id.ctrl_iv_next);
        idleUntil(() -> next.isShown() && next.getWidth() > 0);
        tapShown(next);
        idleUntil(() -> !first.equals(player.getVideoInfo().getVideoId()));
        c.pause().stop();
        StringBuilder sent = new StringBuilder();
        idleUntil(() -> sent.append(requests()).indexOf("/v1/interaction/video/tv/list {") >= 0);
        // The second tv/list, after next and another stop, must not report the first video again.
        assertFalse(sent.toString(), sent.indexOf("\"videoId\":\"" + first + "\"") >= 0);
    }

    /** J127: taps like and subscribe in the controller → favor / topic follow → icons flip. */
    @Test
    public void likeAndSubscribeFlip() {
        login("13800000001");
        open();
        ImageView like = controller().findViewById(R.id.ctrl_iv_like);
        ImageView sub = controller().findViewById(R.id.ctrl_iv_subscribe);
        // The starting state is read first, because each tap must flip the icon to the opposite
        // drawable.
        boolean liked = player.getVideoInfo().isFavorite();
        like.performClick();
        idleUntil(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == (liked ? R.drawable.ic_tv_like : R.drawable.ic_tv_liked));
        // The subscribe button's tag holds the TopicInfo whose follow state it shows.
        boolean followed = ((TopicInfo) sub.getTag()).isFollowed();
        sub.performClick();
        idleUntil(() -> shadowOf(sub.getDrawable()).getCreatedFromResId() == (followed ? R.drawable.ic_subscribe : R.drawable.ic_subscribe_hook));
        String sent = requests();
        // The expected paths depend on the starting states: favor or unfavor, follow or unfollow.
        assertTrue(sent, sent.contains(liked ? "/video/unfavor" : "/video/favor") && sent.contains(followed ? "/topic/unfollow" : "/topic/follow"));
    }

    /** J128: a tap shows the controls; a drag up on the right raises the volume, on the left the brightness; a volume key steps it. */
    @Test
    public void gestures() {
        open();
        YTPlayerController c = controller();
        // Touch points are fractions of the controller's size: 0.75 of the width is the right
        // side, 0.25 the left, and 0.8 to 0.3 of the height is an upward drag of half the height.
        int w = c.getWidth(), h = c.getHeight();
        touch(c, w / 2f, h / 2f, w / 2f, h / 2f);
        assertTrue(c.isControlsVisible());
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The volume is set to 1 so a rise is visible in the reading below.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        touch(c, w * 0.75f, h * 0.8f, w * 0.75f, h * 0.3f);
        int raised = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        assertTrue(raised > 1);
        touch(c, w * 0.25f, h * 0.8f, w * 0.25f, h * 0.3f);
        // screenBrightness defaults to BRIGHTNESS_OVERRIDE_NONE, which is negative, so a value
        // above 0 shows the drag set it.
        assertTrue(activity.getWindow().getAttributes().screenBrightness > 0);
        // The key goes straight to onKeyDown and must take the volume below the level the drag
        // reached.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) < raised);
    }
}
