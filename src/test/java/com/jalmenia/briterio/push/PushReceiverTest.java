/*
 * Exercises the push path from the Getui and Xiaomi receivers through PushNotifier to
 * notifications, started screens and reports sent to the test server. mipush builds the intent a
 * Xiaomi receiver gets and runs the main looper. report polls server.reports() until a report of
 * the given kind carries the given field value. PAYLOAD is a format string whose %s is the message
 * id and whose url names the page to open; tests replace the page part to aim at other screens.
 */
package com.jalmenia.briterio.push;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.jalmenia.briterio.home.HomeActivity;
import com.jalmenia.briterio.setting.FeedbackActivity;
import com.jalmenia.briterio.video.VideoPlayActivity;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** Getui (YTPushReceiver), Xiaomi (MIPushReceiver) and PushNotifier, each started as Android would. */
public class PushReceiverTest extends AppTest {
    /**
     * Format string: %s takes the msgId, and the url's page parameter names the screen a tap
     * opens.
     */
    private static final String PAYLOAD = "{\"msgId\":\"%s\",\"title\":\"新视频\",\"subtitle\":\"快来看\","
            + "\"url\":\"yt://open?page=FeedbackActivity\"}";

    /**
     * The application context; homeInitialisesPush checks that the push service holds this very
     * object.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void mipush(String type, String content) {
        Intent i = new Intent().putExtra(PushMessageReceiver.EXTRA_TYPE, type)
                .putExtra(PushMessageReceiver.EXTRA_CONTENT, content);
        new MIPushReceiver().onReceive(app, i);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private JsonObject report(String kind, String key, String value) {
        // Reports go out asynchronously, so this polls until one matches, then looks it up again
        // to return it.
        idleUntil(() -> find(kind, key, value) != null);
        return find(kind, key, value);
    }

    private JsonObject find(String kind, String key, String value) {
        for (JsonObject r : server.reports()) {
            // has() guards against reports lacking the field; values are compared as strings.
            if (kind.equals(r.get("kind").getAsString()) && r.has(key) && value.equals(r.get(key).getAsString())) {
                return r;
            }
        }
        return null;
    }

    /** J268: PushNotifier opens the screen the url's page names, with its ids. */
    @Test
    public void openPage() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // page names the activity, and topicId and videoId are the ids passed on to it.
        PushNotifier.getInstance(a).openPage(a, Uri.parse("yt://open?page=VideoPlayActivity&topicId=t1&videoId=v1"));
        Intent i = nextStarted();
        assertEquals(VideoPlayActivity.class.getName(), i.getComponent().getClassName());
        // Each id is read under its snake_case key, with the camelCase key as the fallback
        // default, so either extra name passes.
        assertEquals(Arrays.asList("t1", "v1"), Arrays.asList(i.getExtras().getString("topic_id", i.getExtras().getString("topicId")),
                i.getExtras().getString("video_id", i.getExtras().getString("videoId"))));
    }

    /** J269: HomeActivity initialises the push service with the application context. */
    @Test
    public void homeInitialisesPush() {
        launch(HomeActivity.class);
        assertSame(app, PushManager.getInstance().getContext());
    }

    /** J270 (J10): Getui action 10001 posts notification 10; tapping it opens the page with the latest push's extras. */
    @Test
    public void getuiPayloadNotifies() {
        for (String tab : new String[]{"1", "2"}) {
            // replace turns page=FeedbackActivity into page=HomeActivity&tabId=1, then 2, so two
            // pushes arrive in turn.
            String payload = String.format(PAYLOAD, "g" + tab).replace("FeedbackActivity", "HomeActivity&tabId=" + tab);
            new YTPushReceiver().onReceive(app, new Intent().putExtra("action", 10001).putExtra("payload", payload.getBytes()));
        }
        // Both pushes post id 10, so the second replaces the first; the tap intent must carry tab
        // "2" from the latest push.
        Notification n = shadowOf(notifications()).getNotification(10);
        assertEquals("新视频", shadowOf(n).getContentTitle());
        // getSavedIntent returns the intent wrapped in the notification's PendingIntent.
        Intent tapped = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals("2", tapped.getStringExtra("tab"));
    }

    /** J270: a Getui push whose page this version does not know posts no notification. */
    @Test
    public void getuiUnknownPageIgnored() {
        // The page is LiveActivity; the test expects no notification for it.
        String payload = String.format(PAYLOAD, "g-new").replace("FeedbackActivity", "LiveActivity");
        new YTPushReceiver().onReceive(app, new Intent().putExtra("action", 10001).putExtra("payload", payload.getBytes()));
        assertEquals(0, shadowOf(notifications()).size());
    }

    /** J271: Getui action 10002 sends the client id to /v1/user/pushid/modify. */
    @Test
    public void getuiClientId() {
        new YTPushReceiver().onReceive(app, new Intent().putExtra("action", 10002).putExtra("clientid", "cid-g8"));
        // Only the report's presence matters; it must carry the client id as deviceToken.
        report("pushId", "deviceToken", "cid-g8");
    }

    /** J272: a tapped Xiaomi notification reports {msgId, action 1} and opens the page. */
    @Test
    public void xiaomiClicked() {
        mipush(PushMessageReceiver.TYPE_CLICKED, String.format(PAYLOAD, "m-click"));
        // A click reports action 1 and also starts the page named in the url.
        assertEquals(1, report("push", "msgId", "m-click").get("action").getAsInt());
        assertEquals(FeedbackActivity.class.getName(), nextStartedClass());
    }

    /** J273: an arrived Xiaomi notification reports {msgId, action 0}; nothing is shown. */
    @Test
    public void xiaomiArrived() {
        mipush(PushMessageReceiver.TYPE_ARRIVED, String.format(PAYLOAD, "m-arrive"));
        assertEquals(0, report("push", "msgId", "m-arrive").get("action").getAsInt());
        assertNull(nextStarted());
        assertEquals(0, shadowOf(notifications()).size());
    }

    /** J274: a pass-through message is routed through PushNotifier (notification 10). */
    @Test
    public void xiaomiPassThrough() {
        mipush(PushMessageReceiver.TYPE_PASS_THROUGH, String.format(PAYLOAD, "m-pass"));
        assertEquals("快来看", shadowOf(shadowOf(notifications()).getNotification(10)).getContentText());
    }

    /** J275: a successful Xiaomi registration reports {token, type "xiaomi"}. */
    @Test
    public void xiaomiRegistered() {
        // The list is built as an ArrayList so the cast for putStringArrayListExtra holds.
        List<String> args = new ArrayList<>(Arrays.asList("reg-g8"));
        Intent i = new Intent().putExtra(PushMessageReceiver.EXTRA_TYPE, PushMessageReceiver.TYPE_REGISTER)
                .putExtra(PushMessageReceiver.EXTRA_COMMAND, "register")
                .putStringArrayListExtra(PushMessageReceiver.EXTRA_ARGUMENTS, (ArrayList<String>) args)
                .putExtra(PushMessageReceiver.EXTRA_RESULT_CODE, 0L);
        // The result code goes in as a long zero, which marks the registration as successful.
        new MIPushReceiver().onReceive(app, i);
        assertEquals("xiaomi", report("pushId", "token", "reg-g8").get("type").getAsString());
    }
}
