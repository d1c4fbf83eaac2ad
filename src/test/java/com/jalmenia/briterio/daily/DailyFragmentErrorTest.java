/*
 * Makes the stub server fail every daily-list request while counting them, hosts DailyFragment in
 * a bare FragmentActivity and checks that the failed first page shows the network error panel,
 * whose retry button sends exactly one more request.
 */
package com.jalmenia.briterio.daily;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.jalmenia.briterio.R;

import java.util.concurrent.atomic.AtomicInteger;

import testing.AppTest;

import static org.junit.Assert.assertEquals;

public class DailyFragmentErrorTest extends AppTest {


    /** J187: the first page fails → network panel with BiuBiuBiu retry. */
    @Test
    public void failedFirstPageShowsRetry() {
        AtomicInteger asked = new AtomicInteger();
        server.route("/v1/interaction/video/daily/list", call -> {
            asked.incrementAndGet();
            throw new IllegalStateException("down");
        });
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DailyFragment()).commitNow();
        // Waits for both the first request and the visible empty panel, since the panel appears
        // only after the failure has been handled.
        idleUntil(() -> asked.get() == 1 && host.findViewById(R.id.empty_ly).isShown());
        assertEquals(host.getString(R.string.hint_error_net), ((TextView) host.findViewById(R.id.empty_tv)).getText().toString());
        TextView retry = host.findViewById(R.id.empty_btn);
        assertEquals("BiuBiuBiu", retry.getText().toString());
        retry.performClick();
        idleUntil(() -> asked.get() == 2);
    }
}
