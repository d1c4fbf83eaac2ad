/*
 * Tests the live-creation screen for a signed-in user against the test backend. LiveCreateActivity
 * is opened with or without a videoId, then driven by taps, faked activity results and keyboard
 * input. Checks read the private liveInfo by reflection or fetch the saved live back from the
 * server. Edit-mode tests need a live on the server under the passed id: either one that already
 * exists for the second account or one added through the live API at the start of the test. Picker
 * flows keep the order the screen needs: open the sheet or search, take the started intent, then
 * feed its result back.
 */
package com.jalmenia.briterio.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.User;
import com.jalmenia.briterio.location.LocationManager;
import com.jalmenia.briterio.util.CaptureHelper;
import com.jalmenia.service.entity.request.LiveAddInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import app.clock.AppServices;
import testing.AppTest;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveCreateActivityTest extends AppTest {
    private LiveCreateActivity activity;

    /**
     * Host: Robolectric starts a new application per test in one process, and AppServices keeps
     * API clients bound to the first application's service context; rebuild them for this one.
     */

    @Before
    public void user() throws Exception {
        // Host: ButterKnife's click debouncer re-enables itself through a main-looper post, which
        // Robolectric drops when it resets the looper between tests.
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // Logging in before any launch lets the screen read the nickname and avatar from User
        // while it opens.
        login("13800000001");
    }

    /** A tap, then the frame passes (ButterKnife lets one click through a frame). */
    private void tap(int id) {
        activity.findViewById(id).performClick();
        // Idling after the click lets the debouncer's re-enabling post run, so a second tap in the
        // same test is not dropped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private LiveCreateActivity open(Intent extras) {
        // An explicit intent lets optional extras be merged in; null extras open a fresh create
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveCreateActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity = launch(LiveCreateActivity.class, intent);
        return activity;
    }

    private LiveAddInfo info() throws Exception {
        // Reads the screen's in-memory draft, which may differ from what the server has stored.
        Field f = LiveCreateActivity.class.getDeclaredField("liveInfo");
        f.setAccessible(true);
        return (LiveAddInfo) f.get(activity);
    }

    private TextView text(int id) {
        return activity.findViewById(id);
    }

    /**
     * Depth-first search returning the first TextView whose whole text equals the argument, or
     * null. The exact match keeps a short label from matching a longer one.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** J150: opens → topic list loaded; cover = avatar, title hint <nickname>的直播, screen mode from prefs live/screen_mode. */
    @Test
    public void opensWithDefaults() throws Exception {
        // The preference is committed before opening because the screen reads the mode while
        // starting; the test expects mode 1 to give the label asserted below.
        RuntimeEnvironment.getApplication().getSharedPreferences("live", 0).edit().putInt("screen_mode", 1).commit();
        open(null);
        EditText title = activity.findViewById(R.id.live_edit_title);
        assertEquals(User.getInstance().getNickname() + "的直播", title.getHint().toString());
        assertEquals(User.getInstance().getAccountInfo().getImageUrl(), info().getVideoCoverUrl());
        assertEquals("竖屏直播", text(R.id.live_tv_screen).getText().toString());
        Field tags = LiveCreateActivity.class.getDeclaredField("tagList");
        // Polls until the topic list request has answered and been stored. The checked reflection
        // exception is rethrown as an AssertionError because the lambda cannot throw it.
        idleUntil(() -> {
            try {
                return tags.get(activity) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** J151: opened with a videoId → preview detail → its cover, title and screen mode shown (edit mode); a title edit keeps the mode. */
    @Test
    public void editModeLoadsLive() throws Exception {
        // Switches to the account for which the server holds live 401 with the title waited for
        // below.
        login("13800000002");
        Intent extras = new Intent().putExtra("videoId", "401");
        open(extras);
        EditText title = activity.findViewById(R.id.live_edit_title);
        idleUntil(() -> "今晚做红烧肉".equals(title.getText().toString()));
        assertEquals("401", info().getVideoId());
        assertEquals("竖屏直播", text(R.id.live_tv_screen).getText().toString());
        // Publishing a changed title must leave the stored screen mode as it was.
        LiveAddInfo saved = publishWithTitle("401", "今晚做糖醋排骨");
        assertEquals(1, saved.getScreenMode());
    }

    /** J151: a private live with a category, edited and published → it stays private, in its category. */
    @Test
    public void editKeepsPrivacyAndCategory() throws Exception {
        LiveAddInfo live = new LiveAddInfo();
        live.setVideoName("私房菜");
        live.setIsPrivate(1);
        live.setTopicId("201");
        // Backend.await blocks for the add call; the videoId in the reply is the id the screen
        // then opens in edit mode.
        String id = Backend.await(AppServices.getLiveApi().addLive(live)).body().getData().getVideoId();
        open(new Intent().putExtra("videoId", id));
        EditText title = activity.findViewById(R.id.live_edit_title);
        idleUntil(() -> "私房菜".equals(title.getText().toString()));
        LiveAddInfo saved = publishWithTitle(id, "私房小菜");
        assertEquals(1, saved.getIsPrivate());
        assertEquals("201", saved.getTopicId());
    }

    /** Types the new title, taps the shown 发布 and returns the live as the server then keeps it. */
    private LiveAddInfo publishWithTitle(String id, String newTitle) {
        ((EditText) activity.findViewById(R.id.live_edit_title)).setText(newTitle);
        View publish = activity.findViewById(R.id.live_tv_publish);
        ((View) publish.getParent().getParent()).scrollTo(0, publish.getBottom());
        tapShown(publish);
        // A one-element array because the lambda may only capture effectively final locals; it
        // keeps the last live fetched.
        LiveAddInfo[] saved = new LiveAddInfo[1];
        // Polling until the stored name equals the new title makes the returned live reflect the
        // published edit, not the older copy.
        idleUntil(() -> newTitle.equals((saved[0] = Backend.await(
                AppServices.getLiveApi().getPreviewDetail(id)).body().getData()).getVideoName()));
        return saved[0];
    }

    /** J152: changes the cover (相册, crop) → STS, OSS upload → toast 上传成功. */
    @Test
    public void coverUploads() throws Exception {
        open(null);
        tap(R.id.live_iv_cover);
        // Tapping the cover opens a dialog sheet, and the latest dialog is that sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        withText(sheet.getWindow().getDecorView(), "相册").performClick();
        Intent pick = nextStarted();
        File picked = File.createTempFile("picked", ".jpg");
        // The empty temp file stands in for the image path that the picker returns; receiveResult
        // sends it to the screen with the request code of the started intent.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("image_path", picked.getPath()));
        Intent crop = nextStarted();
        // The screen reads the cropped image from CaptureHelper.cropOutputFile once the crop
        // result arrives, so a real 400x300 JPEG is written there first.
        try (FileOutputStream out = new FileOutputStream(CaptureHelper.cropOutputFile)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // On timeout the error reports the last toast and the current cover URL, showing how far
        // the upload got.
        try { idleUntil(() -> "上传成功".equals(latestToast())); } catch (AssertionError e) { throw new AssertionError("toast " + latestToast() + " cover " + info().getVideoCoverUrl()); }
        assertTrue(info().getVideoCoverUrl().contains("/cdn/online/" + User.getInstance().getUserId() + "/"));
    }

    /** J153: types a title with #topic#, or picks a topic → topics in red, counter n/18. */
    @Test
    public void topicsAndCounter() {
        open(null);
        EditText title = activity.findViewById(R.id.live_edit_title);
        title.setText("吃饭");
        tap(R.id.live_tv_topicselect);
        Intent search = nextStarted();
        assertTrue(search.getComponent().getClassName().endsWith("SearchSubjectActivity"));
        // The picked subject is added to the title, turning "吃饭" into a title that contains
        // "#美食#".
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("subject", "美食"));
        assertTrue(title.getText().toString().contains("#美食#"));
        // The counter counts the whole text, topic marks included.
        assertEquals(title.length() + "/18", text(R.id.live_tv_count).getText().toString());
        // Collects every colour span over the title; the check passes if any span uses the
        // expected colour.
        android.text.style.ForegroundColorSpan[] spans = title.getText().getSpans(0, title.length(), android.text.style.ForegroundColorSpan.class);
        boolean red = false;
        for (android.text.style.ForegroundColorSpan span : spans) {
            red |= span.getForegroundColor() == 0xFFEE4550;
        }
        assertTrue(red);
    }

    /** J153: types '#' inside the title → the topic search opens and the rest of the title stays. */
    @Test
    public void typedHashOpensTopicSearch() {
        open(null);
        EditText title = activity.findViewById(R.id.live_edit_title);
        title.setText("吃饭");
        title.setSelection(1);
        // Committing through the input connection, as a keyboard does, lets the screen's watcher
        // see a typed '#'. The '#' is then expected to be removed, leaving "吃饭", and the topic
        // search to be started.
        title.onCreateInputConnection(new EditorInfo()).commitText("#", 1);
        assertEquals("吃饭", title.getText().toString());
        assertTrue(nextStarted().getComponent().getClassName().endsWith("SearchSubjectActivity"));
    }

    /** J153: edits a title with a topic → spaces and a lone '#' stay as typed, typing goes on at the caret. */
    @Test
    public void editsAroundTopicKeepTitle() {
        open(null);
        EditText title = activity.findViewById(R.id.live_edit_title);
        title.setText("#美食#  吃");
        title.setSelection(title.length());
        InputConnection keyboard = title.onCreateInputConnection(new EditorInfo());
        keyboard.commitText("饭", 1);
        assertEquals("#美食#  吃饭", title.getText().toString());
        // In "#美食#  吃饭" position 4 is just after the closing '#'. Deleting one character before it
        // gives "#美食  吃饭" with the caret at 3, so "家" lands after "食".
        title.setSelection(4);
        keyboard.deleteSurroundingText(1, 0);
        keyboard.commitText("家", 1);
        assertEquals("#美食家  吃饭", title.getText().toString());
        // A lone '#' left by editing must not open the topic search.
        assertNull(nextStarted());
    }

    /** J154: toggles location → city shown, 未开启 when off; toast 位置获取失败 on failure. */
    @Test
    public void locationToggle() throws Exception {
        Field last = LocationManager.class.getDeclaredField("location");
        last.setAccessible(true);
        // Clears the cached location on the singleton so that turning location on needs a new fix
        // instead of reusing one from an earlier test.
        last.set(LocationManager.getInstance(), null);
        open(null);
        tap(R.id.live_tv_location);
        AMapLocation failed = new AMapLocation("lbs");
        failed.setErrorCode(12);
        // Delivers the fix straight to the manager's receiver, as the location client would; the
        // test expects a nonzero error code to give the failure toast.
        LocationManager.getInstance().new LocationReceiver().onLocationChanged(failed);
        assertEquals("位置获取失败", latestToast());
        // The second tap turns location off; the third turns it on again before a good fix
        // arrives.
        tap(R.id.live_tv_location);
        assertEquals("未开启", text(R.id.live_tv_location).getText().toString());
        tap(R.id.live_tv_location);
        AMapLocation fix = new AMapLocation("lbs");
        fix.setErrorCode(0);
        fix.setCity("杭州市");
        LocationManager.getInstance().new LocationReceiver().onLocationChanged(fix);
        assertEquals("杭州市", text(R.id.live_tv_location).getText().toString());
        assertEquals("杭州市", info().getCity());
    }

    /** J155: toggles 横屏/竖屏, picks a category (默认分类 + tags) → the choice is shown. */
    @Test
    public void screenAndCategory() {
        open(null);
        // Each tap flips the mode, so the two asserts check both labels in turn.
        tap(R.id.live_iv_screen);
        assertEquals("竖屏直播", text(R.id.live_tv_screen).getText().toString());
        tap(R.id.live_iv_screen);
        assertEquals("横屏直播", text(R.id.live_tv_screen).getText().toString());
        tap(R.id.live_ly_category);
        View root = activity.getWindow().getDecorView();
        // The failure message lists every text on screen, to show what the category picker opened
        // instead.
        assertNotNull(texts(root).toString(), withText(root, "默认分类"));
    }

    /** J156: taps publish → /v1/action/live/add → pushUrl, videoId, conversationId stored. */
    @Test
    public void publishAddsLive() throws Exception {
        open(null);
        // Turning on the private toggle first is what makes getIsPrivate equal 1 after publishing.
        tap(R.id.live_tv_secret);
        tap(R.id.live_tv_publish);
        // pushUrl is set only from the server's add reply, so its presence means the publish round
        // trip has finished.
        idleUntil(() -> {
            try {
                return info().getPushUrl() != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(info().getPushUrl().endsWith("/live/" + info().getVideoId()));
        assertNotNull(info().getConversationId());
        assertEquals(1, info().getIsPrivate());
    }

    /** J157: a title over 18 (counter red) → toast 直播标题不能超过18个字哦. */
    @Test
    public void longTitleRefused() throws Exception {
        open(null);
        ((EditText) activity.findViewById(R.id.live_edit_title)).setText("一二三四五六七八九十一二三四五六七八九");
        assertEquals("19/18", text(R.id.live_tv_count).getText().toString());
        tap(R.id.live_tv_publish);
        // Publishing is refused with a toast rather than sent.
        assertEquals("直播标题不能超过18个字哦", latestToast());
    }
}
