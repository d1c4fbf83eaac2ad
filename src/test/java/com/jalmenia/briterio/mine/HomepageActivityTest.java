/*
 * Tests the CP homepage opened with a CP_ID extra: its header texts, topic count and topic list, a
 * topic tap, and subscribing. row forces a measure and layout on the RecyclerView so its view
 * holders exist before one is read. Posted is registered on the default EventBus to collect the
 * TopicInfo objects posted while a topic is followed.
 */
package com.jalmenia.briterio.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.topic.TopicDetailsActivity;
import com.jalmenia.service.entity.bean.TopicInfo;

import java.util.ArrayList;
import java.util.List;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomepageActivityTest extends AppTest {

    /**
     * EventBus calls on for each TopicInfo posted while an instance is registered, keeping them in
     * arrival order.
     */
    public static class Posted {
        final List<TopicInfo> topics = new ArrayList<>();

        @Subscribe
        public void on(TopicInfo t) {
            topics.add(t);
        }
    }

    private HomepageActivity open(String cpId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HomepageActivity.class).putExtra("CP_ID", cpId);
        return launch(HomepageActivity.class, i);
    }

    private static View row(HomepageActivity a, int position) {
        RecyclerView rv = a.findViewById(R.id.rv_topic);
        // Without a measure and a 2000x400 layout no rows are bound, and
        // findViewHolderForAdapterPosition would return null.
        rv.measure(0, 0);
        rv.layout(0, 0, 2000, 400);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** J205: the CP page shows name, intro, play and fan counts and its topics. */
    @Test
    public void showsCpPage() {
        HomepageActivity a = open("c1");
        List<String> t = texts(a);
        assertTrue(t.toString(), t.contains("Milo的厨房") && t.contains("做饭和撸猫"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_topic).getVisibility());
        // The count "2" agrees with the two topics asserted on the next line.
        assertEquals("2", ((android.widget.TextView) a.findViewById(R.id.tv_topic_number)).getText().toString());
        assertTrue(t.contains("深夜食堂") && t.contains("萌宠日记"));
    }

    /** J206: tapping a topic opens TopicDetailsActivity. */
    @Test
    public void topicTapOpensDetails() {
        HomepageActivity a = open("c1");
        // Drains earlier intents so nextStartedClass reports the one the tap starts.
        while (nextStarted() != null) { }
        row(a, 0).performClick();
        assertEquals(TopicDetailsActivity.class.getName(), nextStartedClass());
    }

    /** J207: subscribe follows the topic (icon hook, count +1, TopicInfo posted); again unfollows. */
    @Test
    public void subscribeFlipsFollow() {
        login("13800000001");
        HomepageActivity a = open("c2");
        Posted posted = new Posted();
        EventBus.getDefault().register(posted);
        ImageView sub = row(a, 0).findViewById(R.id.topic_iv_subscribe);
        // The icon's tag is the row's TopicInfo, and the screen updates that object in place, so
        // its follow flag and count can be polled directly.
        TopicInfo topic = (TopicInfo) sub.getTag();
        int count = topic.getTopicFollowCount();
        sub.performClick();
        idleUntil(() -> topic.isFollowed());
        assertEquals(count + 1, topic.getTopicFollowCount());
        // The row is fetched again after the change, since its icon is read fresh for the new
        // drawable.
        sub = row(a, 0).findViewById(R.id.topic_iv_subscribe);
        assertEquals(R.drawable.ic_subscribe_hook, shadowOf(sub.getDrawable()).getCreatedFromResId());
        assertEquals(topic, posted.topics.get(0));
        sub.performClick();
        idleUntil(() -> !topic.isFollowed());
        // Unregistering before the final asserts means only the first follow's post was needed;
        // the count returns to its starting value after unfollowing.
        EventBus.getDefault().unregister(posted);
        assertEquals(count, topic.getTopicFollowCount());
        sub = row(a, 0).findViewById(R.id.topic_iv_subscribe);
        assertEquals(R.drawable.ic_subscribe, shadowOf(sub.getDrawable()).getCreatedFromResId());
    }
}
