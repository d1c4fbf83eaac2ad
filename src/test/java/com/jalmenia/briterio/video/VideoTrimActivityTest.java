/*
 * Exercises VideoTrimActivity on a five-byte temp file that is registered with Robolectric's
 * metadata retriever shadow as ten 64×64 frames, and launched as an 11 s VideoBean. drag() moves a
 * trim handle with a down, move, up sequence. The tests use it to narrow the range, then check
 * preview playback, the compressed result and cancel. Each test gets its own temp file and
 * activity from open().
 */
package com.jalmenia.briterio.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.video.bean.VideoBean;
import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoTrimActivityTest extends AppTest {
    /**
     * 11000 ms, one second past the last registered frame at 10 s.
     */
    private static final long DURATION = 11000;
    private VideoTrimActivity activity;
    private File source;

    @Before
    public void open() throws Exception {
        source = File.createTempFile("source", ".mp4");
        Files.write(source.toPath(), new byte[]{1, 2, 3, 4, 5});
        // Frame times are in microseconds: i * 1000000 µs is i seconds, giving frames at 1 s to 10
        // s, the ten thumbnails the first test waits for.
        for (int i = 1; i <= 10; i++) {
            ShadowMediaMetadataRetriever.addFrame(source.getPath(), i * 1000000L,
                    Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        }
        VideoBean video = new VideoBean();
        video.setPath(source.getPath());
        video.setName("source");
        video.setDuration(DURATION);
        activity = launch(VideoTrimActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoTrimActivity.class).putExtra("video", video));
    }

    /**
     * All three events share one timestamp and y = 10, and x runs from 200 to 200 + dx in the
     * handle's own coordinates. A negative dx drags left.
     */
    private static void drag(View handle, float dx) {
        long t = SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 10, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 200 + dx, 10, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200 + dx, 10, 0));
    }

    /** J134: drags the handles over 10 thumbnails (range at least 3 s), taps preview → the range plays from the left handle. */
    @Test
    public void dragAndPreviewPlaysRange() {
        idleUntil(() -> ((android.support.v7.widget.RecyclerView) activity.findViewById(R.id.video_trim_recycler)).getAdapter().getItemCount() == 10);
        // Left handle 50 px right, so the range no longer starts at 0.
        drag(activity.findViewById(R.id.video_trim_left), 50);
        // Dragging 1000 px left pushes the right handle as far as it will go; the complete test
        // expects about 3000 ms from these same two drags, the 3 s minimum.
        drag(activity.findViewById(R.id.video_trim_right), -1000);
        activity.findViewById(R.id.video_trim_play).performClick();
        VideoView video = activity.findViewById(R.id.video_vv_preview);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals(source.getPath(), shadow.getVideoPath());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        // A position above 0 shows playback starts at the left handle's offset and not at the
        // start of the file.
        assertTrue(video.getCurrentPosition() > 0);
        // A second tap on the same button stops playback.
        activity.findViewById(R.id.video_trim_play).performClick();
        assertEquals(ShadowVideoView.STOP, shadow.getCurrentVideoState());
    }

    /** J135: complete → trimmed and compressed with 视频压缩中...N%, returned as "trim_video" of at least 3 s. */
    @Test
    public void completeReturnsCompressedClip() throws Exception {
        drag(activity.findViewById(R.id.video_trim_left), 50);
        drag(activity.findViewById(R.id.video_trim_right), -1000);
        activity.findViewById(R.id.video_trim_complete).performClick();
        // The activity finishes only after compression has run, so the test waits for isFinishing
        // before reading the dialog or the result.
        idleUntil(activity::isFinishing);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString(),
                texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("视频压缩中...100%"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        VideoBean trimmed = shadowOf(activity).getResultIntent().getParcelableExtra("trim_video");
        // Within 100 ms of 3000, the range left by the drags.
        assertTrue(Math.abs(trimmed.getDuration() - 3000) < 100);
        // Five bytes is exactly the size written to the source, so the returned file matches it in
        // length.
        assertEquals(5, new File(trimmed.getPath()).length());
    }

    /** J135: cancel → RESULT_CANCELED. */
    @Test
    public void cancelReturnsCanceled() {
        activity.findViewById(R.id.video_trim_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
