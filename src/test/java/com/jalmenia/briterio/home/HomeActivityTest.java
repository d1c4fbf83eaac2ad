/*
 * Robolectric tests for HomeActivity's three tabs. They cover labels and switching, the update
 * dot, the first-launch choice of tab, the refresh when 探索 is tapped again, double back to exit,
 * the tab and tab2 extras, and deep links. Screens are built through open, which records each
 * controller so that closeScreens can tear them down after the test. The first-launch flag is
 * show_guard in the setting preferences; every test except firstLaunchOpensHoleOnce sets it false
 * so the screen opens on 探索. pathsSince reads the stub server's request log up to a marker request
 * it sends itself.
 */
package com.jalmenia.briterio.home;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.hole.HoleFragment;
import com.jalmenia.briterio.mine.MineNewFragment;
import com.jalmenia.briterio.setting.FeedbackActivity;
import com.jalmenia.briterio.util.AppInitializer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.clock.AppServices;
import okhttp3.mockwebserver.RecordedRequest;
import testing.AppTest;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HomeActivityTest extends AppTest {

    /**
     * Controllers of every HomeActivity this test opened, torn down in closeScreens.
     */
    private final List<ActivityController<HomeActivity>> opened = new ArrayList<>();

    /** Host setting: Robolectric keeps earlier tests' screens alive (on the EventBus too); close them. */
    @After
    public void closeScreens() {
        for (ActivityController<HomeActivity> c : opened) {
            // Full teardown, so these screens stop taking events while later tests run.
            c.pause().stop().destroy();
        }
    }

    private HomeActivity open(Intent intent) {
        // Robolectric's setup drives the activity through create, start and resume. settle then
        // lets the first fragments and requests run before the test looks at the screen.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        opened.add(c);
        settle(300);
        return c.get();
    }

    private HomeActivity open() {
        return open(home());
    }

    private static TabHost tabs(HomeActivity home) {
        return home.findViewById(android.R.id.tabhost);
    }

    private static View tab(HomeActivity home, int i) {
        return tabs(home).getTabWidget().getChildTabViewAt(i);
    }

    private static void notFirstLaunch() {
        // Marks the guard as already shown. Without this the screen opens on tab 1 (兔子洞).
        AppInitializer.editPreferences("setting").putBoolean("show_guard", false).apply();
    }

    private static Intent home() {
        return new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
    }

    /** The paths the server received since the last call, ending at a marker call made here. */
    private static List<String> pathsSince() {
        // Sends a passcode request as a marker and waits for its answer. Every request recorded
        // before the marker belongs to the window being read.
        Backend.await(AppServices.getUserApi().sendPasscode("13800000099"));
        List<String> paths = new ArrayList<>();
        try {
            // Drains the request queue up to the marker's path, leaving the marker out.
            // takeRequest would block if the marker had not been recorded, which the await above
            // rules out.
            for (RecordedRequest r = server.takeRequest(); !r.getPath().equals("/v1/passport/passcode/send"); r = server.takeRequest()) {
                paths.add(r.getPath());
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return paths;
    }

    /** J5: tabs 探索 / 兔子洞 / 我的; tapping one switches to its fragment with the icon animation. */
    @Test
    public void tabsShownAndSwitch() {
        notFirstLaunch();
        HomeActivity home = open();
        assertTrue(texts(home).containsAll(java.util.Arrays.asList("探索", "兔子洞", "我的")));
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("home") instanceof HomeFragment);
        // Tab 2 is 我的. The click swaps its icon to an AnimationDrawable at once, before the
        // fragment switch settles.
        tab(home, 2).performClick();
        assertTrue(((ImageView) tab(home, 2).findViewById(R.id.tab_iv)).getDrawable() instanceof AnimationDrawable);
        settle(300);
        assertEquals(2, tabs(home).getCurrentTab());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("mine") instanceof MineNewFragment);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("mine").isVisible());
    }

    /** J6: the topic update check shows a red dot on 兔子洞 when the followed topics have news. */
    @Test
    public void updateCheckShowsRedDot() {
        notFirstLaunch();
        login("13800000002");
        HomeActivity home = open();
        idleUntil(() -> tab(home, 1).findViewById(R.id.tab_iv_dot).getVisibility() == View.VISIBLE);
    }

    /** J7: the first launch opens on 兔子洞 and stores show_guard=false, so the next opens on 探索. */
    @Test
    public void firstLaunchOpensHoleOnce() {
        // The first open finds no show_guard stored, so it opens on tab 1 and writes false. The
        // second open in the same test reads false and opens on tab 0.
        assertEquals(1, tabs(open()).getCurrentTab());
        assertFalse(AppInitializer.getPreferences("setting").getBoolean("show_guard", true));
        assertEquals(0, tabs(open()).getCurrentTab());
    }

    /** J8: tapping 探索 while shown scrolls HomeFragment to the top and refreshes it. */
    @Test
    public void tappingShownHomeTabRefreshes() throws Exception {
        notFirstLaunch();
        HomeActivity home = open();
        idleUntil(() -> ((HomeFragment) home.getSupportFragmentManager().findFragmentByTag("home")).recycler.getRecyclerView().getAdapter().getItemCount() > 1);
        // Discards the requests made while the screen loaded, so only those caused by the tap are
        // examined.
        pathsSince();
        tab(home, 0).performClick();
        List<String> paths = new ArrayList<>();
        // Each poll drains newly recorded paths into the list. addAll returns false when nothing
        // new arrived, which ends that poll early. Polling stops once the suggest list request has
        // been seen.
        idleUntil(() -> paths.addAll(pathsSince()) && paths.contains("/v1/interaction/topic/suggest/list"));
        assertEquals(0, tabs(home).getCurrentTab());
    }

    /** J9: back shows 再点一次退出App; a second back within 3 s exits. */
    @Test
    public void doubleBackExits() {
        notFirstLaunch();
        HomeActivity home = open();
        home.onBackPressed();
        assertEquals("再点一次退出App", latestToast());
        assertFalse(home.isFinishing());
        // The second back comes 100 ms after the first, well inside the 3 s window.
        settle(100);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** J10: extras tab / tab2 select the tab and HoleFragment's sub-tab; non-digit extras are ignored. */
    @Test
    public void tabExtrasSelectTabs() {
        notFirstLaunch();
        HomeActivity home = open(home().putExtra("tab", "1").putExtra("tab2", "1"));
        assertEquals(1, tabs(home).getCurrentTab());
        HoleFragment hole = (HoleFragment) home.getSupportFragmentManager().findFragmentByTag("hole");
        assertEquals(1, ((ViewPager) hole.getView().findViewById(R.id.hole_view_pager)).getCurrentItem());
        // tab x1 and tab2 -1 are not digit strings, so both are ignored and the screen opens on
        // 探索.
        assertEquals(0, tabs(open(home().putExtra("tab", "x1").putExtra("tab2", "-1"))).getCurrentTab());
    }

    /** J11: a deep link ?page=… opens the screen it names. */
    @Test
    public void deepLinkOpensPage() {
        notFirstLaunch();
        // The page query parameter names the activity class to start.
        open(home().setData(Uri.parse("yingtu://open?page=FeedbackActivity")));
        assertEquals(FeedbackActivity.class.getName(), nextStartedClass());
    }
}
