/*
 * Checks VideoSelectActivity against MediaStore video rows that MediaRows serves. Before each test
 * the column list is installed, and every row a test adds must give its values in that same column
 * order. One test covers the duration filter and the tapped result; the other covers the empty
 * state.
 */
package com.jalmenia.briterio.video;

import android.app.Activity;
import android.provider.MediaStore.Video.Media;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.video.bean.VideoBean;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoSelectActivityTest extends AppTest {
    @Before
    public void media() {
        // Column order here fixes the meaning of each Object[] row below: id, name, path, width,
        // height, duration in ms.
        MediaRows.install(Media._ID, Media.DISPLAY_NAME, Media.DATA, Media.WIDTH, Media.HEIGHT, Media.DURATION);
    }

    /** J133: a grid of local videos of 3 s or more; a tapped one is returned with RESULT_OK. */
    @Test
    public void listsLongVideosAndReturnsTapped() {
        // At 2000 ms this row is under 3 s, so it must be left out; only long.mp4 should reach the
        // grid.
        MediaRows.rows.add(new Object[]{1L, "short.mp4", "/sdcard/short.mp4", 640, 480, 2000L});
        MediaRows.rows.add(new Object[]{2L, "long.mp4", "/sdcard/long.mp4", 640, 480, 9000L});
        VideoSelectActivity activity = launch(VideoSelectActivity.class);
        RecyclerView grid = ((SuperRecyclerView) activity.findViewById(R.id.video_recycler_view)).getRecyclerView();
        // The grid is filled after launch, so the test waits for a first child before it reads the
        // adapter.
        idleUntil(() -> grid.getChildCount() > 0);
        assertEquals(1, grid.getAdapter().getItemCount());
        // The only child is long.mp4; tapping it must set RESULT_OK with that bean and finish the
        // activity.
        grid.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        VideoBean video = shadowOf(activity).getResultIntent().getParcelableExtra("video");
        assertEquals("/sdcard/long.mp4", video.getPath());
        assertTrue(activity.isFinishing());
    }

    /** J133: no local video → 未发现本地视频. */
    @Test
    public void noVideosShowsEmptyText() {
        // No rows are added, so the media query returns nothing and the empty view must show.
        VideoSelectActivity activity = launch(VideoSelectActivity.class);
        settle(300);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_tv).getVisibility());
        assertTrue(texts(activity).contains("未发现本地视频"));
    }
}
