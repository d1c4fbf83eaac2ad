/*
 * Covers the app's entry flow. The launcher icon resolves to LaunchActivity, which shows a splash
 * image and then starts HomeActivity with CLEAR_TOP and a fade-in while finishing itself. A screen
 * destroyed with no HomeActivity beneath it must start LaunchActivity, which again leads to Home.
 * Before each test the static YTBaseActivity activity stack is emptied so earlier tests' screens
 * don't count as alive.
 */
package com.jalmenia.briterio.login;

import android.content.Intent;

import com.jalmenia.briterio.home.HomeActivity;
import com.jalmenia.briterio.setting.FeedbackActivity;
import com.jalmenia.common.base.YTBaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchActivityTest extends AppTest {

    /** Host setting: Robolectric keeps statics between tests; a new process has no screen alive. */
    @Before
    public void noScreensAlive() throws Exception {
        // activityStack is static and survives between Robolectric tests, and the push-screen test
        // depends on it holding no HomeActivity.
        java.lang.reflect.Field f = YTBaseActivity.class.getDeclaredField("activityStack");
        f.setAccessible(true);
        ((List<?>) f.get(null)).clear();
    }

    /** J3: the launcher icon shows the splash, then HomeActivity opens with a fade and the splash closes. */
    @Test
    public void splashGoesOnToHome() {
        // The intent is resolved from the package manager, so the assertion checks the manifest's
        // launcher entry, not just a class name.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LaunchActivity.class.getName(), launcher.getComponent().getClassName());
        LaunchActivity splash = launch(LaunchActivity.class, launcher);
        // The splash image must be set before the hand-off to Home.
        assertNotNull(splash.iv.getDrawable());
        Intent[] started = new Intent[1];
        // The lambda can't assign a local variable, so the one-element array carries the first
        // started intent out of the wait.
        idleUntil(() -> (started[0] = nextStarted()) != null);
        Intent home = started[0];
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP is checked with a bit mask, so other flags may be set alongside it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(android.R.anim.fade_in, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        assertTrue(splash.isFinishing());
    }

    /** J4: leaving a screen opened from a push with no HomeActivity below goes on to HomeActivity. */
    @Test
    public void leavingPushScreenWithoutHomeStartsApp() {
        // FeedbackActivity is taken through its full lifecycle to destroy, with the cleared stack
        // holding no HomeActivity, which is what makes it start LaunchActivity.
        Robolectric.buildActivity(FeedbackActivity.class).setup().pause().stop().destroy();
        Intent launch = nextStarted();
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
        // The started intent is launched as-is, so LaunchActivity runs with whatever extras the
        // leaving screen put on it.
        launch(LaunchActivity.class, launch);
        String[] started = new String[1];
        idleUntil(() -> (started[0] = nextStartedClass()) != null);
        assertEquals(HomeActivity.class.getName(), started[0]);
    }
}
