/*
 * Robolectric tests for HoleRecommendActivity, a list of recommended topics with follow icons,
 * plus refresh, enter and close controls. Setup clears static API clients and ButterKnife's
 * debounce, launches the screen and waits for the first rows. Tests tap views through tap, which
 * runs pending main-looper work at once, and read each row's TopicInfo from the tag on its
 * subscribe icon. The enter label's grey colour marks the state in which entering does nothing.
 */
package com.jalmenia.briterio.hole;

import android.content.Intent;
import android.widget.ImageView;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.home.HomeActivity;
import com.jalmenia.service.entity.bean.TopicInfo;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HoleRecommendActivityTest extends AppTest {
    private HoleRecommendActivity screen;
    private int grey;

    @Before
    public void open() throws Exception {
        // Host: static API clients and ButterKnife's click debounce outlive a test's Application.
        for (java.lang.reflect.Field f : app.clock.AppServices.class.getDeclaredFields()) {
            if (f.getName().endsWith("Api")) {
                f.setAccessible(true);
                f.set(null, null);
            }
        }
        java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.set(null, true);
        settle(300);
        screen = launch(HoleRecommendActivity.class);
        // Rows arrive asynchronously, and every test needs at least one.
        idleUntil(() -> screen.recycler.getChildCount() > 0);
        grey = screen.getResources().getColor(R.color.yt_color_gray_light);
    }

    private void tap(android.view.View v) {
        // Idling the main looper right after the click runs posted UI work before the caller
        // asserts.
        v.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Topic ids of the rows currently laid out, in child order, taken from the TopicInfo tag each
     * row's subscribe icon carries.
     */
    private List<String> shownTopics() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < screen.recycler.getChildCount(); i++) {
            out.add(((TopicInfo) screen.recycler.getChildAt(i).findViewById(R.id.topic_iv_subscribe).getTag()).getTopicId());
        }
        return out;
    }

    /** J93, J96, J97: a grey enter does nothing; a follow turns it yellow and enter opens 兔子洞 / 关注. */
    @Test
    public void followEnablesEnter() {
        assertEquals(grey, screen.tvEnter.getCurrentTextColor());
        // While enter is grey, tapping it starts nothing.
        tap(screen.tvEnter);
        assertNull(nextStarted());
        ImageView icon = screen.recycler.getChildAt(0).findViewById(R.id.topic_iv_subscribe);
        TopicInfo t = (TopicInfo) icon.getTag();
        tap(icon);
        idleUntil(() -> t.isFollowed());
        assertNotEquals(grey, screen.tvEnter.getCurrentTextColor());
        // Unfollows and follows again before enter is tapped, so entering is checked after a
        // re-follow and not only after the first follow.
        tap(icon);
        idleUntil(() -> !t.isFollowed());
        tap(icon);
        idleUntil(() -> t.isFollowed());
        tap(screen.tvEnter);
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Extra tab 1 with tab2 0 opens 兔子洞 on its 关注 page.
        assertEquals("1", home.getStringExtra("tab"));
        assertEquals("0", home.getStringExtra("tab2"));
    }

    /** J94 and J95: 换一批 brings a new batch; once there is no more it toasts instead. */
    @Test
    public void refreshBatches() {
        List<String> first = shownTopics();
        tap(screen.tvRefresh);
        // Waits for a non-empty batch holding at least one topic that the first batch did not
        // have.
        idleUntil(() -> !shownTopics().isEmpty() && !first.containsAll(shownTopics()));
        List<String> second = shownTopics();
        tap(screen.tvRefresh);
        // The second refresh finds nothing more: the toast appears, and the rows of the second
        // batch stay as they were.
        idleUntil(() -> "没有更多推荐咯 (,,•́.•̀,,)".equals(latestToast()));
        assertEquals(second, shownTopics());
    }

    /** J97: close finishes the screen. */
    @Test
    public void closeFinishes() {
        tap(screen.ivClose);
        assertTrue(screen.isFinishing());
    }
}
