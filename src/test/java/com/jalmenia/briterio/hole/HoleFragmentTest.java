/*
 * Robolectric tests for HoleFragment inside HomeActivity. The Before method resets ButterKnife's
 * click debounce and builds HomeActivity, which opens on 兔子洞 on a first launch. It then finds the
 * fragment under the tag hole, so tests can drive its pager, the 关注 and 热门 labels and the search
 * icon.
 */
package com.jalmenia.briterio.hole;

import android.content.Intent;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.home.HomeActivity;
import com.jalmenia.briterio.home.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testing.AppTest;

import static org.junit.Assert.assertEquals;

public class HoleFragmentTest extends AppTest {
    private ActivityController<HomeActivity> controller;
    private HoleFragment hole;

    @Before
    public void open() throws Exception {
        // Host: ButterKnife re-enables clicks by a post that a finished test's looper drops.
        java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The static enabled flag is set back to true by reflection so the first click in this
        // test is not swallowed by a debounce left over from an earlier test.
        f.setAccessible(true);
        f.set(null, true);
        // The first launch opens on 兔子洞.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Lets the fragments attach before the hole fragment is looked up by tag.
        settle(500);
        hole = (HoleFragment) controller.get().getSupportFragmentManager().findFragmentByTag("hole");
    }

    /** J72: 关注 and 热门 pages; a tab tap or a swipe switches them and the marker's colours. */
    @Test
    public void tabsSwitchPages() {
        assertEquals(0, hole.pager.getCurrentItem());
        // Colour of the selected label, captured while 关注 (page 0) is current. Whichever label
        // becomes current must take this colour after a switch.
        int selected = hole.tvSubscribe.getCurrentTextColor();
        hole.tvHot.performClick();
        assertEquals(1, hole.pager.getCurrentItem());
        assertEquals(selected, hole.tvHot.getCurrentTextColor());
        hole.pager.setCurrentItem(0, true);
        settle(300);
        assertEquals(selected, hole.tvSubscribe.getCurrentTextColor());
    }

    /** J73: HomeActivity's tab2 extra shows that sub-tab at the next resume. */
    @Test
    public void tabEventSelectsSubTab() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        i.putExtra("tab", "1");
        i.putExtra("tab2", "1");
        // Extra tab 1 keeps 兔子洞 shown, and tab2 1 asks its pager for page 1 (热门).
        controller.pause().newIntent(i).resume();
        settle(300);
        assertEquals(1, hole.pager.getCurrentItem());
    }

    /** J74: the search icon opens SearchActivity. */
    @Test
    public void searchOpens() {
        hole.ivSearch.performClick();
        assertEquals(SearchActivity.class.getName(), nextStartedClass());
    }
}
