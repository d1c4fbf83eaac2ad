package com.jalmenia.briterio.application;

import org.junit.Test;

import app.clock.AppServices;
import testing.AppTest;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    /** J1: Android starts the app process; its own auto-login reaches the server and the session is stored. */
    @Test
    public void appStartAutoLogsIn() {
        idleUntil(() -> AppServices.getPrimaryService().getBaseInfo().sessionId != null);
        assertNotNull(User.getInstance());
        assertTrue(AppServices.getPrimaryService().getBaseInfo().sessionId.length() > 0);
    }
}
