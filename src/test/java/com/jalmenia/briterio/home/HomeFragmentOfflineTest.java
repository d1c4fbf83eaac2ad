/*
 * Robolectric test for HomeFragment's error filler. With the cache cleared and the stub server
 * stopped, the 探索 tab shows 网络出错啦 in its list. A fresh StubBackend is started and assigned to the
 * shared server before the filler's BiuBiuBiu button is clicked. The test then waits for a topic
 * row showing 3个视频 from the reloaded data.
 */
package com.jalmenia.briterio.home;

import android.view.View;

import com.jalmenia.briterio.R;

import org.junit.Test;

import backend.StubBackend;
import testing.AppTest;

import static org.junit.Assert.assertTrue;

public class HomeFragmentOfflineTest extends AppTest {

    /** J59: with the server unreachable and nothing cached the filler shows; BiuBiuBiu reloads. */
    @Test
    public void fillerReloads() throws Exception {
        com.jalmenia.briterio.util.CacheManager.getInstance().clear();
        server.stop();
        HomeActivity home = launch(HomeActivity.class);
        home.tabHost.getTabWidget().getChildTabViewAt(0).performClick();
        HomeFragment[] shown = new HomeFragment[1];
        // The assignment inside the poll keeps the latest lookup, because the fragment and its
        // recycler may not exist yet on early polls.
        idleUntil(() -> (shown[0] = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("home")) != null
                && shown[0].recycler != null && texts(shown[0].recycler).contains("网络出错啦"));
        HomeFragment fragment = shown[0];
        server = new StubBackend();
        server.start();
        // The retry button sits inside the filler view that the recycler shows in place of
        // content.
        View retry = fragment.recycler.findViewById(R.id.empty_btn);
        assertTrue(texts(retry).contains("BiuBiuBiu"));
        retry.performClick();
        idleUntil(() -> texts(fragment.recycler).contains("3个视频"));
    }
}
