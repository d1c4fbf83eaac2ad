/*
 * Checks that the live-finish screen shows the audience count and duration passed in its intent
 * extras, and that its return button closes it. HomeActivity is launched first so there is a
 * screen below it. The test then checks that only the finish screen is finishing. The click
 * debounce flag is reset first so the return click is not dropped.
 */
package com.jalmenia.briterio.live.host;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.home.HomeActivity;
import testing.AppTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class YTLiveFinishActivityTest extends AppTest {

    /** J165: opens → blurred cover, audience count and duration; 返回 goes back to HomeActivity. */
    @Test
    public void showsSummaryAndReturnsHome() throws Exception {
        // ButterKnife's DebouncingOnClickListener keeps a static enabled flag; forcing it true
        // through reflection means performClick on the return button reaches its handler even if
        // an earlier test left it disabled.
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // Home is opened before the finish screen so that the final assertion can tell "return
        // closes only this screen" apart from "return tears down the whole stack".
        Activity home = launch(HomeActivity.class);
        YTLiveFinishActivity finish = launch(YTLiveFinishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YTLiveFinishActivity.class)
                        .putExtra("count", "88").putExtra("duration", "30:00").putExtra("url", "/cdn/seed/l401.jpg"));
        assertTrue(texts(finish).contains("88"));
        assertTrue(texts(finish).contains("30:00"));
        // The return button only finishes this activity; no new HomeActivity start is asserted, so
        // the existing home is expected to be the one shown.
        finish.findViewById(R.id.live_finish_return).performClick();
        assertTrue(finish.isFinishing());
        assertFalse(home.isFinishing());
    }
}
