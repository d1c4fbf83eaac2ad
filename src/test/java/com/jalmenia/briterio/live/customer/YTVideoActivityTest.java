package com.jalmenia.briterio.live.customer;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.live.host.YTLiveFinishActivity;
import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class YTVideoActivityTest extends AppTest {
    private YTVideoActivity activity;

    /**
     * Host: Robolectric starts a new application per test in one process, and AppServices keeps
     * API clients bound to the first application's service context; rebuild them for this one.
     */

    @Before
    public void open() throws Exception {
        // Turns ButterKnife's static click switch back on and logs in the first account before
        // each test.
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        login("13800000001");
    }

    private void openLive(String id) {
        // The id is appended as given, so a caller can add further query parts after it.
        activity = launch(YTVideoActivity.class, new Intent(RuntimeEnvironment.getApplication(), YTVideoActivity.class)
                .putExtra("uri", "briterio://live?vid=" + id));
        // Tests treat an attached fragment as the sign that the screen has built its player panel.
        idleUntil(() -> activity.getSupportFragmentManager().getFragments().size() > 0);
    }

    private com.jalmenia.service.entity.bean.LiveInfo shownLive() throws Exception {
        Field info = YTVideoActivity.class.getDeclaredField("liveInfo");
        info.setAccessible(true);
        return (com.jalmenia.service.entity.bean.LiveInfo) info.get(activity);
    }

    /** J158: opens with uri ?vid= → /v1/action/live/detail/get → the live plays over the blurred cover (with its panel). */
    @Test
    public void uriLoadsAndPlaysLive() throws Exception {
        openLive("401");
        assertEquals("401", shownLive().getVideoId());
    }

    /** J158: a uri whose query also holds a bare flag (no value) still loads the live its vid names. */
    @Test
    public void uriWithBareFlagLoadsLive() throws Exception {
        openLive("401&share");
        assertEquals("401", shownLive().getVideoId());
    }

    /** J159: a counts event arrives → counts updated; status 4 opens YTLiveFinishActivity. */
    @Test
    public void countsThenFinish() {
        openLive("401");
        // Waits until the screen has subscribed to live 401 on the server; counts pushed before
        // that would not reach it.
        idleUntil(() -> server.subscribers("401") > 0);
        server.setLiveCounts("401", 321, 45);
        idleUntil(() -> texts(activity).contains("321"));
        // The test expects status 4 to start YTLiveFinishActivity and finish the viewer.
        server.setLiveStatus("401", 4);
        idleUntil(() -> YTLiveFinishActivity.class.getName().equals(nextStartedClass()));
        assertTrue(activity.isFinishing());
    }

    /** J160: taps fullscreen → orientation toggles, sensor again after 3 s. */
    @Test
    public void fullscreenToggles() {
        openLive("402");
        activity.findViewById(R.id.live_iv_full).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // Advancing the clock 3.1 s passes the 3 s delay after which the requested orientation
        // returns to sensor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
    }

    /** J160: turned to landscape by the button, once the sensor is back the half-screen button returns to portrait. */
    @Test
    public void halfScreenAfterSensorReset() {
        // Built through a controller instead of launch so that rotate can send a configuration
        // change to this activity.
        ActivityController<YTVideoActivity> c = Robolectric.buildActivity(YTVideoActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), YTVideoActivity.class).putExtra("uri", "briterio://live?vid=402")).setup();
        activity = c.get();
        idleUntil(() -> activity.getSupportFragmentManager().getFragments().size() > 0);
        tapShown(activity.findViewById(R.id.live_iv_full));
        // Rotating the configuration lets the activity see the device in landscape before the
        // sensor reset; the second tap must then ask for portrait.
        rotate(c, Configuration.ORIENTATION_LANDSCAPE);
        idleUntil(() -> activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        tapShown(activity.findViewById(R.id.live_iv_full));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    /** J160: screenMode 1 stays portrait (no fullscreen button). */
    @Test
    public void portraitLiveHasNoFullscreen() {
        openLive("401");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.live_iv_full).getVisibility());
    }

    /** J115: on a live the volume key, sent through the window, raises the volume and shows the player's volume panel. */
    @Test
    public void volumeKeyOnLive() {
        openLive("401");
        android.media.AudioManager am = (android.media.AudioManager) activity.getSystemService(android.content.Context.AUDIO_SERVICE);
        // A fixed starting volume of 5 makes the rise measurable.
        am.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 5, 0);
        // Down and up are both sent through the decor view, so the key passes through the window's
        // handling as a hardware key would.
        for (int action : new int[]{android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().dispatchKeyEvent(new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_VOLUME_UP));
        }
        assertTrue(am.getStreamVolume(android.media.AudioManager.STREAM_MUSIC) > 5);
        assertTrue(activity.findViewById(R.id.player_ll_volume).isShown());
    }

    private static android.view.View withText(android.view.View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Searches the dialog shown most recently, then idles so the tap's posted work runs before the
     * next step.
     */
    private static void tapInSheet(String text) {
        withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** J164: YTLiveHeaderView: taps report, picks 淫秽色情 → /v1/action/video/report {illegalType 2} → toast 感谢您的举报，我们会尽快处理. */
    @Test
    public void reportFromHeader() {
        openLive("402");
        // The report sent by this test is expected at index before in the server's list.
        int before = server.reports().size();
        activity.findViewById(R.id.live_btn_report).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapInSheet("举报");
        tapInSheet("淫秽色情");
        idleUntil(() -> "感谢您的举报，我们会尽快处理".equals(latestToast()));
        com.google.gson.JsonObject report = server.reports().get(before);
        assertEquals("402", report.get("videoId").getAsString());
        assertEquals(2, report.get("illegalType").getAsInt());
    }

    /** J163: YTLiveHeaderView: a replay is shown → host's name, replay date and place; follow button unless followed or self. */
    @Test
    public void headerShowsHost() throws Exception {
        openLive("402");
        com.jalmenia.service.entity.bean.LiveInfo live = shownLive();
        assertTrue(live.getHostName().length() > 0);
        assertEquals(live.getHostName(), ((TextView) activity.findViewById(R.id.live_tv_title)).getText().toString());
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.live_tv_follow).getVisibility());
        // The start time is multiplied by 1000 before formatting, and the shown duration text must
        // begin with the formatted date.
        String when = com.jalmenia.briterio.util.YTTimeUtil.formatTime(live.getStartTime() * 1000L,
                com.jalmenia.briterio.util.YTTimeUtil.monthDayTimeFormat);
        assertTrue(((TextView) activity.findViewById(R.id.live_tv_duration)).getText().toString().startsWith(when));
        openLive("401");
        // On live 401 the follow button must end up hidden for the first account, and also for the
        // second after logging in again.
        idleUntil(() -> activity.findViewById(R.id.live_tv_follow).getVisibility() == android.view.View.GONE);
        login("13800000002");
        openLive("401");
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.live_tv_follow).getVisibility());
    }

    private static int likes(String id) {
        // Blocks on the live status call and returns the like count the server has stored.
        return testing.Backend.await(app.clock.AppServices.getLiveApi().getLiveStatus(id)).body().getData().getLikeNumber();
    }

    /** J161: YTLiveFragmentC: taps 赞 during a live → /v1/action/video/like {videoId, likeCount} sent 1 s later, taps gathered. */
    @Test
    public void likesSentTogether() {
        openLive("401");
        int before = likes("401");
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.live_btn_zan).performClick();
            // Idling runs posted work without moving the clock, so the three taps stay held and
            // the server count must be unchanged.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(before, likes("401"));
        // Moving the clock 1 s lets the gathered taps be sent, after which the stored count must
        // rise by exactly 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        idleUntil(() -> likes("401") == before + 3);
    }

    /** J162: YTLiveFragmentC: watches a replay → MediaController with play/pause, seek bar and times. */
    @Test
    public void replayHasMediaController() {
        openLive("402");
        android.view.View controller = activity.findViewById(R.id.media_controller_layout);
        assertEquals(android.view.View.VISIBLE, controller.getVisibility());
        // Live 402 is a replay, so the like button is hidden and the controller is shown.
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.live_btn_zan).getVisibility());
        for (int id : new int[]{R.id.mc_iv_play, R.id.mc_seekbar, R.id.mc_tv_time, R.id.mc_tv_total}) {
            assertTrue(controller.findViewById(id) != null);
        }
        YTPlayerView player = activity.findViewById(R.id.live_video_view);
        idleUntil(player::isPlaying);
        android.view.View play = controller.findViewById(R.id.mc_iv_play);
        assertTrue(play.isShown());
        // Each click on the play control toggles the player, checked in both directions.
        play.performClick();
        assertFalse(player.isPlaying());
        play.performClick();
        assertTrue(player.isPlaying());
    }
}
