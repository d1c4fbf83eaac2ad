/*
 * Drives VideoRecorderActivity on Robolectric's paused main looper: buttons are clicked and the
 * looper clock is advanced, so recording time passes without real waiting. The helpers build on
 * each other. record() taps the action button, lets the given milliseconds elapse and taps again,
 * which yields one segment. marks() reads the progress bar's private segment list, so tests can
 * count segment boundaries and check where each one falls. Each test starts from the fresh
 * activity that open() launches.
 */
package com.jalmenia.briterio.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.video.bean.VideoBean;
import com.jalmenia.common.widget.YTRecorderProgressBar;
import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoRecorderActivityTest extends AppTest {
    private VideoRecorderActivity activity;

    @Before
    public void open() {
        activity = launch(VideoRecorderActivity.class);
    }

    /**
     * Idling after the click runs everything the click posted to the main looper, so the
     * assertions see the state after the click has been handled.
     */
    private void tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * idleFor moves the looper clock forward by ms and runs every task that falls due, which is
     * how recording time elapses in these tests.
     */
    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private YTRecorderProgressBar bar() {
        return activity.findViewById(R.id.recorder_progress_bar);
    }

    @SuppressWarnings("unchecked")
    private List<Integer> marks() throws Exception {
        Field f = YTRecorderProgressBar.class.getDeclaredField("segments");
        f.setAccessible(true);
        return (List<Integer>) f.get(bar());
    }

    /**
     * Start, wait ms, stop: one segment whose length is ms on the looper clock.
     */
    private void record(long ms) {
        tap(R.id.recorder_iv_action);
        run(ms);
        tap(R.id.recorder_iv_action);
    }

    /** J129: record, pause, resume, switch camera → segmented recording, segment marks on the progress bar. */
    @Test
    public void recordsSegments() throws Exception {
        // The right navigation button is tapped once before any recording, so every segment below
        // is recorded after that change.
        tap(R.id.navigation_iv_right);
        record(1000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recorder_iv_restart).getVisibility());
        record(1500);
        assertEquals(2, marks().size());
        // The marks are cumulative: 1000 + 1500 = 2500 ms, and 2400 leaves 100 ms of slack for
        // timing on the looper.
        assertTrue(marks().get(1) >= 2400);
        // At 2500 ms the expected label is 00:02, so the timer shows whole elapsed seconds without
        // rounding up.
        assertEquals("00:02", ((TextView) activity.findViewById(R.id.recorder_tv_timer)).getText().toString());
        assertTrue("progress " + bar().getProgress() + " marks " + marks(), bar().getProgress() >= 2400);
        // recording on up to the 5 minute cap completes it and opens the preview
        tap(R.id.recorder_iv_action);
        // Advances one second at a time, up to 310 s, and stops as soon as an activity start is
        // recorded; 310 s covers the 5 minute cap with a 10 s margin.
        for (int s = 0; s < 310 && shadowOf(activity.getApplication()).peekNextStartedActivity() == null; s++) {
            run(1000);
        }
        run(1000);
        assertEquals(VideoPreviewActivity.class.getName(), nextStartedClass());
    }

    /** J130: restart tapped twice → all segments deleted, timer back to 0. */
    @Test
    public void restartTwiceDeletesAll() throws Exception {
        record(1200);
        // After one restart tap the single mark is still there; only the second tap clears the
        // segments.
        tap(R.id.recorder_iv_restart);
        assertEquals(1, marks().size());
        tap(R.id.recorder_iv_restart);
        settle(200);
        assertEquals(0, marks().size());
        assertEquals(0, bar().getProgress());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recorder_iv_upload).getVisibility());
    }

    /** J131: complete is enabled only after 3 s; then the segments are joined and the preview opens. */
    @Test
    public void completeOpensPreview() {
        // 2000 ms is under the 3 s minimum, so the complete tap below must start nothing.
        record(2000);
        tap(R.id.recorder_iv_complete);
        assertNull(nextStarted());
        // Another 1500 ms brings the total to 3500 ms, past the 3 s minimum, so this complete
        // opens the preview.
        record(1500);
        tap(R.id.recorder_iv_complete);
        Intent preview = nextStarted();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        VideoBean video = preview.getParcelableExtra("video");
        assertTrue(video.getDuration() >= 3000);
        // A non-empty file at the bean's path shows that the joined recording was written out.
        assertTrue(new java.io.File(video.getPath()).length() > 0);
    }

    /** J132: import → VideoSelectActivity, then VideoTrimActivity, then VideoPreviewActivity. */
    @Test
    public void importRunsSelectTrimPreview() {
        tap(R.id.recorder_iv_upload);
        Intent select = nextStarted();
        assertEquals(VideoSelectActivity.class.getName(), select.getComponent().getClassName());
        VideoBean picked = new VideoBean();
        picked.setPath("/sdcard/a.mp4");
        picked.setDuration(8000);
        // receiveResult delivers the result for the select intent, as if the picker returned this
        // 8 s video under the "video" key.
        shadowOf(activity).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("video", picked));
        Intent trim = nextStarted();
        assertEquals(VideoTrimActivity.class.getName(), trim.getComponent().getClassName());
        VideoBean trimmed = new VideoBean();
        trimmed.setPath("/sdcard/b.mp4");
        // The trim screen's answer comes back under "trim_video", and it must lead straight to the
        // preview.
        shadowOf(activity).receiveResult(trim, Activity.RESULT_OK, new Intent().putExtra("trim_video", trimmed));
        Intent preview = nextStarted();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertNotNull(preview.getParcelableExtra("video"));
    }
}
