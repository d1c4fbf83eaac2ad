/*
 * Tests the search screen by typing into its query field and firing the keyboard's search action.
 * Each test first resets two static click switches by reflection and then launches SearchActivity.
 * The two search helpers differ only in whether they wait for a text to appear or to vanish.
 * withId walks the decor view to find visible result rows to tap. Requests counted on the shared
 * test server show that a blank query is never sent.
 */
package com.jalmenia.briterio.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.topic.TopicDetailsActivity;
import com.jalmenia.briterio.video.VideoPlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends AppTest {
    private SearchActivity screen;
    private EditText edit;

    @Before
    public void open() throws Exception {
        // Host: the player's 1.5 s launch debounce is static and the clock restarts each test.
        java.lang.reflect.Field last = com.jalmenia.briterio.video.VideoPlayActivity.class.getDeclaredField("lastLaunchTime");
        // The field is not public, so it must be made accessible; the null target in set works
        // because the field is static.
        last.setAccessible(true);
        last.set(null, 0L);
        // Host: ButterKnife re-enables clicks by a post that a finished test's looper drops.
        java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.set(null, true);
        // Launch comes after both resets so the screen's first taps are not swallowed by state
        // left by an earlier test.
        screen = launch(SearchActivity.class);
        edit = screen.findViewById(R.id.search_ed);
    }

    /**
     * Fires the search and returns at once, so a caller that expects nothing to happen, such as
     * the blank query, can check the request count itself.
     */
    private void search(String q) {
        edit.requestFocus();
        edit.setText(q);
        // onEditorAction with IME_ACTION_SEARCH reaches the field's editor-action listener just as
        // the keyboard's search key would.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Searches and waits until the screen shows the answer's text. */
    private void search(String q, String shown, boolean present) {
        search(q);
        // With present false a caller can wait for an earlier text to disappear, which noResultRow
        // uses to see the not-found row cleared by a later hit.
        idleUntil(() -> texts(screen).contains(shown) == present);
    }

    /**
     * Depth-first collection of views with the id. Visibility is checked only on each view itself,
     * so a VISIBLE child of a hidden parent is still collected. It returns out so callers can
     * chain get(0), which throws when nothing matched.
     */
    static List<View> withId(View v, int id, List<View> out) {
        if (v.getId() == id && v.getVisibility() == View.VISIBLE) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                withId(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
        return out;
    }

    /** J65: a query pressed as search brings back the topic strip and video cards. */
    @Test
    public void searchShowsTopicsAndVideos() {
        // Waiting on the topic strip's text is enough for the video card to be checked right
        // after, because both come from the same search.
        search("猫", "萌宠日记", true);
        List<String> shown = texts(screen);
        assertTrue(shown.toString(), shown.contains("猫咪第一次见雪"));
    }

    /** J66: a blank query sends nothing. */
    @Test
    public void blankQuerySendsNothing() {
        // The first pause lets requests made while launching land in before; the second gives a
        // blank search time to reach the server if it were sent.
        settle(200);
        int before = server.requestCount();
        search("   ");
        settle(400);
        assertEquals(before, server.requestCount());
    }

    /** J67: a search that finds nothing shows the not-found row, also after an earlier hit. */
    @Test
    public void noResultRow() {
        search("猫", "萌宠日记", true);
        // A miss after a hit must show the not-found row, and the next hit must remove it again.
        search("没有这个", "蓝莓星球居然没有找到\nPipi这就去找 明天再来试试看", true);
        search("猫", "蓝莓星球居然没有找到\nPipi这就去找 明天再来试试看", false);
    }

    /** J68: tapping a topic result opens its details; tapping a video card plays it. */
    @Test
    public void tapsOpenTopicOrVideo() {
        search("猫", "萌宠日记", true);
        // Taps the first visible topic row, then takes the intent that the tap started.
        withId(screen.getWindow().getDecorView(), R.id.topic_rl_item, new ArrayList<>()).get(0).performClick();
        Intent topic = nextStarted();
        assertEquals(TopicDetailsActivity.class.getName(), topic.getComponent().getClassName());
        withId(screen.getWindow().getDecorView(), R.id.video_ll_item, new ArrayList<>()).get(0).performClick();
        assertEquals(VideoPlayActivity.class.getName(), nextStartedClass());
    }

    /** J69: clear empties the query; back closes the screen. */
    @Test
    public void clearAndBack() {
        // The text is set without searching, so clear is checked only against the field's own
        // contents.
        edit.setText("猫");
        screen.findViewById(R.id.search_iv_clear).performClick();
        assertEquals("", edit.getText().toString());
        screen.findViewById(R.id.search_tv_back).performClick();
        // isFinishing is checked because the launched activity is not driven on to its destroyed
        // state.
        assertTrue(screen.isFinishing());
    }
}
