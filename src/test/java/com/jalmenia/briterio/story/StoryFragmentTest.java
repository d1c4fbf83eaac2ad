/*
 * Drives the story tab inside a bare FragmentActivity against the stub backend. Before each test
 * the daily dot date is set to now and the guide is turned off, so a plain open shows only the
 * tiles. Tests that need a first open of the day clear those preferences before calling open. The
 * tests cover refreshing, tapping tiles and entry buttons, the guide and daily card, and updating
 * a tile after a story has been watched.
 */
package com.jalmenia.briterio.story;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.User;
import com.jalmenia.briterio.event.StoryWatchEvent;
import com.jalmenia.briterio.util.AppInitializer;
import com.jalmenia.service.entity.bean.StoryLayoutInfo;
import com.jalmenia.service.entity.request.StoryReportReq;

import app.clock.AppServices;
import testing.AppTest;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StoryFragmentTest extends AppTest {

    private FragmentActivity host;
    /**
     * Preference key for the day the daily dot was last seen, stored per user id; a value of now
     * means already seen today, and 0 means not yet seen.
     */
    private String dotKey;

    @Before
    public void seenToday() {
        dotKey = "daily_dot_date_" + User.getInstance().getUserId();
        AppInitializer.editPreferences("setting").putBoolean("daily_guide", false)
                .putLong(dotKey, System.currentTimeMillis()).apply();
    }

    /**
     * Can be called more than once in a test; each call builds a new host, and the field then
     * points at the newest one.
     */
    private void open() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StoryFragment()).commitNow();
        // A known story title appearing shows the layout list has been bound.
        idleUntil(() -> texts(host).contains("海边的一天"));
    }

    /**
     * Depth-first search for the first view whose tag is an ItemLayout with the given infoType;
     * returns null when no tile of that type is present.
     */
    private static View tagged(View v, int infoType) {
        if (v.getTag() instanceof StoryLayoutInfo.ItemLayout && ((StoryLayoutInfo.ItemLayout) v.getTag()).getInfoType() == infoType) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = tagged(((ViewGroup) v).getChildAt(i), infoType);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** J166: opens, pulls → /v1/story/layout/list → magazine tiles, refreshed. */
    @Test
    public void showsAndRefreshesMagazineTiles() {
        open();
        // The video entry is waited for first, because its late arrival would otherwise change the
        // item count taken next.
        idleUntil(() -> host.findViewById(R.id.video_rl) != null); // the daily-video entry answers on its own
        RecyclerView list = host.findViewById(R.id.story_recycler_view);
        int before = list.getAdapter().getItemCount();
        SwipeRefreshLayout ptr = host.findViewById(R.id.story_ptr);
        ptr.setRefreshing(true);
        // setRefreshing does not notify the listener, so the listener is pulled out of the private
        // field and called directly to act as a user pull.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(ptr, "mListener").onRefresh();
        idleUntil(() -> !ptr.isRefreshing());
        // An unchanged count shows the refresh replaced the tiles rather than appending a second
        // copy.
        assertEquals(before, list.getAdapter().getItemCount());
        assertTrue(texts(host).contains("吃遍老城区"));
    }

    /** J167: opens → /v1/interaction/video/daily/list {pageId 0} → the daily-video entry is filled. */
    @Test
    public void fillsDailyVideoEntry() {
        open();
        idleUntil(() -> host.findViewById(R.id.video_rl) != null);
        assertTrue(texts(host).contains("每日精选"));
    }

    /** J169: taps a tile → StoryActivity for its story; an infoType 1 tile opens its url through PushNotifier. */
    @Test
    public void tileOpensStory() {
        open();
        // infoType 0 is the story tile type; the infoType 1 url case is not exercised here.
        tagged(host.getWindow().getDecorView(), 0).performClick();
        Intent i = nextStarted();
        assertEquals(StoryActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("501", i.getStringExtra("magazine_id"));
        assertNotNull(i.getStringExtra("story_id"));
    }

    /** J170: taps search / daily / the video entry → SearchActivity / CardActivity (dot date stored) / VideoDailyActivity. */
    @Test
    public void entriesOpenTheirScreens() {
        // Clearing the dot date makes this a first open of the day, and turning off the automatic
        // card keeps CardAnimActivity from opening in place of the dot.
        AppInitializer.editPreferences("setting").putLong(dotKey, 0).apply();
        AppInitializer.editPreferences("setting").putBoolean("daily_card_auto", false).apply();
        open();
        host.findViewById(R.id.story_iv_search).performClick();
        assertEquals("com.jalmenia.briterio.home.SearchActivity", nextStartedClass());
        settle(50);
        host.findViewById(R.id.story_iv_daily).performClick();
        assertEquals("com.jalmenia.briterio.daily.CardActivity", nextStartedClass());
        // Tapping daily must store today's date and hide the dot at once.
        assertTrue(AppInitializer.getPreferences("setting").getLong(dotKey, 0) > 0);
        assertEquals(View.GONE, host.findViewById(R.id.hot_iv_dot).getVisibility());
        idleUntil(() -> host.findViewById(R.id.video_rl) != null);
        host.findViewById(R.id.video_rl).performClick();
        assertEquals("com.jalmenia.briterio.video.VideoDailyActivity", nextStartedClass());
    }

    /** J171: first open → guide once; first open of a day → the dot, or a screenshot then CardAnimActivity. */
    @Test
    public void guideAndDailyCardOnFirstOpen() {
        // Guide on, dot date cleared and automatic card off: this open should show the guide popup
        // and the dot, but no card.
        AppInitializer.editPreferences("setting").putBoolean("daily_guide", true)
                .putLong(dotKey, 0).putBoolean("daily_card_auto", false).apply();
        open();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // The guide flag is cleared as soon as it has been shown, so a second open will not show
        // it again.
        assertFalse(AppInitializer.getPreferences("setting").getBoolean("daily_guide", true));
        assertEquals(View.VISIBLE, host.findViewById(R.id.hot_iv_dot).getVisibility());

        // The second open reads the same cleared dot date, now with the automatic card on, and so
        // should start CardAnimActivity.
        AppInitializer.editPreferences("setting").putBoolean("daily_card_auto", true).apply();
        open();
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it took, since each nextStarted
        // call may consume it.
        idleUntil(() -> (started[0] = nextStarted()) != null);
        Intent i = started[0];
        assertEquals("com.jalmenia.briterio.daily.CardAnimActivity", i.getComponent().getClassName());
        assertTrue(AppInitializer.getPreferences("setting").getLong(dotKey, 0) > 0);
    }

    /** J172: a story watched to the end (StoryWatchEvent) → /v1/story/latest/get → its tile shows the latest story; the magazine's other tiles stay. */
    @Test
    public void watchedStoryShowsLatest() {
        // Answers to calls made with an earlier session (which start the app's own auto-login) land
        // first, so they can't replace the session logged in here.
        settle(500);
        // Waits until the app's own auto-login call has finished, so its answer cannot overwrite
        // the login below.
        idleUntil(() -> org.robolectric.util.ReflectionHelpers.getField(com.jalmenia.briterio.application.User.getInstance(), "autoLoginCall") == null);
        login("13800000001");
        open();
        idleUntil(() -> texts(host).contains("江边五公里") && texts(host).contains("老街夜色"));
        // A report with one clip watched out of one marks story 521 of magazine 502 as watched to
        // the end on the server before the event is posted.
        StoryReportReq req = new StoryReportReq();
        req.setMagazineId("502");
        req.setStoryId("521");
        req.setClipWatchCount(1);
        req.setClipTotalCount(1);
        Backend.await(AppServices.getStoryApi().reportStory(req));
        EventBus.getDefault().post(new StoryWatchEvent(req));
        // Waits for the watched story's title to leave the screen; the next check shows the latest
        // story replaced it while the magazine's other tile stayed.
        idleUntil(() -> !texts(host).contains("江边五公里"));
        assertTrue(texts(host).contains("环湖一圈") && texts(host).contains("老街夜色"));
    }
}
