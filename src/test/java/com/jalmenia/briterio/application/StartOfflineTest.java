/*
 * Starts the app with the stub server stopped and a saved account already in preferences, then
 * checks that User and the service context carry the saved user id and session, and that the home
 * screen still builds. ReturningApp writes the account before the real application's onCreate
 * runs, and the server is stopped once, before any test in the class.
 */
package com.jalmenia.briterio.application;

import android.content.Context;
import android.view.View;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.home.HomeActivity;
import com.jalmenia.service.entity.response.AccountInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.clock.AppServices;
import app.json.JsonUtils;
import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The app starts while nothing listens on the server's port. */
@Config(application = StartOfflineTest.ReturningApp.class)
public class StartOfflineTest extends AppTest {

    /** Host setting: an account stored by an earlier run of the app, before the app starts. */
    public static class ReturningApp extends YTApplication {
        @Override
        public void onCreate() {
            // The account is written with commit, which is synchronous, before super.onCreate, so
            // the application's start-up finds it already stored.
            AccountInfo stored = new AccountInfo();
            stored.setUserId("u1001");
            stored.setSid("sid-from-last-run");
            stored.setToken("token-u1001");
            getSharedPreferences(User.UserStore.PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putString("PREF_KEY_USER", JsonUtils.toJson(stored)).commit();
            super.onCreate();
        }
    }

    @BeforeClass
    public static void serverDown() throws Exception {
        // server is the shared static field from AppTest; stopping it in @BeforeClass leaves
        // nothing answering on its port for the whole class.
        server.stop();
    }

    /** J2: the server is unreachable at start; the app still starts and keeps the stored account. */
    @Test
    public void startsWithServerDownKeepingStoredAccount() {
        // Lets the failing start-up calls run their course before any state is checked.
        settle(1000);
        assertNotNull(User.getInstance());
        assertEquals("sid-from-last-run", User.getInstance().getAccountInfo().getSid());
        assertEquals("u1001", User.getInstance().getUserId());
        assertEquals("sid-from-last-run", AppServices.getServiceContext().getBaseInfo().sessionId);
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        settle(300);
        // J6 (failure): the update check fails, so no red dot.
        assertEquals(View.GONE, dot(c.get(), 1));
        c.pause().stop().destroy();
    }

    /**
     * Returns the visibility of the dot view inside the tab at the given index of the home
     * TabHost; index 1 is the tab whose dot the update check controls.
     */
    private static int dot(HomeActivity home, int tab) {
        return ((android.widget.TabHost) home.findViewById(android.R.id.tabhost)).getTabWidget()
                .getChildTabViewAt(tab).findViewById(R.id.tab_iv_dot).getVisibility();
    }
}
