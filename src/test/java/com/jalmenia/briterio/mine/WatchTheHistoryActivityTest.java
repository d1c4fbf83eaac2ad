/*
 * Checks the watch history: row count, the like heart, appending on scroll, the empty text and
 * tapping into the player. list unwraps a SuperRecyclerView to its inner RecyclerView and forces a
 * measure and layout, so rows and view holders exist without a real screen. Other tests in this
 * package reuse list.
 */
package com.jalmenia.briterio.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.video.VideoPlayActivity;
import com.jalmenia.service.entity.request.VideoOpReq;

import app.clock.AppServices;
import testing.AppTest;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WatchTheHistoryActivityTest extends AppTest {

    static RecyclerView list(android.app.Activity a, int id) {
        RecyclerView rv = ((SuperRecyclerView) a.findViewById(id)).getRecyclerView();
        // measure(0, 0) passes UNSPECIFIED specs; the 480 by 4000 layout is tall enough for a
        // whole page of rows to be bound.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 4000);
        return rv;
    }

    /** J201: the watched videos come newest first, heart on the liked ones; scrolling to the end appends the next page. */
    @Test
    public void showsWatchedVideosAndAppendsOnScroll() {
        login("13800000001");
        // Each play goes through the API and is awaited, so these videos are in the history before
        // the screen loads.
        for (String id : new String[]{"102", "103", "105", "106"}) {
            VideoOpReq req = new VideoOpReq();
            req.setVideoId(id);
            Backend.await(AppServices.getVideoApi().playVideo(req));
        }
        WatchTheHistoryActivity a = launch(WatchTheHistoryActivity.class);
        RecyclerView rv = list(a, R.id.history_mgr_recycler);
        // The first page holds five rows.
        assertEquals(5, rv.getAdapter().getItemCount());
        rv.scrollToPosition(4);
        rv.scrollBy(0, 200);
        // An effectively final copy for the lambda, since rv is reassigned below.
        RecyclerView shown = rv;
        // Scrolling past the last row loads the next page; a total of 7 means two rows were
        // appended.
        idleUntil(() -> shown.getAdapter().getItemCount() == 7);
        // Lays out again after the append; otherwise rows 4 and 6 would have no view holder.
        rv = list(a, R.id.history_mgr_recycler);
        // 101 (row 4) is liked and shows the heart; 104 (row 6, the oldest) is not.
        assertEquals(View.VISIBLE, heart(rv, 4));
        assertEquals(View.GONE, heart(rv, 6));
    }

    private static int heart(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // lay the list out first.
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_is_love).getVisibility();
    }

    /** J202: an empty history shows 观看历史为空!可怕!; tapping a video opens VideoPlayActivity. */
    @Test
    public void emptyHistoryAndTapOpensPlayer() {
        login("13900000202");
        WatchTheHistoryActivity a = launch(WatchTheHistoryActivity.class);
        assertTrue(texts(a).contains("观看历史为空!可怕!"));
        login("13800000001");
        a = launch(WatchTheHistoryActivity.class);
        // Drains earlier starts so the next one read comes from the row tap.
        while (nextStarted() != null) { }
        list(a, R.id.history_mgr_recycler).getChildAt(0).performClick();
        assertEquals(VideoPlayActivity.class.getName(), nextStartedClass());
    }
}
