/*
 * Checks that the story tab shows the network-error view and a retry button when the layout
 * request fails. Every layout request is counted and fails, so the count shows whether the retry
 * button really sends a new request.
 */
package com.jalmenia.briterio.story;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.AppInitializer;

import java.util.concurrent.atomic.AtomicInteger;

import testing.AppTest;

import static org.junit.Assert.assertEquals;

public class StoryFragmentErrorTest extends AppTest {


    /** J168: the layout fails → hint_error_net with BiuBiuBiu, which retries. */
    @Test
    public void failedLayoutShowsRetry() {
        AtomicInteger asked = new AtomicInteger();
        // Counts each layout request before failing it, so the test can tell the first load from
        // the retry.
        server.route("/v1/story/layout/list", call -> {
            asked.incrementAndGet();
            throw new IllegalStateException("down");
        });
        // Turns off the guide and the automatic daily card so that neither covers the error view.
        AppInitializer.editPreferences("setting").putBoolean("daily_guide", false).putBoolean("daily_card_auto", false).apply();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StoryFragment()).commitNow();
        // Both conditions are needed: one request made and the empty view on screen, so the text
        // checks below see the error state.
        idleUntil(() -> asked.get() == 1 && host.findViewById(R.id.empty_ly).isShown());
        assertEquals(host.getString(R.string.hint_error_net), ((TextView) host.findViewById(R.id.empty_tv)).getText().toString());
        TextView retry = host.findViewById(R.id.empty_btn);
        assertEquals("BiuBiuBiu", retry.getText().toString());
        retry.performClick();
        // A second request proves the retry button reloads the layout instead of only hiding the
        // error.
        idleUntil(() -> asked.get() == 2);
    }
}
