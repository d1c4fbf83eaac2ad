/*
 * Tests ImageSelectActivity's filter over rows from MediaRows: only images at least 200×200 px and
 * 10 KB appear in the grid. Tracing the rows: big (800×600, 20480 bytes) passes; narrow fails on
 * its 199 px height; tiny fails at 9000 bytes. Tapping the one remaining cell returns its path as
 * "image_path" with RESULT_OK.
 */
package com.jalmenia.briterio.video;

import android.app.Activity;
import android.provider.MediaStore.Images.Media;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import com.jalmenia.briterio.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ImageSelectActivityTest extends AppTest {

    /** J146: a grid of local images of at least 200×200 px and 10 KB; the tapped one's path returned as "image_path". */
    @Test
    public void listsLargeImagesAndReturnsPath() {
        // The column order set here must match the position of each value in the row arrays below.
        MediaRows.install(Media._ID, Media.TITLE, Media.DATA, Media.DISPLAY_NAME, Media.MIME_TYPE, Media.SIZE, Media.WIDTH, Media.HEIGHT);
        MediaRows.rows.add(new Object[]{1L, "big", "/sdcard/big.jpg", "big.jpg", "image/jpeg", 20480L, 800, 600});
        MediaRows.rows.add(new Object[]{2L, "narrow", "/sdcard/narrow.jpg", "narrow.jpg", "image/jpeg", 20480L, 300, 199});
        MediaRows.rows.add(new Object[]{3L, "tiny", "/sdcard/tiny.jpg", "tiny.jpg", "image/jpeg", 9000L, 800, 600});
        ImageSelectActivity activity = launch(ImageSelectActivity.class);
        RecyclerView grid = ((SuperRecyclerView) activity.findViewById(R.id.video_recycler_view)).getRecyclerView();
        // The grid fills after the activity starts, so the test waits for its first child.
        idleUntil(() -> grid.getChildCount() > 0);
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("/sdcard/big.jpg", shadowOf(activity).getResultIntent().getStringExtra("image_path"));
    }
}
