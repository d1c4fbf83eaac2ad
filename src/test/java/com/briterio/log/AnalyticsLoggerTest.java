/*
 * Drives AnalyticsLogger's periodic upload by advancing the main looper fifteen minutes at a time
 * and counting what the stub server receives. Small batches go straight to the analytics endpoint,
 * while a large batch goes through the file upload followed by a notify call. In both tests a
 * second quarter-hour with nothing new recorded must send nothing more, which shows the stored
 * events were emptied after the first send.
 */
package com.briterio.log;

import android.os.Looper;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AnalyticsLoggerTest extends AppTest {

    private static void quarterHour() {
        // Advances the main looper's clock by 15 minutes and runs every task due by then, which
        // fires the logger's upload timer once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
    }

    /** J281: counters and durations go to POST /analytics/app every 15 min; the file is then emptied. */
    @Test
    public void uploadsEveryQuarterHour() {
        AnalyticsLogger logger = AnalyticsLogger.getInstance();
        int before = server.analyticsEvents();
        logger.recordCounter("home_open", logger.singleLabel("tab", "1"));
        logger.recordStart("video", null);
        logger.recordEnd("video", null);
        quarterHour();
        idleUntil(() -> server.analyticsEvents() > before);
        settle(500);
        int sent = server.analyticsEvents();
        quarterHour();
        settle(500);
        assertEquals(sent, server.analyticsEvents());
    }

    /** J282: over 800 KB of events go through the OSS upload and GET /analytics/notify. */
    @Test
    public void largeFileGoesThroughOss() {
        login("13800000001");
        AnalyticsLogger logger = AnalyticsLogger.getInstance();
        // 90 counters, each with a 10 KiB label, make 10 × 1024 × 90 = 921,600 characters of
        // events, enough to take the large-file path.
        char[] big = new char[10 * 1024];
        Arrays.fill(big, 'x');
        HashMap<String, String> label = logger.singleLabel("payload", new String(big));
        for (int i = 0; i < 90; i++) {
            logger.recordCounter("bulk", label);
        }
        int notifies = server.analyticsNotifies();
        int events = server.analyticsEvents();
        quarterHour();
        idleUntil(() -> server.analyticsNotifies() > notifies);
        settle(300);
        quarterHour();
        settle(500);
        assertEquals(notifies + 1, server.analyticsNotifies());
        // The large batch must not also be posted as ordinary events, so the event count stays
        // where it was.
        assertEquals(events, server.analyticsEvents());
    }
}
