/*
 * Robolectric tests for the SubscribeFragment pages inside HomeActivity: type 1 is 关注 and type 2
 * is 热门, both children of the fragment tagged hole. page launches HomeActivity, which opens on
 * 兔子洞, and polls until a SubscribeFragment of the wanted type with a bound recycler exists. Tests
 * then check the list contents from the stub backend, paging, pull to refresh, and the screens
 * that a card opens. Before each test the player's static launch time is reset so that a card tap
 * is not ignored.
 */
package com.jalmenia.briterio.hole.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.home.HomeActivity;
import com.jalmenia.briterio.topic.TopicDetailsActivity;
import com.jalmenia.briterio.video.VideoPlayActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SubscribeFragmentTest extends AppTest {
    private HomeActivity home;

    /**
     * Host: the app's API clients are static and stay bound to the first Application's session
     * context in this JVM; a test's own Application gets fresh ones, as a real process would.
     */

    /** Opens HomeActivity (first launch shows 兔子洞) and returns its page of the given type. */
    @org.junit.Before
    public void fresh() throws Exception {
        // Host: the player's 1.5 s launch debounce is static and the clock restarts each test.
        java.lang.reflect.Field last = com.jalmenia.briterio.video.VideoPlayActivity.class.getDeclaredField("lastLaunchTime");
        last.setAccessible(true);
        // Reset to 0 so a launch time stored by an earlier test cannot debounce this test's first
        // card tap.
        last.set(null, 0L);
    }

    private SubscribeFragment page(int type) {
        home = launch(HomeActivity.class);
        // One-slot array so the polling lambda can hand the found fragment back.
        SubscribeFragment[] page = new SubscribeFragment[1];
        idleUntil(() -> {
            Fragment hole = home.getSupportFragmentManager().findFragmentByTag("hole");
            // Before the hole fragment exists, the empty list lets the poll return false instead
            // of throwing.
            for (Fragment f : hole == null ? new ArrayList<Fragment>() : hole.getChildFragmentManager().getFragments()) {
                // recycler is bound only once the page's view exists. A page without it is not
                // ready for the tests.
                if (f instanceof SubscribeFragment && f.getArguments().getInt("type") == type && ((SubscribeFragment) f).recycler != null) {
                    page[0] = (SubscribeFragment) f;
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    /** J75: 关注 lists the videos of the followed topics only. */
    @Test
    public void followPageShowsFollowedTopicsVideos() {
        // The logged-in user's followed topics decide the list. Without a login the empty panel
        // shows, as the next test checks.
        login("13800000001");
        SubscribeFragment p = page(1);
        idleUntil(() -> texts(p.recycler).contains("会开门的鹦鹉"));
        assertFalse(texts(p.recycler).contains("悬崖跳水"));
    }

    /** J76: with nothing followed the empty panel shows; its button switches to 探索. */
    @Test
    public void emptyFollowPageLeadsToExplore() {
        SubscribeFragment p = page(1);
        idleUntil(() -> p.rlEmpty.getVisibility() == View.VISIBLE);
        p.btnEmpty.performClick();
        // Tab 0 of HomeActivity's tab host is 探索.
        assertEquals(0, ((android.widget.TabHost) home.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    /** J77 and J79: 热门 lists trending videos; the end appends the next page, a pull replaces it. */
    @Test
    public void trendingPagesAndRefreshes() throws Exception {
        SubscribeFragment p = page(2);
        RecyclerView list = p.recycler.getRecyclerView();
        // The first page holds 5 items. Scrolling to the last position (4) loads the next page,
        // giving 10.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        list.scrollToPosition(4);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        // SwipeRefreshLayout keeps its listener in a private field. Calling onRefresh directly
        // runs the same path as a pull, which replaces the list with one fresh page of 5.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(p.recycler.getSwipeToRefresh())).onRefresh();
        idleUntil(() -> list.getAdapter().getItemCount() == 5);
    }

    /** J80: a card's topic label opens the topic; its video opens the player. */
    @Test
    public void cardTaps() {
        SubscribeFragment p = page(2);
        idleUntil(() -> p.recycler.getRecyclerView().getChildCount() > 0);
        View card = p.recycler.getRecyclerView().getChildAt(0);
        // The topic label is tapped first, then the card itself, and each start is checked before
        // the next tap.
        card.findViewById(R.id.video_ll_topic).performClick();
        assertEquals(TopicDetailsActivity.class.getName(), nextStartedClass());
        card.performClick();
        assertEquals(VideoPlayActivity.class.getName(), nextStartedClass());
    }
}
