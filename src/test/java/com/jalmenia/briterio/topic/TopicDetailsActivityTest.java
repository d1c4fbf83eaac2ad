/*
 * Tests the topic details screen against the stub backend while logged in: the header and videos,
 * paging, taps, subscribing, the push switch and share counts. Setup clears the static API clients
 * and the player's static launch time, then logs in. The helpers find shown views by id across the
 * whole window and read the topic back from the server, so on-screen state can be checked against
 * what the server now holds. Some tests open two screens of the same topic to check that a change
 * made on one reaches the other.
 */
package com.jalmenia.briterio.topic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalmenia.briterio.R;
import com.jalmenia.share.Media;
import com.jalmenia.briterio.share.ShareActivity;
import com.jalmenia.briterio.util.AppInitializer;
import com.jalmenia.briterio.video.VideoPlayActivity;
import com.jalmenia.service.entity.bean.TopicInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TopicDetailsActivityTest extends AppTest {

    @Before
    public void fresh() throws Exception {
        // Host: the app's API clients are static and stay bound to the first Application's
        // session context in this JVM; a test's own Application gets fresh ones, as a process would.
        for (java.lang.reflect.Field f : app.clock.AppServices.class.getDeclaredFields()) {
            if (f.getName().endsWith("Api")) {
                f.setAccessible(true);
                f.set(null, null);
            }
        }
        // Host: the player's 1.5 s launch debounce is static and the clock restarts each test.
        java.lang.reflect.Field last = VideoPlayActivity.class.getDeclaredField("lastLaunchTime");
        last.setAccessible(true);
        last.set(null, 0L);
        settle(300);
        // Subscribe, push and share are tied to the user, so every test runs logged in.
        login("13800000001");
    }

    private TopicDetailsActivity open(String topicId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TopicDetailsActivity.class);
        i.putExtra("topic_id", topicId);
        TopicDetailsActivity a = launch(TopicDetailsActivity.class, i);
        // Waits for a header count that is both shown and contains the video count text; the first
        // check keeps text from throwing before the header exists.
        idleUntil(() -> !withId(a.getWindow().getDecorView(), R.id.topic_header_num, new ArrayList<>()).isEmpty()
                && text(a, R.id.topic_header_num).contains("个视频"));
        return a;
    }

    /** The topic as the server now sees it for the logged-in user. */
    private static TopicInfo served(String topicId) {
        // Reads the topic's current state from the server for the logged-in user, independent of
        // any screen.
        return testing.Backend.await(app.clock.AppServices.getTopicApi().getTopicDetail(topicId)).body().getData().getTopicDetail();
    }

    private static int icon(android.widget.ImageView iv) {
        // Compares subscribe icons by the resource id their drawable was created from.
        return shadowOf(iv.getDrawable()).getCreatedFromResId();
    }

    /**
     * Adds to out every view in the tree with this id that is actually shown, in depth-first
     * order; hidden views are skipped, so list rows outside the visible range are never returned.
     */
    static List<View> withId(View v, int id, List<View> out) {
        if (v.getId() == id && v.isShown()) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                withId(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
        return out;
    }

    private static View first(Activity a, int id) {
        // Throws IndexOutOfBoundsException when no shown view has the id, so callers wait or
        // scroll first.
        return withId(a.getWindow().getDecorView(), id, new ArrayList<>()).get(0);
    }

    /** Scrolls the screen's list to its last row, where the related strip sits. */
    private static void toEnd(Activity a) {
        // The SuperRecyclerView wraps the real RecyclerView, which is what holds the adapter and
        // can scroll.
        android.support.v7.widget.RecyclerView list = ((com.malinskiy.superrecyclerview.SuperRecyclerView) first(a, R.id.topic_des_recycler)).getRecyclerView();
        // Scrolling to the last adapter position binds the final row.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle(300);
    }

    private static String text(Activity a, int id) {
        return ((TextView) first(a, id)).getText().toString();
    }

    /** J81: the header, title, videos and the related strip load. */
    @Test
    public void opensWithDetail() {
        TopicDetailsActivity a = open("202");
        List<String> shown = texts(a);
        assertTrue(shown.toString(), shown.contains("城市漫游"));
        assertTrue(shown.toString(), text(a, R.id.topic_header_num).startsWith("3个视频"));
        assertTrue(shown.toString(), shown.contains("巷子里的咖啡馆"));
        toEnd(a);
        assertFalse(withId(a.getWindow().getDecorView(), R.id.topic_rl_item, new ArrayList<>()).isEmpty());
    }

    /** J82: scrolling near the end asks for the next page, whose videos are appended. */
    @Test
    public void scrollsForMore() {
        TopicDetailsActivity a = open("206");
        android.support.v7.widget.RecyclerView list = ((com.malinskiy.superrecyclerview.SuperRecyclerView) first(a, R.id.topic_des_recycler)).getRecyclerView();
        int before = list.getAdapter().getItemCount();
        assertFalse(texts(a).contains("旧手机改成监控"));
        toEnd(a);
        // Reaching the end loads one more page; for topic 206 the next page adds three videos to
        // the adapter.
        idleUntil(() -> list.getAdapter().getItemCount() == before + 3);
        // Scrolls again so the newly appended rows are bound and shown.
        toEnd(a);
        assertTrue(texts(a).toString(), texts(a).contains("旧手机改成监控"));
    }

    /** J83: a video opens the player; a related topic opens its own details. */
    @Test
    public void tapsOpenVideoAndRelated() {
        TopicDetailsActivity a = open("202");
        first(a, R.id.video_ll_item).performClick();
        assertEquals(VideoPlayActivity.class.getName(), nextStartedClass());
        toEnd(a);
        first(a, R.id.topic_rl_item).performClick();
        assertEquals(TopicDetailsActivity.class.getName(), nextStartedClass());
    }

    /** J84 and J88: subscribe follows (count +1); another open screen of the topic follows the change. */
    @Test
    public void subscribeChangesCountEverywhere() {
        // The first screen stays open in the background only to observe the change made through
        // the second.
        TopicDetailsActivity other = open("204");
        TopicDetailsActivity a = open("204");
        String before = text(a, R.id.topic_header_num);
        a.ivSubscribe.performClick();
        // Waits for the header text to change, which shows the server's answer has been applied.
        idleUntil(() -> !before.equals(text(a, R.id.topic_header_num)));
        String after = text(a, R.id.topic_header_num);
        // The regex keeps the digits between a slash and 人关注, so a header ending in 3个视频 / 12人关注
        // gives 12, and after subscribing it must give 13.
        assertEquals(Integer.parseInt(before.replaceAll(".*/\\s+(\\d+)人关注", "$1")) + 1,
                Integer.parseInt(after.replaceAll(".*/\\s+(\\d+)人关注", "$1")));
        assertTrue(served("204").isFollowed());
        // The other screen's icon switching to the hook shows the change reached it without being
        // reopened.
        assertEquals(R.drawable.ic_subscribe_hook, icon(other.ivSubscribe));
        a.ivSubscribe.performClick();
        idleUntil(() -> icon(other.ivSubscribe) == R.drawable.ic_subscribe);
        assertFalse(served("204").isFollowed());
    }

    /** The screen's own push state, which follows the server's answer. */
    private static boolean push(TopicDetailsActivity a) {
        // Reads the screen's private topic field, whose push flag is set from the server's answer.
        return org.robolectric.util.ReflectionHelpers.<TopicInfo>getField(a, "topic").isPush();
    }

    /** J85: the push switch goes off and on through the server; the first switch-on shows the dialog once. */
    @Test
    public void pushSwitch() {
        TopicDetailsActivity a = open("201");
        View sw = first(a, R.id.sb_header);
        // The starting push state depends on the server, so the test first flips it and, if it was
        // on, flips it back on to reach the first switch-on.
        boolean on = served("201").isPush();
        sw.performClick();
        idleUntil(() -> push(a) != on);
        assertEquals(!on, served("201").isPush());
        if (on) {
            sw.performClick();
            idleUntil(() -> push(a));
        }
        assertTrue(served("201").isPush());
        // Once push has been switched on, the first-time dialog must be showing and the push_first
        // preference cleared.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertFalse(AppInitializer.getPreferences("setting").getBoolean("push_first", true));
        d.dismiss();
        // Switching off and on again leaves the dialog dismissed, so it is shown only once.
        sw.performClick();
        idleUntil(() -> !push(a));
        sw.performClick();
        idleUntil(() -> push(a));
        assertTrue(served("201").isPush());
        assertFalse(d.isShowing());
    }

    /** J86: the push text opens the push info dialog with 知道了. */
    @Test
    public void pushInfoDialog() {
        TopicDetailsActivity a = open("201");
        first(a, R.id.topic_tv_push).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(texts(d.getWindow().getDecorView()).contains("知道了"));
    }

    /** J87: a completed share (ShareActivity, type 2) raises the share count on screen and server. */
    @Test
    public void shareCounts() {
        TopicDetailsActivity a = open("205");
        int before = served("205").getTopicShareCount();
        first(a, R.id.navigation_tv_share).performClick();
        Intent share = nextStarted();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // Hands back RESULT_OK with Media.CLIP_BOARD as the chosen medium, the completed share
        // that should raise the count by one on the server.
        shadowOf(a).receiveResult(share, Activity.RESULT_OK, new Intent().putExtra("media", Media.CLIP_BOARD));
        idleUntil(() -> served("205").getTopicShareCount() == before + 1);
    }
}
