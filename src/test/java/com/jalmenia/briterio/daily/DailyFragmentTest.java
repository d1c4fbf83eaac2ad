/*
 * Hosts DailyFragment in a bare FragmentActivity and checks the daily list, the taps that open the
 * video, topic, card and search screens, and the card button's dot. Setup resets the per-user dot
 * date to 0 and turns off the automatic card, so the dot starts visible and no card screen opens
 * on its own.
 */
package com.jalmenia.briterio.daily;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.User;
import com.jalmenia.briterio.util.AppInitializer;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DailyFragmentTest extends AppTest {

    private FragmentActivity host;
    private String dotKey;

    @Before
    public void open() {
        // The dot date is stored per user, under daily_dot_date_ followed by the user id.
        dotKey = "daily_dot_date_" + User.getInstance().getUserId();
        AppInitializer.editPreferences("setting").putLong(dotKey, 0).putBoolean("daily_card_auto", false).apply();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DailyFragment()).commitNow();
        // The first list item existing means the daily-list answer has been shown.
        idleUntil(() -> host.findViewById(R.id.video_ll_item) != null);
    }

    /** J186: opens → /v1/interaction/video/daily/list → daily cards with a date header; taps open TopicDetails / VideoPlay. */
    @Test
    public void showsDailyCards() {
        assertFalse(((TextView) host.findViewById(R.id.daily_tv_date)).getText().toString().isEmpty());
        assertTrue(texts(host).contains("木头小勺"));
        host.findViewById(R.id.video_ll_item).performClick();
        Intent play = nextStarted();
        assertEquals("com.jalmenia.briterio.video.VideoPlayActivity", play.getComponent().getClassName());
        settle(50);
        host.findViewById(R.id.video_ll_topic).performClick();
        assertEquals("com.jalmenia.briterio.topic.TopicDetailsActivity", nextStartedClass());
    }

    /** J188: taps the card button / search → CardActivity, dot hidden until a new day / SearchActivity. */
    @Test
    public void cardButtonAndSearch() {
        // With the stored date at 0 the dot is visible; the card-button tap hides it and stores a
        // date above 0, which keeps it hidden until a later day.
        assertEquals(View.VISIBLE, host.findViewById(R.id.hot_iv_dot).getVisibility());
        host.findViewById(R.id.daily_iv_daily).performClick();
        assertEquals(CardActivity.class.getName(), nextStartedClass());
        assertEquals(View.GONE, host.findViewById(R.id.hot_iv_dot).getVisibility());
        assertTrue(AppInitializer.getPreferences("setting").getLong(dotKey, 0) > 0);
        settle(50);
        host.findViewById(R.id.daily_iv_search).performClick();
        assertEquals("com.jalmenia.briterio.home.SearchActivity", nextStartedClass());
    }
}
