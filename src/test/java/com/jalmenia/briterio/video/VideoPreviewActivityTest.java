/*
 * Tests VideoPreviewActivity in one flow: launched with a VideoBean extra, it must hand the clip's
 * path to its VideoView and start it, size the preview frame to a square, and on the right
 * navigation button start VideoPublishActivity with the same clip and then finish.
 */
package com.jalmenia.briterio.video;

import android.content.Intent;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.video.bean.VideoBean;
import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoPreviewActivityTest extends AppTest {

    /** J136: opens with a video, taps 下一步 → it plays in a square view / VideoPublishActivity opens. */
    @Test
    public void playsSquareThenPublishes() {
        VideoBean video = new VideoBean();
        video.setPath("/sdcard/clip.mp4");
        VideoPreviewActivity activity = launch(VideoPreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPreviewActivity.class).putExtra("video", video));
        VideoView view = activity.findViewById(R.id.video_vv_preview);
        assertEquals("/sdcard/clip.mp4", shadowOf(view).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
        // Height equal to the screen width in pixels is what makes the preview square.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels,
                activity.findViewById(R.id.fl_preview).getLayoutParams().height);
        // The right navigation button carries the clip on to publishing.
        activity.findViewById(R.id.navigation_tv_right).performClick();
        Intent publish = nextStarted();
        assertEquals(VideoPublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("/sdcard/clip.mp4", ((VideoBean) publish.getParcelableExtra("video")).getPath());
        // The preview finishes once publishing opens.
        assertTrue(activity.isFinishing());
    }
}
