/*
 * Drives ContactActivity, a message list backed by the stub server's feedback endpoints, under
 * Robolectric. signIn logs in before each test; seed posts messages through the misc API before
 * the screen opens, and serverPage reads back the newest page to check what the screen sent or
 * deleted. Helpers scroll rows into view, find a view by its exact text, replay finger gestures as
 * MotionEvents and end view animations that never finish on their own here. Some tests swap a
 * server route for a failing handler and restore the handler route returned in a finally block.
 */
package com.jalmenia.briterio.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.mine.ImageActivity;
import com.jalmenia.briterio.video.ImageSelectActivity;
import com.jalmenia.service.entity.bean.ContactInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.clock.AppServices;
import backend.StubBackend;
import testing.AppTest;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContactActivityTest extends AppTest {

    @Before
    public void signIn() {
        // Every test runs as this user, so seeded messages and the screen's list share one
        // account.
        login("13800000001");
    }

    /** A message another side (or an earlier session) left on the server. */
    private static void seed(int type, String content, String pageUrl) {
        // In these tests type 0 carries text and type 1 an image url; a pageUrl makes a text
        // message a link.
        ContactInfo info = new ContactInfo();
        info.setMessageType(type);
        info.setContent(content);
        info.setPageUrl(pageUrl);
        // Backend.await blocks on the call, so the message is stored before the screen opens and
        // loads it.
        Backend.await(AppServices.getMiscApi().addFeedback(info));
    }

    /** The server's newest page of the caller's messages, newest first. */
    private static List<ContactInfo> serverPage() {
        // Page index 0 is the newest page of messages.
        return Backend.await(AppServices.getMiscApi().listFeedback(0)).body().getData().getFeedbacks();
    }

    private static ContactActivity open() {
        return launch(ContactActivity.class);
    }

    private static RecyclerView list(ContactActivity a) {
        return (RecyclerView) a.findViewById(R.id.contact_recycler_view);
    }

    /** The row at adapter position i, laid out on the screen. */
    private static View row(ContactActivity a, int i) {
        // RecyclerView binds only rows in view, so the row is scrolled to and settled before its
        // holder is looked up; a null holder fails the test with the row index.
        list(a).scrollToPosition(i);
        settle(50);
        RecyclerView.ViewHolder h = list(a).findViewHolderForAdapterPosition(i);
        assertNotNull("row " + i, h);
        return h.itemView;
    }

    private static String rowText(ContactActivity a, int i) {
        return ((TextView) row(a, i).findViewById(R.id.contact_tv_content)).getText().toString();
    }

    private static int count(ContactActivity a) {
        // Counts adapter items, including rows off screen.
        return list(a).getAdapter().getItemCount();
    }

    /** Taps the view showing text in the latest dialog (the action sheet). */
    private static void tapInDialog(String text) {
        // Searches only the latest dialog; a missing text fails with that text as the message.
        Dialog d = ShadowDialog.getLatestDialog();
        View v = find(d.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        v.performClick();
        settle(50);
    }

    private static View find(View v, String text) {
        // Depth-first: the first TextView whose whole text equals text wins, so a longer label
        // containing it doesn't match; null when none does.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // For a leaf view the instanceof check ends the loop before any cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** A finger drags down over the list from its top. */
    private static void pullDown(View v) {
        // All events share downTime t; event times step with y, so moves at y 20, 40 up to 600
        // span 600 ms and the up comes at t+700, a slow 590 px drag from y=10.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 600; y += 20) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    /**
     * Host setting: Robolectric draws no frames, so a view animation (the refresh spinner moving
     * into place) never ends; end each running one as its last frame would.
     */
    private static void endAnimations(ViewGroup g) throws Exception {
        // onAnimationEnd is protected on View, so it is reached by reflection; clearAnimation
        // drops the animation, then the end hook runs as the last frame would. Only direct
        // children of g are checked.
        java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i).getAnimation() != null) {
                g.getChildAt(i).clearAnimation();
                end.invoke(g.getChildAt(i));
            }
        }
    }

    static File photo(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Writes a real 40 by 30 JPEG into the app cache so the picked path points at a
            // readable image file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** J229: opens chat Bobbi with the newest page; pulling down puts the older page on top. */
    @Test
    public void pullDownLoadsOlderPage() throws Exception {
        // Six messages against a page of five: the screen opens on 第2条 to 第6条, leaving 第1条 for the
        // older page.
        for (int i = 1; i <= 6; i++) {
            seed(0, "第" + i + "条", null);
        }
        ContactActivity a = open();
        assertTrue(texts(a).contains("Bobbi"));
        assertEquals(5, count(a));
        assertEquals("第2条", rowText(a, 0));
        assertEquals("第6条", rowText(a, 4));
        pullDown(a.findViewById(R.id.contact_ptr));
        endAnimations((ViewGroup) a.findViewById(R.id.contact_ptr));
        idleUntil(() -> count(a) > 5);
        // The older page goes on top, so positions count from the end: with six rows, position 0
        // is 第1条 and 5 is 第6条.
        assertEquals("第1条", rowText(a, count(a) - 6));
        assertEquals("第6条", rowText(a, count(a) - 1));
    }

    /** J229: an older page whose load fails is asked for again at the next pull. */
    @Test
    public void failedOlderPageComesAtNextPull() throws Exception {
        // Eleven messages: the screen opens on 第7条 to 第11条, leaving older pages of five and one.
        for (int i = 1; i <= 11; i++) {
            seed(0, "第" + i + "条", null);
        }
        ContactActivity a = open();
        AtomicInteger failures = new AtomicInteger();
        StubBackend.Handler[] list = new StubBackend.Handler[1];
        list[0] = server.route("/v1/user/feedback/list", call -> {
            // getAndIncrement fails only the first list request after the swap, with a 500 whose
            // message becomes the toast; later ones reach the original handler.
            if (failures.getAndIncrement() == 0) {
                throw new StubBackend.Refusal(500, "服务器开小差了", 0);
            }
            return list[0].handle(call);
        });
        try {
            pullDown(a.findViewById(R.id.contact_ptr));
            endAnimations((ViewGroup) a.findViewById(R.id.contact_ptr));
            idleUntil(() -> "服务器开小差了".equals(latestToast()));
            pullDown(a.findViewById(R.id.contact_ptr));
            endAnimations((ViewGroup) a.findViewById(R.id.contact_ptr));
            idleUntil(() -> count(a) > 5);
            // Ten rows with 第2条 on top show the retry fetched the same older page the failed pull
            // wanted, not the one after it.
            assertEquals(10, count(a));
            assertEquals("第2条", rowText(a, 0));
        } finally {
            server.route("/v1/user/feedback/list", list[0]);
        }
    }

    /** A finger taps the middle of a shown view, delivered through the window. */
    private static void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Aims at the view's centre in window coordinates; sending through the root view lets
        // normal hit testing pick the target, and idling the main looper runs the posted click
        // handling.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View window = v.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** J230: a typed text is sent to /v1/user/feedback/add and shown as the user's own message; 发送 does nothing while empty. */
    @Test
    public void sendsText() {
        ContactActivity a = open();
        int before = count(a);
        TextView send = (TextView) a.findViewById(R.id.contact_tv_send);
        assertTrue(send.isShown());
        // A touch on 发送 while the field is empty must add no row.
        touch(send);
        assertEquals(before, count(a));
        a.edit.setText("   ");
        assertFalse(send.isEnabled());
        a.edit.setText("视频打不开");
        // The own message is appended at position before and the field cleared at once, ahead of
        // the server; the final wait checks the server copy.
        send.performClick();
        assertEquals("", a.edit.getText().toString());
        assertEquals(before + 1, count(a));
        assertEquals("视频打不开", rowText(a, before));
        idleUntil(() -> "视频打不开".equals(serverPage().get(0).getContent()));
    }

    /** J231: 相册 → a photo → STS + OSS upload → /v1/user/feedback/add with its url → image message. */
    @Test
    public void sendsPhoto() throws Exception {
        ContactActivity a = open();
        int before = count(a);
        a.findViewById(R.id.contact_iv_image).performClick();
        // The image button opens an action sheet offering 拍照 and 相册.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照"));
        tapInDialog("相册");
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageSelectActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("image_path", photo("chat.jpg").getAbsolutePath()));
        assertEquals(before + 1, count(a));
        assertEquals(View.VISIBLE, row(a, before).findViewById(R.id.contact_rl_image).getVisibility());
        // The image view is tagged with the ContactInfo holding the local path; the key is
        // online/, the user id and that file's name.
        String key = "online/" + AppServices.getServiceContext().getUserId() + "/"
                + new File(((ContactInfo) row(a, before).findViewById(R.id.contact_rl_image).getTag()).getPath()).getName();
        // Waits in order for the stored object, the newest server message being type 1 ending in
        // the key, and the row's progress view gone.
        idleUntil(() -> server.uploaded(key) != null);
        idleUntil(() -> {
            ContactInfo last = serverPage().get(0);
            return last.getMessageType() == 1 && last.getContent() != null && last.getContent().endsWith(key);
        });
        idleUntil(() -> row(a, before).findViewById(R.id.contact_rl_progress).getVisibility() == View.GONE);
    }

    /** J231: the photo's upload fails → toast 上传图片失败. */
    @Test
    public void failedPhotoUploadSays() throws Exception {
        // Every STS request fails with a 500, so no upload can start and the screen must toast
        // 上传图片失败.
        StubBackend.Handler sts = server.route("/v1/user/sts/get", call -> {
            throw new StubBackend.Refusal(500, "服务器开小差了", 0);
        });
        try {
            ContactActivity a = open();
            a.findViewById(R.id.contact_iv_image).performClick();
            tapInDialog("相册");
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putExtra("image_path", photo("failed.jpg").getAbsolutePath()));
            idleUntil(() -> "上传图片失败".equals(latestToast()));
        } finally {
            server.route("/v1/user/sts/get", sts);
        }
    }

    /** J232: long press a message, 删除 → /v1/user/feedback/delete → the row leaves the list. */
    @Test
    public void longPressDeletes() {
        seed(0, "要删掉的话", null);
        ContactActivity a = open();
        int before = count(a);
        // The seeded message is newest, so it sits at the last adapter position.
        View content = row(a, before - 1).findViewById(R.id.contact_tv_content);
        // performLongClick returns true only when a long-click listener handled it.
        assertTrue(content.performLongClick());
        tapInDialog("删除");
        idleUntil(() -> count(a) == before - 1);
        // Checks the server too, so dropping the row without the delete call wouldn't pass.
        for (ContactInfo m : serverPage()) {
            assertFalse("要删掉的话".equals(m.getContent()));
        }
    }

    /** J233: a link message opens its page through PushNotifier; an image message opens ImageActivity. */
    @Test
    public void tapsLinkAndImage() {
        seed(0, "去看看", "yt://open?page=FeedbackActivity");
        seed(1, server.url() + "cdn/pic.jpg", null);
        ContactActivity a = open();
        int n = count(a);
        // Seeding order puts the link at n-2 and the image at n-1.
        row(a, n - 2).findViewById(R.id.contact_tv_content).performClick();
        assertEquals(FeedbackActivity.class.getName(), nextStartedClass());
        row(a, n - 1).findViewById(R.id.contact_rl_image).performClick();
        Intent image = nextStarted();
        assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(server.url() + "cdn/pic.jpg", image.getStringExtra("url"));
        // Each tap must start exactly one screen, so the image tap didn't also follow a link.
        assertNull(nextStarted());
    }
}
