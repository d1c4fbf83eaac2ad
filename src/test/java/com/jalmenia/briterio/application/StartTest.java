/*
 * Checks app start-up against the stub server: the automatic login must leave the same non-empty
 * session id in the service context and in User, and the server URL must point at the local
 * loopback port. A second test checks that the navigation bar's back arrow finishes its screen.
 */
package com.jalmenia.briterio.application;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.setting.AboutActivity;

import org.junit.Test;

import app.clock.AppServices;
import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    /** J1: Android starts the app process; its own auto-login reaches the server and the session is stored. */
    @Test
    public void appStartAutoLogsIn() {
        idleUntil(() -> AppServices.getServiceContext().getBaseInfo().sessionId != null);
        assertNotNull(User.getInstance());
        String sid = AppServices.getServiceContext().getBaseInfo().sessionId;
        assertTrue(sid.length() > 0);
        assertEquals(sid, User.getInstance().getAccountInfo().getSid());
        // The loopback prefix shows that the app's calls go to the local stub server.
        assertTrue(YTApplication.getServerUrl().startsWith("http://127.0.0.1:"));
    }

    /** J15: the back arrow of a screen with the navigation bar closes it. */
    @Test
    public void navigationBackArrowClosesScreen() {
        AboutActivity about = launch(AboutActivity.class);
        about.findViewById(R.id.navigation_iv_left).performClick();
        assertTrue(about.isFinishing());
    }
}
