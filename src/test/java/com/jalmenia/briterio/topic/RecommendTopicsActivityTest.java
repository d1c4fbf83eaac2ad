/*
 * Checks the recommended-topics screen: one row of default topics and one of suggestions, ticking
 * topics locally, and following them through Go or after login. Setup clears the static API
 * clients and re-enables the ButterKnife click debounce, then waits until both rows are bound and
 * the first suggestion has been ticked. The follow state is read back from the server through
 * getTopicDetail, so local ticks can be told apart from real follows.
 */
package com.jalmenia.briterio.topic;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.home.HomeActivity;
import com.jalmenia.briterio.login.LoginNewActivity;
import com.jalmenia.service.entity.bean.TopicInfo;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import testing.AppTest;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecommendTopicsActivityTest extends AppTest {
    private RecommendTopicsActivity screen;

    @Before
    public void open() throws Exception {
        // Host: static API clients and ButterKnife's click debounce outlive a test's Application.
        for (java.lang.reflect.Field f : app.clock.AppServices.class.getDeclaredFields()) {
            if (f.getName().endsWith("Api")) {
                f.setAccessible(true);
                f.set(null, null);
            }
        }
        // Resets the debounce's static enabled flag, so a click left over from an earlier test
        // cannot swallow this test's first tap.
        java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.set(null, true);
        // Lets work posted after the reset finish before the screen is launched.
        settle(300);
        screen = launch(RecommendTopicsActivity.class);
        // both rows answered, and the first suggestion ticked after 1 s
        idleUntil(() -> !icons(screen.recyclerOne).isEmpty() && screen.recyclerTwo.getChildCount() > 1
                && topic(screen.recyclerTwo.getLayoutManager().findViewByPosition(0).findViewById(R.id.topic_iv_subscribe)).isFollowed());
    }

    /** The topics bound to a row's visible subscribe icons. */
    private static List<ImageView> icons(RecyclerView row) {
        // One icon for each child on screen, which is the bound rows only and not the whole
        // adapter.
        List<ImageView> out = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            out.add((ImageView) row.getChildAt(i).findViewById(R.id.topic_iv_subscribe));
        }
        return out;
    }

    /**
     * The subscribe icon carries its TopicInfo as a tag, so the local tick state can be read
     * without touching the adapter.
     */
    private static TopicInfo topic(ImageView icon) {
        return (TopicInfo) icon.getTag();
    }

    /**
     * Asks the server, not the screen, so it shows only follows that were actually sent.
     */
    private static boolean followed(String topicId) {
        return Backend.await(app.clock.AppServices.getTopicApi().getTopicDetail(topicId)).body().getData().getTopicDetail().isFollowed();
    }

    /** J89: two rows, the defaults ticked; after 1 s the first suggestion is ticked too. */
    @Test
    public void rowsWithDefaultsTicked() {
        assertFalse(icons(screen.recyclerOne).isEmpty());
        for (ImageView icon : icons(screen.recyclerOne)) {
            assertTrue(topic(icon).isFollowed());
        }
        assertTrue(topic(screen.recyclerTwo.getLayoutManager().findViewByPosition(0).findViewById(R.id.topic_iv_subscribe)).isFollowed());
        assertFalse(topic(screen.recyclerTwo.getLayoutManager().findViewByPosition(1).findViewById(R.id.topic_iv_subscribe)).isFollowed());
    }

    /** J90 and J91: a subscribe tap ticks locally only; Go follows the ticked topics and opens HomeActivity. */
    @Test
    public void tickThenGo() {
        View icon = screen.recyclerTwo.getLayoutManager().findViewByPosition(1).findViewById(R.id.topic_iv_subscribe);
        TopicInfo t = topic((ImageView) icon);
        icon.performClick();
        assertTrue(t.isFollowed());
        // A tap ticks the topic on screen, but the server still shows it unfollowed until Go is
        // tapped.
        assertFalse(followed(t.getTopicId()));
        screen.goView.performClick();
        assertEquals(HomeActivity.class.getName(), nextStartedClass());
        // Following happens after HomeActivity has started, so the test waits for the server
        // rather than checking at once.
        idleUntil(() -> followed(t.getTopicId()));
        // The defaults in the first row are followed as well, not only the topic ticked here.
        assertTrue(followed(topic(icons(screen.recyclerOne).get(0)).getTopicId()));
    }

    /** J92: login, once LoginNewActivity answers OK, follows the ticked topics and opens HomeActivity. */
    @Test
    public void loginThenFollow() {
        TopicInfo first = topic(screen.recyclerTwo.getLayoutManager().findViewByPosition(0).findViewById(R.id.topic_iv_subscribe));
        screen.login.performClick();
        Intent login = nextStarted();
        assertEquals(LoginNewActivity.class.getName(), login.getComponent().getClassName());
        // Hands back RESULT_OK as if the login screen had succeeded, which should start
        // HomeActivity and then follow the ticked topics.
        shadowOf(screen).receiveResult(login, Activity.RESULT_OK, new Intent());
        assertEquals(HomeActivity.class.getName(), nextStartedClass());
        idleUntil(() -> followed(first.getTopicId()));
    }
}
