/*
 * Drives the profile tab of the home screen under Robolectric and checks what it shows and which
 * screens its entries start. openMine launches HomeActivity, clicks the third tab and waits for
 * the tab's cover view before returning the window's root view, so every test works on a fully
 * inflated tab. click taps a view and lets the looper run briefly, and tap then compares the next
 * started activity with the expected class. Tests that check starts first drain the queue of
 * started intents, so only the taps' own starts are read.
 */
package com.jalmenia.briterio.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TabWidget;

import org.junit.Test;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.home.HomeActivity;
import com.jalmenia.briterio.login.LoginNewActivity;
import com.jalmenia.briterio.setting.FeedbackActivity;
import com.jalmenia.briterio.setting.SettingActivity;

import testing.AppTest;

import static org.junit.Assert.assertEquals;

public class MineNewFragmentTest extends AppTest {

    /** Starts the app's home screen and taps its tab 我的. */
    private View openMine() {
        HomeActivity home = launch(HomeActivity.class);
        ((TabWidget) home.findViewById(android.R.id.tabs)).getChildTabViewAt(2).performClick();
        // Until the cover view exists, findViewById returns null and the getRootView call below
        // would throw.
        idleUntil(() -> home.findViewById(R.id.mine_rl_cover) != null);
        // The window's root view, so later lookups reach every view of the tab, not only those
        // under the cover.
        return home.findViewById(R.id.mine_rl_cover).getRootView();
    }

    private static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    /** A real tap; the looper then runs ButterKnife's re-enabling of clicks. */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        settle(50);
    }

    private static void tap(View root, int id, Class<?> expected) {
        click(root, id);
        // Only the next unread start is compared, so a start left over from an earlier step would
        // be matched instead; callers drain the queue first.
        assertEquals(expected.getName(), nextStartedClass());
    }

    /** J197: tab 我的 shows nickname and the server's watch and like counts when logged in. */
    @Test
    public void showsProfileAndCountsLoggedIn() {
        login("13800000001");
        View root = openMine();
        // The counts come from a server request that finishes after the tab appears, so the test
        // waits for both texts before asserting.
        idleUntil(() -> "3".equals(text(root, R.id.mine_tv_watch)) && "2".equals(text(root, R.id.mine_tv_like)));
        assertEquals(View.VISIBLE, root.findViewById(R.id.mine_tv_name).getVisibility());
        assertEquals("蓝莓", text(root, R.id.mine_tv_name));
        assertEquals(View.GONE, root.findViewById(R.id.mine_tv_login).getVisibility());
        assertEquals("3", text(root, R.id.mine_tv_watch));
        assertEquals("2", text(root, R.id.mine_tv_like));
    }

    /** J197: logged out, tab 我的 shows the title and login button, counts 0 (the count request fails). */
    @Test
    public void showsLoginLoggedOut() {
        View root = openMine();
        assertEquals(View.VISIBLE, root.findViewById(R.id.mine_tv_title).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.mine_tv_login).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.mine_tv_name).getVisibility());
        assertEquals("0", text(root, R.id.mine_tv_watch));
    }

    /** J198: logged out the login button opens LoginNewActivity; logged in edit opens AccountMgrActivity. */
    @Test
    public void loginAndEditOpenTheirScreens() {
        View root = openMine();
        // Drains the intents started while the home screen opened, so the next one read belongs to
        // the tap.
        while (nextStarted() != null) { }
        tap(root, R.id.mine_tv_login, LoginNewActivity.class);
        login("13800000001");
        // A new HomeActivity is launched after login, so the tab is built in the logged-in state.
        root = openMine();
        while (nextStarted() != null) { }
        tap(root, R.id.mine_tv_edit, AccountMgrActivity.class);
    }

    /** J199: history, likes, followed topics and settings open their screens. */
    @Test
    public void rowsOpenTheirScreens() {
        View root = openMine();
        while (nextStarted() != null) { }
        tap(root, R.id.mine_ly_history, WatchTheHistoryActivity.class);
        tap(root, R.id.mine_ly_collection, MyLikeActivity.class);
        tap(root, R.id.mine_ly_focus, MyFocusActivity.class);
        tap(root, R.id.mine_ly_setting, SettingActivity.class);
    }

    /** J200: 意见反馈 opens FeedbackActivity type 0, 映兔找片儿 type 1. */
    @Test
    public void feedbackEntriesOpenFeedbackWithType() {
        View root = openMine();
        while (nextStarted() != null) { }
        click(root, R.id.mine_ly_notify);
        Intent i = nextStarted();
        assertEquals(FeedbackActivity.class.getName(), i.getComponent().getClassName());
        // The default -1 tells a missing TYPE extra apart from type 0.
        assertEquals(0, i.getIntExtra("TYPE", -1));
        click(root, R.id.feed_back_tv);
        assertEquals(1, nextStarted().getIntExtra("TYPE", -1));
    }
}
