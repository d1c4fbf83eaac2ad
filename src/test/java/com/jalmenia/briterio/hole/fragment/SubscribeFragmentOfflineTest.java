/*
 * Robolectric test for the 热门 page of SubscribeFragment when its first load fails. The cache is
 * cleared and the stub server stopped before HomeActivity launches, so the page has neither cached
 * nor fresh data and shows its network panel. A new StubBackend is then started and assigned to
 * the shared server field before the retry button is clicked. The test then waits for the list
 * with the first page of five items.
 */
package com.jalmenia.briterio.hole.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.jalmenia.briterio.home.HomeActivity;

import org.junit.Test;

import backend.StubBackend;
import testing.AppTest;

import static org.junit.Assert.assertEquals;

public class SubscribeFragmentOfflineTest extends AppTest {

    /** J78: 热门's first page failing shows the network panel; BiuBiuBiu retries. */
    @Test
    public void networkPanelRetries() throws Exception {
        // With the cache cleared, the failing network is the only source, so the error panel must
        // appear.
        com.jalmenia.briterio.util.CacheManager.getInstance().clear();
        server.stop();
        HomeActivity home = launch(HomeActivity.class);
        idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("hole") != null
                && home.getSupportFragmentManager().findFragmentByTag("hole").getChildFragmentManager().getFragments().size() > 1);
        SubscribeFragment hot = null;
        for (Fragment f : home.getSupportFragmentManager().findFragmentByTag("hole").getChildFragmentManager().getFragments()) {
            // Among the hole fragment's children, the page whose type argument is 2 is 热门.
            if (f.getArguments().getInt("type") == 2) {
                hot = (SubscribeFragment) f;
            }
        }
        // Effectively final copy so the lambdas below can read it.
        SubscribeFragment page = hot;
        idleUntil(() -> page.lyEmpty.getVisibility() == View.VISIBLE);
        assertEquals("BiuBiuBiu", hot.btn.getText().toString());
        // The server is running again before the click, so the retry reaches it.
        server = new StubBackend();
        server.start();
        hot.btn.performClick();
        idleUntil(() -> page.recycler.getVisibility() == View.VISIBLE && page.recycler.getAdapter().getItemCount() == 5);
    }
}
