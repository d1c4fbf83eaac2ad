/*
 * Robolectric tests for HomeFragment on the 探索 tab: a search header, a sideways latest-topics
 * strip and suggested topic rows, all inside one recycler. openTab logs in, opens the tab and
 * waits until the strip and rows are shown, then notes the server's request count so that sent
 * reports only requests the test itself caused. views collects the shown views with a given id
 * anywhere under the fragment's recycler, and tests use it to find icons, rows and cards. A
 * subscribe icon carries its TopicInfo as its tag.
 */
package com.jalmenia.briterio.home;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.topic.TopicDetailsActivity;
import com.jalmenia.briterio.util.AppInitializer;
import com.jalmenia.briterio.video.VideoPlayActivity;
import com.jalmenia.service.entity.bean.TopicInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class HomeFragmentTest extends AppTest {
    private HomeActivity home;
    private HomeFragment fragment;
    /**
     * Static count of requests that sent has already taken off the server. Being static, it
     * persists across the instances JUnit creates for each test.
     */
    private static int taken;
    /**
     * Request count once the tab had loaded. sent takes requests below this index off the server
     * but does not return them.
     */
    private int seen;

    /**
     * Host: the app's API clients are static and stay bound to the first Application's session
     * context in this JVM; a test's own Application gets fresh ones, as a real process would.
     */

    @Before
    public void openTab() throws Exception {
        // Host: the player's 1.5 s launch debounce is static and the clock restarts each test.
        java.lang.reflect.Field last = com.jalmenia.briterio.video.VideoPlayActivity.class.getDeclaredField("lastLaunchTime");
        last.setAccessible(true);
        // Zero clears a launch time left by an earlier test, so this test's first video tap starts
        // the player.
        last.set(null, 0L);
        login("13800000001");
        home = launch(HomeActivity.class);
        home.tabHost.getTabWidget().getChildTabViewAt(0).performClick();
        // the tab's fragment shown, its latest strip and suggested rows answered (the strip's own
        // cards have subscribe icons too, so the rows are counted past the head and the strip)
        idleUntil(() -> (fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("home")) != null
                && fragment.recycler != null && !views(R.id.topic_recycler_view).isEmpty()
                && fragment.recycler.getAdapter().getItemCount() > 2 && views(R.id.topic_iv_subscribe).size() > 1);
        seen = server.requestCount();
    }

    /** Paths (with bodies) the server received since the screen opened or the last call. */
    private List<String> sent() throws InterruptedException {
        List<String> out = new ArrayList<>();
        // Takes every request recorded since the last take, advancing taken, and keeps those at
        // index seen or later as the path, a space and the UTF-8 body. Example: with seen 4, taken
        // 2 and a count of 7, it takes requests 2 to 6 and returns requests 4, 5 and 6.
        for (int now = server.requestCount(); taken < now; taken++) {
            okhttp3.mockwebserver.RecordedRequest r = server.takeRequest();
            if (taken >= seen) {
                out.add(r.getPath() + " " + r.getBody().readUtf8());
            }
        }
        return out;
    }

    private static List<View> withId(View v, int id, List<View> out) {
        // isShown leaves out a view that is hidden itself or sits under a hidden ancestor, so
        // recycled or collapsed views are not matched.
        if (v.getId() == id && v.isShown()) {
            out.add(v);
        }
        // Depth-first walk over all descendants, adding matches to the shared out list in tree
        // order.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                withId(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
        return out;
    }

    private List<View> views(int id) {
        return withId(fragment.recycler, id, new ArrayList<>());
    }

    /** J55: tab 探索 shows the search header, the latest-topics strip and suggested topic rows. */
    @Test
    public void opensWithLists() {
        List<String> shown = texts(fragment.recycler);
        assertFalse(views(R.id.home_iv_search).isEmpty());
        assertFalse(views(R.id.topic_rl_item).isEmpty());
        assertTrue(shown.toString(), shown.contains("科技早知道"));
        assertTrue(shown.toString(), shown.contains("3个视频"));
        assertTrue(views(R.id.topic_iv_subscribe).size() > 1);
    }

    /** J56 and J58: scrolling to the end appends suggestions; a re-tap of 探索 replaces both lists. */
    @Test
    public void moreSuggestionsThenRefresh() throws Exception {
        RecyclerView list = fragment.recycler.getRecyclerView();
        int before = list.getAdapter().getItemCount();
        // Scrolling to the last item fetches more suggestions. The list grows by one item, and the
        // request body carries refreshType 2.
        list.scrollToPosition(before - 1);
        idleUntil(() -> list.getAdapter().getItemCount() == before + 1);
        assertTrue(sent().toString().contains("\"refreshType\":2"));
        // Tapping the already shown 探索 tab refreshes it: the list drops back to its first size,
        // and the latest strip is requested again.
        home.tabHost.getTabWidget().getChildTabViewAt(0).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == before);
        String req = sent().toString();
        assertTrue(req, req.contains("/v1/interaction/topic/latest/list"));
    }

    /** J57: scrolling the latest strip to its end fetches the next page and appends its cards. */
    @Test
    public void latestStripPages() {
        RecyclerView strip = (RecyclerView) views(R.id.topic_recycler_view).get(0);
        int before = strip.getAdapter().getItemCount();
        // A 5000 px sideways scroll reaches the strip's end. The first page holds StubBackend.PAGE
        // cards, and the next page adds one.
        strip.scrollBy(5000, 0);
        assertEquals(StubBackend.PAGE, before);
        idleUntil(() -> strip.getAdapter().getItemCount() == before + 1);
    }

    /** J60 and J61: subscribe follows the topic; the first follow shows 关注成功 once. */
    @Test
    public void subscribeFollowsWithFirstTip() throws Exception {
        // The icon's TopicInfo tag is what the click updates. This test relies on that topic
        // starting unfollowed.
        View icon = views(R.id.topic_iv_subscribe).get(1);
        TopicInfo topic = (TopicInfo) icon.getTag();
        assertFalse(topic.isFollowed());
        icon.performClick();
        idleUntil(() -> topic.isFollowed());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertTrue(texts(tip.getWindow().getDecorView()).contains("关注成功"));
        // The first follow writes follow_first false to the setting preferences, which keeps the
        // tip from showing again.
        assertFalse(AppInitializer.getPreferences("setting").getBoolean("follow_first", true));
        // After dismissal, getLatestDialog returns this same dialog unless a new one appears, so
        // the final isShowing false shows that no second tip was shown.
        tip.dismiss();
        icon.performClick();
        idleUntil(() -> !topic.isFollowed());
        icon.performClick();
        idleUntil(() -> topic.isFollowed());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** J62, J63, J64: cards and rows open the topic, a video opens the player, search opens search. */
    @Test
    public void tapsOpenScreens() {
        views(R.id.topic_rl_item).get(0).performClick();
        assertEquals(TopicDetailsActivity.class.getName(), nextStartedClass());
        ((View) views(R.id.video_recycler_view).get(0).getParent()).performClick();
        assertEquals(TopicDetailsActivity.class.getName(), nextStartedClass());
        views(R.id.video_ll_item).get(0).performClick();
        assertEquals(VideoPlayActivity.class.getName(), nextStartedClass());
        views(R.id.home_iv_search).get(0).performClick();
        assertEquals(SearchActivity.class.getName(), nextStartedClass());
    }
}
