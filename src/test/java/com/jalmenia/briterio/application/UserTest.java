package com.jalmenia.briterio.application;

import com.jalmenia.briterio.login.LoginNewActivity;
import com.jalmenia.briterio.mine.AccountMgrActivity;
import com.jalmenia.service.entity.request.Empty;
import com.jalmenia.service.entity.request.LoginRequest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicInteger;

import app.clock.AppServices;
import app.service.ServiceContext;
import backend.StubBackend;
import testing.AppTest;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class UserTest extends AppTest {

    /**
     * Host setting: Robolectric keeps the default EventBus, and the still-resumed screens of
     * earlier tests on it, across tests; a fresh process starts with an empty bus.
     */
    @Before
    public void freshEventBus() throws Exception {
        java.lang.reflect.Field f = EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    private static ServiceContext session() {
        return AppServices.getServiceContext();
    }

    /** The server has forgot the app's session: a call that needs the user is answered with command -1. */
    private static void callWithForgottenSession() {
        session().setSession("forgotten-sid", session().getBaseInfo().userId);
        Backend.await(AppServices.getUserApi().unbindQq(Empty.NULL));
    }

    /** J28: a LoginEvent while a screen is resumed and the user is logged out opens LoginNewActivity. */
    @Test
    public void loginEventOpensLogin() {
        launch(AccountMgrActivity.class);
        nextStarted();
        User.getInstance().postLoginEvent();
        assertEquals(LoginNewActivity.class.getName(), nextStartedClass());
    }

    /** J28: a LoginEvent while the screen is paused opens LoginNewActivity once it resumes. */
    @Test
    public void loginEventWhilePausedOpensLoginOnResume() {
        ActivityController<AccountMgrActivity> c = Robolectric.buildActivity(AccountMgrActivity.class).setup();
        nextStarted();
        c.pause();
        User.getInstance().postLoginEvent();
        assertNull(nextStarted());
        c.resume();
        assertEquals(LoginNewActivity.class.getName(), nextStartedClass());
    }

    /** J29: command -1 runs /v1/passport/autologin and the new sid is stored. */
    @Test
    public void commandMinusOneAutoLogsIn() {
        login("13800000001");
        callWithForgottenSession();
        idleUntil(() -> !"forgotten-sid".equals(session().getBaseInfo().sessionId));
        assertNotNull(session().getBaseInfo().sessionId);
        assertEquals("u1001", User.getInstance().getUserId());
    }

    /** J30: the auto-login's command -3 clears the stored account and posts a LoginEvent (login prompt). */
    @Test
    public void commandLogoutClearsAccount() {
        login("13800000002");
        Backend.await(AppServices.getUserApi().sendPasscode("13800000002"));
        // The account logs in on another device: the token this app keeps is no longer valid.
        Backend.await(AppServices.getUserApi().loginByPhone(
                new LoginRequest("13800000002", server.issuedPasscode("13800000002"))));
        launch(AccountMgrActivity.class);
        nextStarted();
        callWithForgottenSession();
        idleUntil(() -> !User.getInstance().isLoggedIn());
        String[] started = new String[1];
        idleUntil(() -> (started[0] = nextStartedClass()) != null);
        assertEquals(LoginNewActivity.class.getName(), started[0]);
        assertFalse(User.getInstance().isLoggedIn());
        assertNotEquals("u1002", User.getInstance().getUserId());
    }

    /** Logs out through the app's own User; the result reads ok, failed or skipped once the callback runs. */
    private static String[] logout() {
        String[] result = new String[1];
        User.getInstance().logout(new User.UserCallback() {
            @Override
            public void onSuccess(String msg) {
                result[0] = "ok";
            }

            @Override
            public void onFailure(User.ErrorType errorType, String msg) {
                result[0] = "failed";
            }

            @Override
            public void onSkip() {
                result[0] = "skipped";
            }
        });
        return result;
    }

    /** J224: a second logout while the first is on its way is skipped; the server is asked once. */
    @Test
    public void logoutTwiceAsksOnce() {
        login("13800000001");
        AtomicInteger asked = new AtomicInteger();
        StubBackend.Handler[] real = new StubBackend.Handler[1];
        real[0] = server.route("/v1/passport/logout", call -> {
            asked.incrementAndGet();
            return real[0].handle(call);
        });
        try {
            String[] first = logout();
            String[] second = logout();
            idleUntil(() -> first[0] != null && second[0] != null);
            assertEquals("ok", first[0]);
            assertEquals("skipped", second[0]);
            assertEquals(1, asked.get());
        } finally {
            server.route("/v1/passport/logout", real[0]);
        }
    }

    /** J224: a logout answered with an HTTP error and no body fails, and a later logout still runs. */
    @Test
    public void logoutHttpErrorFails() {
        login("13800000001");
        // Without a handler the server answers 404 with an empty body.
        StubBackend.Handler real = server.route("/v1/passport/logout", null);
        try {
            String[] failed = logout();
            idleUntil(() -> failed[0] != null);
            assertEquals("failed", failed[0]);
        } finally {
            server.route("/v1/passport/logout", real);
        }
        String[] next = logout();
        idleUntil(() -> next[0] != null);
        assertEquals("ok", next[0]);
    }
}
