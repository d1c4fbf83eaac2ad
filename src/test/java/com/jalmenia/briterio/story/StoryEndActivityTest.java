/*
 * Covers the screen shown at the end of a story, opened with a magazine, story and cover in its
 * intent. The shared setup waits until the swipe-up hint is visible, which shows the first page of
 * more stories has arrived. The tests then drive the end card's buttons, a swipe gesture that
 * reveals more stories, and a detail request answered without data. Each test drains the main
 * looper afterwards so posted work cannot spill into the next one.
 */
package com.jalmenia.briterio.story;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.jalmenia.briterio.R;

import backend.StubBackend;
import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StoryEndActivityTest extends AppTest {

    /**
     * Built in setup and shared by every test; tests that need a fresh screen after this one
     * finishes build their own from its intent.
     */
    private StoryEndActivity end;

    @Before
    public void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryEndActivity.class)
                .putExtra("magazine_id", "501").putExtra("magazine_name", "周末去哪儿").putExtra("story_id", "511")
                .putExtra("story_name", "海边的一天").putExtra("cover_url", "/cdn/seed/s511.jpg");
        end = Robolectric.buildActivity(StoryEndActivity.class, intent).setup().get();
        // The hint only appears once the magazine detail request has returned data, so later
        // assertions never race the first page.
        idleUntil(() -> end.findViewById(R.id.story_tv_extend).isShown());
    }

    @After
    public void runPosts() {
        // Runs anything still posted to the main looper before the next test starts with a fresh
        // Application.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** J183: opens, taps 再看 / close / share → end card; RESULT_OK / RESULT_CANCELED / ShareActivity. */
    @Test
    public void endCardButtons() {
        assertTrue(texts(end).contains("海边的一天"));
        // Share starts an activity without finishing this one, which is why the again button can
        // still be tapped after it.
        end.findViewById(R.id.story_iv_share).performClick();
        assertTrue(nextStartedClass().endsWith("ShareActivity"));
        // Lets posted work from the share tap finish before the next click.
        settle(50);
        end.findViewById(R.id.story_tv_again).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(end).getResultCode());
        assertTrue(end.isFinishing());
        settle(50);
        // The first screen is already finishing after the again tap, so the close button is
        // checked on a new screen built from the same intent.
        StoryEndActivity other = Robolectric.buildActivity(StoryEndActivity.class, end.getIntent()).setup().get();
        other.findViewById(R.id.story_iv_close).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
        assertTrue(other.isFinishing());
    }

    /** J184: swipes up → /v1/story/magazine/detail {magazineId, pageId} → more stories of the magazine; a tap opens StoryActivity. */
    @Test
    public void swipeUpShowsMoreStories() {
        View swipe = end.findViewById(R.id.story_swipe);
        long t = SystemClock.uptimeMillis();
        // A drag from y 900 up to y 100 at a fixed x, with 16 moves in 50 px steps from 850 down
        // to 100, is long enough to count as a swipe up.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 900, 0));
        for (int y = 850; y >= 100; y -= 50) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100, 0));
        View list = end.findViewById(R.id.story_fl_extend);
        idleUntil(() -> texts(list).contains("吃遍老城区"));
        View tile = tile(list);
        tile.performClick();
        assertEquals(StoryActivity.class.getName(), nextStartedClass());
    }

    /** J183: a first page answered without data keeps the end card open, with no 上滑查看更多. */
    @Test
    public void detailWithoutData() {
        // route returns the handler it replaces; answering null stands for a reply without data,
        // and the finally block puts the normal handler back for later tests.
        StubBackend.Handler detail = server.route("/v1/story/magazine/detail", call -> null);
        try {
            StoryEndActivity other = Robolectric.buildActivity(StoryEndActivity.class, end.getIntent()).setup().get();
            // The hint must disappear, while the title check below shows the end card itself
            // stayed up.
            idleUntil(() -> !other.findViewById(R.id.story_tv_extend).isShown());
            assertTrue(texts(other).contains("海边的一天"));
        } finally {
            server.route("/v1/story/magazine/detail", detail);
        }
    }

    /**
     * Depth-first search for the first view tagged with a StoryInfo, which is how a story tile is
     * told apart from other views; returns null when none is found.
     */
    private static View tile(View v) {
        if (v.getTag() instanceof com.jalmenia.service.entity.bean.StoryInfo) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = tile(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
