/*
 * Robolectric tests for the story player, opened for magazine 501 and story 511, a story of three
 * clips. Setup puts the second clip's file on the server, waits out any auto-login so the session
 * logged in here stays, turns the guide off and waits for the first clip's text. Tests move
 * between clips by tapping the right or left part of the swipe view, open each clip's panel
 * through story_tv_extend, and read the player's private fields with ReflectionHelpers. Results
 * come back as started intents, toasts, DownloadManager requests and StoryWatchEvent posts.
 */
package com.jalmenia.briterio.story;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.webkit.WebView;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.AppContextHolder;
import com.jalmenia.service.entity.bean.TopicInfo;
import com.jalmenia.service.entity.bean.VideoInfo;
import org.robolectric.shadows.ShadowDialog;
import com.jalmenia.briterio.event.StoryWatchEvent;
import com.jalmenia.briterio.story.cache.StoryCacheManager;
import com.jalmenia.briterio.util.AppInitializer;
import com.jalmenia.share.Media;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StoryActivityTest extends AppTest {

    private ActivityController<StoryActivity> controller;
    private StoryActivity story;
    /**
     * Filled by onWatch only while this test object is registered on the EventBus, as in
     * closeReportsWatch.
     */
    private final List<StoryWatchEvent> watched = new ArrayList<>();

    @Before
    public void open() throws Exception {
        // The second clip's file lies on the stand-in's storage, so it can be cached ahead.
        HttpURLConnection put = (HttpURLConnection) new URL(server.url() + "seed/clip-511-2.mp4").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        // A few bytes are enough content for the file to be fetched and cached in full.
        put.getOutputStream().write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        assertEquals(200, put.getResponseCode());
        // Answers to calls made with an earlier session (which start the app's own auto-login) land
        // first, so they can't replace the session logged in here.
        settle(500);
        // A null autoLoginCall means no auto-login call is still pending that could later replace
        // the session.
        idleUntil(() -> org.robolectric.util.ReflectionHelpers.getField(com.jalmenia.briterio.application.User.getInstance(), "autoLoginCall") == null);
        login("13800000001");
        // The guide is turned off so it does not cover the screen; guideAndMobileDataDialog turns
        // it back on.
        AppInitializer.editPreferences("setting").putBoolean("story_guide", false).apply();
        controller = Robolectric.buildActivity(StoryActivity.class, new Intent(RuntimeEnvironment.getApplication(), StoryActivity.class)
                .putExtra("magazine_id", "501").putExtra("story_id", "511")).setup();
        story = controller.get();
        // 坐地铁就能到 is the first clip's text, so seeing it means the story has loaded.
        idleUntil(() -> texts(story).contains("坐地铁就能到"));
    }

    @After
    public void runPosts() {
        // Posts queued by the test run before teardown rather than leaking into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Subscribe
    public void onWatch(StoryWatchEvent e) {
        watched.add(e);
    }

    private void tap(float x, float y) {
        View swipe = story.findViewById(R.id.story_swipe);
        long t = SystemClock.uptimeMillis();
        // A quick down and up on story_swipe with no movement; the x position chooses the next or
        // the previous clip.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(50);
    }

    private String extendText() {
        return ((TextView) story.findViewById(R.id.story_tv_extend)).getText().toString();
    }

    private int width() {
        return story.getWindow().getDecorView().getWidth();
    }

    /** J173: opens with magazine_id, story_id → /v1/story/get → clips play with segment progress. */
    @Test
    public void loadsStoryClips() {
        // count on the progress bar is its number of segments, one per clip.
        assertEquals(3, (int) ReflectionHelpers.getField(story.findViewById(R.id.story_progress_bar), "count"));
        assertEquals("周末去哪儿", ((TextView) story.findViewById(R.id.story_tv_title)).getText().toString());
        String next = "http://127.0.0.1:18080/cdn/seed/clip-511-2.mp4";
        // The second clip, seeded in setup, must be cached in full ahead of playback.
        idleUntil(() -> StoryCacheManager.getInstance().getCache(next) != null && StoryCacheManager.getInstance().getCache(next).complete);
    }

    /** J174: taps right / left half, mute, the title; swipes down → next / previous clip, sound toggles, StoryMagazineActivity, closes. */
    @Test
    public void tapsMoveBetweenClips() {
        // A tap at 80% of the width goes to the next clip, and one at 20% goes back to the
        // previous one.
        tap(width() * 0.8f, 10);
        assertEquals("更多城市漫游", extendText());
        tap(width() * 0.2f, 10);
        assertEquals("坐地铁就能到", extendText());
        Object player = ReflectionHelpers.getField(story, "player");
        boolean muted = ReflectionHelpers.callInstanceMethod(player, "isMuted");
        story.findViewById(R.id.story_iv_mute).performClick();
        assertNotEquals(muted, ReflectionHelpers.<Boolean>callInstanceMethod(player, "isMuted"));
        settle(50);
        story.findViewById(R.id.story_tv_title).performClick();
        assertEquals(StoryMagazineActivity.class.getName(), nextStartedClass());
        View swipe = story.findViewById(R.id.story_swipe);
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // A downward drag from y 100 to 1200 in 50 px steps, all within 20 ms, closes the screen.
        for (int y = 150; y <= 1200; y += 50) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 1200, 0));
        idleUntil(() -> story.isFinishing());
    }

    /** J178: shares the story, picks download → the watermarked video is downloaded; toast 开始下载, then 已下载成功. */
    @Test
    public void shareStoryDownload() {
        story.findViewById(R.id.story_iv_share).performClick();
        Intent share = nextStarted();
        assertTrue(share.getComponent().getClassName().endsWith("ShareActivity"));
        shadowOf(story).receiveResult(share, Activity.RESULT_OK, new Intent().putExtra("media", Media.STORY_DOWNLOAD));
        assertEquals("开始下载", latestToast());
        // The id of the queued download is kept in the cache preferences under STORY_DOWNLOAD_ID,
        // read as -1 when absent.
        long id = AppInitializer.getPreferences("cache").getLong("STORY_DOWNLOAD_ID", -1);
        DownloadManager manager = (DownloadManager) story.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        assertTrue(shadowOf(shadowOf(manager).getRequest(id)).getUri().toString().endsWith("clip-511-1-wm.mp4"));
        shadowOf(shadowOf(manager).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The request is marked successful, and the completion broadcast is then delivered
        // straight to StoryDownloadReceiver.
        new StoryDownloadReceiver().onReceive(story, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        settle(50);
        story.findViewById(R.id.story_iv_share).performClick();
        // Choosing download again after completion toasts 已下载成功 instead of queuing the file again.
        shadowOf(story).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().putExtra("media", Media.STORY_DOWNLOAD));
        assertEquals("已下载成功", latestToast());
    }

    /** J179: shares a clip's video, picks poster → VideoCardActivity for that video. */
    @Test
    public void shareVideoPoster() {
        // The share view belongs to the clip's video, so the test waits until its title is filled
        // in.
        idleUntil(() -> !((TextView) story.findViewById(R.id.story_video_tv_title)).getText().toString().isEmpty());
        story.findViewById(R.id.story_video_iv_share).performClick();
        Intent share = nextStarted();
        assertTrue(share.getComponent().getClassName().endsWith("ShareActivity"));
        shadowOf(story).receiveResult(share, Activity.RESULT_OK, new Intent().putExtra("media", Media.POSTER));
        Intent card = nextStarted();
        assertEquals("com.jalmenia.briterio.daily.VideoCardActivity", card.getComponent().getClassName());
    }

    /** J180: the last clip ends → StoryEndActivity; 再看 restarts the story, anything else closes. */
    @Test
    public void lastClipOpensEnd() {
        tap(width() * 0.8f, 10);
        tap(width() * 0.8f, 10);
        // From the first clip, two taps reach the third, and this third tap goes past the end.
        tap(width() * 0.8f, 10);
        Intent end = nextStarted();
        assertEquals(StoryEndActivity.class.getName(), end.getComponent().getClassName());
        // RESULT_OK from the end screen restarts at the first clip; the RESULT_CANCELED below
        // closes the story.
        shadowOf(story).receiveResult(end, Activity.RESULT_OK, null);
        assertEquals("坐地铁就能到", extendText());
        tap(width() * 0.8f, 10);
        tap(width() * 0.8f, 10);
        tap(width() * 0.8f, 10);
        shadowOf(story).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);
        idleUntil(() -> story.isFinishing());
    }

    /** J181: closes → /v1/story/report {magazineId, storyId, clipWatchCount, clipTotalCount} → StoryWatchEvent posted. */
    @Test
    public void closeReportsWatch() {
        EventBus.getDefault().register(this);
        tap(width() * 0.8f, 10);
        // Destroying the activity sends the report; after one tap, two of the three clips have
        // been seen.
        controller.pause().stop().destroy();
        EventBus.getDefault().unregister(this);
        assertEquals(1, watched.size());
        assertEquals(2, watched.get(0).req.getClipWatchCount());
        assertEquals(3, watched.get(0).req.getClipTotalCount());
    }

    private View find(int id) {
        idleUntil(() -> story.findViewById(id) != null && story.findViewById(id).isShown());
        return story.findViewById(id);
    }

    /** J175: opens a video clip's panel → video detail, /favor, /play on close, /v1/user/feedback → full video plays, like; 感谢反馈. */
    @Test
    public void videoPanel() {
        // With the mobile-data tip off, the video panel plays at once without a dialog.
        AppContextHolder.showMobileTip = false;
        idleUntil(() -> !((TextView) story.findViewById(R.id.story_video_tv_title)).getText().toString().isEmpty());
        story.findViewById(R.id.story_tv_extend).performClick();
        VideoInfo video = ReflectionHelpers.getField(story, "currentVideo");
        Object exPlayer = ReflectionHelpers.getField(story, "exVideoPlayer");
        // The panel's player must hold the same video as the current clip.
        assertEquals(video.getVideoId(), ReflectionHelpers.<VideoInfo>callInstanceMethod(exPlayer, "getVideoInfo").getVideoId());
        boolean liked = video.isFavorite();
        settle(50);
        story.findViewById(R.id.story_video_iv_like).performClick();
        idleUntil(() -> video.isFavorite() != liked);
        TextView tips = new TextView(story);
        // onReportClick sets the thanks text on the view it is given, so a fresh TextView and a
        // null second argument are enough.
        story.onReportClick(tips, null);
        assertEquals("感谢反馈", tips.getText().toString());
        story.onBackPressed();
        // Back first closes the open panel instead of the screen.
        assertFalse((Boolean) ReflectionHelpers.getField(story, "extendShown"));
    }

    /** J176: opens a topic clip's panel → topic detail and videos, follow; more opens TopicDetails. */
    @Test
    public void topicPanel() {
        // One tap moves to the second clip, which is the topic clip.
        tap(width() * 0.8f, 10);
        story.findViewById(R.id.story_tv_extend).performClick();
        idleUntil(() -> texts(story).contains("城市漫游") && story.findViewById(R.id.video_tv_more) != null);
        TopicInfo topic = ReflectionHelpers.getField(story, "topicInfo");
        boolean followed = topic.isFollowed();
        story.findViewById(R.id.topic_iv_subscribe).performClick();
        // Following toggles the TopicInfo object the activity holds.
        idleUntil(() -> topic.isFollowed() != followed);
        settle(50);
        story.findViewById(R.id.video_tv_more).performClick();
        assertEquals("com.jalmenia.briterio.topic.TopicDetailsActivity", nextStartedClass());
    }

    /** J177: opens a web clip's panel → the page is loaded in the bridge WebView. */
    @Test
    public void webPanel() {
        // Two taps move to the third clip, which is the web clip.
        tap(width() * 0.8f, 10);
        tap(width() * 0.8f, 10);
        story.findViewById(R.id.story_tv_extend).performClick();
        WebView web = ReflectionHelpers.getField(story, "webView");
        assertEquals("https://example.com/sea", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.isShown());
    }

    /** J182: first open → guide once (setting/story_guide); off Wi-Fi → mobile-data dialog before playing. */
    @Test
    public void guideAndMobileDataDialog() {
        AppInitializer.editPreferences("setting").putBoolean("story_guide", true).apply();
        // A second screen is built with the guide flag on; showing the guide sets the flag back to
        // false, so it shows only once.
        StoryActivity again = Robolectric.buildActivity(StoryActivity.class, new Intent(RuntimeEnvironment.getApplication(), StoryActivity.class)
                .putExtra("magazine_id", "501").putExtra("story_id", "511")).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.story_iv_guide).getVisibility());
        assertFalse(AppInitializer.getPreferences("setting").getBoolean("story_guide", true));
        // The mobile-data tip is switched on for the first screen, so opening its video panel
        // shows a dialog and leaves the play view visible.
        AppContextHolder.showMobileTip = true;
        idleUntil(() -> !((TextView) story.findViewById(R.id.story_video_tv_title)).getText().toString().isEmpty());
        story.findViewById(R.id.story_tv_extend).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals(View.VISIBLE, story.findViewById(R.id.story_video_iv_play).getVisibility());
    }
}
