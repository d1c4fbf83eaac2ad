/*
 * Checks the liked-videos list: an account with no likes shows the empty text, and one with likes
 * lists two videos whose first row starts the player. Rows are made real by the shared list
 * helper, which lays out the recycler.
 */
package com.jalmenia.briterio.mine;

import org.junit.Test;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.video.VideoPlayActivity;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyLikeActivityTest extends AppTest {

    /** J203: the liked videos are listed and a tap opens VideoPlayActivity; none shows 还没有喜欢的视频哦. */
    @Test
    public void listsLikedVideos() {
        login("13900000203");
        assertTrue(texts(launch(MyLikeActivity.class)).contains("还没有喜欢的视频哦"));
        login("13800000001");
        MyLikeActivity a = launch(MyLikeActivity.class);
        // The liked list uses the same recycler id as the history screen.
        android.support.v7.widget.RecyclerView rv = WatchTheHistoryActivityTest.list(a, R.id.history_mgr_recycler);
        assertEquals(2, rv.getAdapter().getItemCount());
        while (nextStarted() != null) { }
        rv.getChildAt(0).performClick();
        assertEquals(VideoPlayActivity.class.getName(), nextStartedClass());
    }
}
