/*
 * Tests VideoPublishActivity, which takes a clip, builds a cover, title, topic, location and
 * privacy choice, then uploads and publishes it. Before each test, setup logs in, writes a small
 * temp file, gives ShadowMediaMetadataRetriever a 90x160 bitmap as its frame at 0 so a cover can
 * be made, and launches the screen with a VideoBean for that file. Private fields coverPath,
 * addVideoRequest and locationInfo are read or set by reflection. publishAndWait taps publish and
 * waits for the success dialog, which later assertions on the sent request depend on.
 */
package com.jalmenia.briterio.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.User;
import com.jalmenia.briterio.location.LocationManager;
import com.jalmenia.briterio.util.CaptureHelper;
import com.jalmenia.briterio.video.bean.VideoBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoPublishActivityTest extends AppTest {
    /**
     * Replaced by tests that relaunch the screen; the helpers always read the current one.
     */
    private VideoPublishActivity activity;
    private File video;

    /**
     * Host: Robolectric starts a new application per test in one process, and AppServices keeps
     * API clients bound to the first application's service context; rebuild them for this one.
     */

    @Before
    public void open() throws Exception {
        login("13800000001");
        // The bytes are not real video; any frame the screen extracts comes only from the shadow
        // registration below.
        video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), "moving pictures".getBytes());
        // Without a frame registered for the path there is no cover, which is the case
        // noFrameAsksForCover builds on purpose.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888));
        VideoBean bean = new VideoBean();
        bean.setPath(video.getPath());
        bean.setDuration(8000);
        activity = launch(VideoPublishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPublishActivity.class).putExtra("video", bean));
    }

    private String coverPath() throws Exception {
        Field f = VideoPublishActivity.class.getDeclaredField("coverPath");
        f.setAccessible(true);
        return (String) f.get(activity);
    }

    /**
     * Depth-first search for the first view whose whole text equals the given text. A TextView is
     * matched before its children are searched, and null is returned when nothing matches.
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

    /**
     * The assertion message lists every text in the dialog so a missing button is easy to
     * diagnose; settle(100) gives the click's work time to run.
     */
    private static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = withText(dialog.getWindow().getDecorView(), text);
        assertNotNull(text + " in " + texts(dialog.getWindow().getDecorView()), button);
        button.performClick();
        settle(100);
    }

    /** Taps a view as a user can: shown, and on the screen. */
    private TextView view(int id) {
        // Every id passed here is a TextView or subclass; another type would fail with
        // ClassCastException.
        return activity.findViewById(id);
    }

    /**
     * The wait accepts only a showing dialog that has "分享" and lacks "重新上传", which tells the
     * success dialog apart from the failure dialog.
     */
    private void publishAndWait() {
        tapShown(view(R.id.video_tv_publish));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重新上传") == null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享") != null);
    }

    private int sentPrivate() throws Exception {
        Field f = VideoPublishActivity.class.getDeclaredField("addVideoRequest");
        f.setAccessible(true);
        // Throws NullPointerException if no request was built, so call it only after a publish.
        return ((com.jalmenia.service.entity.request.AddVideo) f.get(activity)).getIsPrivate();
    }

    /** J137: opens with a video → first frame as cover, title hint <nickname>的视频, counter n/30. */
    @Test
    public void showsCoverHintAndCounter() throws Exception {
        // A non-empty file at coverPath shows that a frame was extracted and written out as the
        // cover.
        assertTrue(new File(coverPath()).length() > 0);
        EditText title = (EditText) activity.findViewById(R.id.video_edit_title);
        assertEquals(User.getInstance().getNickname() + "的视频", title.getHint().toString());
        title.setText("你好");
        // Two characters typed give "2/30".
        assertEquals("2/30", view(R.id.video_tv_count).getText().toString());
    }

    /** J138: taps the cover, 相册, crop → the new cover is shown. */
    @Test
    public void coverFromAlbumIsCropped() throws Exception {
        activity.findViewById(R.id.video_iv_cover).performClick();
        tapInDialog("相册");
        Intent pick = nextStarted();
        assertEquals(ImageSelectActivity.class.getName(), pick.getComponent().getClassName());
        File picked = File.createTempFile("picked", ".jpg");
        // The picked file is empty; its path under "image_path" is enough to move the screen on to
        // the crop step.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("image_path", picked.getPath()));
        Intent crop = nextStarted();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Writes a 400x400 JPEG to the crop output, as a crop app would, before its result is
        // delivered.
        try (FileOutputStream out = new FileOutputStream(CaptureHelper.cropOutputFile)) {
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        android.graphics.BitmapFactory.Options shown = new android.graphics.BitmapFactory.Options();
        // Only the bounds are decoded; a width of 400 rather than 90 shows that the cover now
        // comes from the cropped file.
        shown.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(coverPath(), shown);
        assertEquals(400, shown.outWidth);
    }

    /** J139: taps 话题 → SearchSubjectActivity; the picked #tag# is inserted at the cursor. */
    @Test
    public void topicInsertedAtCursor() {
        EditText title = (EditText) activity.findViewById(R.id.video_edit_title);
        title.setText("我的猫");
        // The cursor sits after the first two characters, so the tag must land between them and
        // the last one.
        title.setSelection(2);
        view(R.id.video_tv_subject).performClick();
        Intent search = nextStarted();
        assertTrue(search.getComponent().getClassName().endsWith("SearchSubjectActivity"));
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("subject", "萌宠"));
        assertEquals("我的#萌宠#猫", title.getText().toString());
    }

    /** J140: toggles location → the city is shown; toast 位置获取失败 when there is none. */
    @Test
    public void locationToggle() throws Exception {
        // Clears both the manager's cached location and the screen's own copy, so turning location
        // on has to wait for a new fix.
        Field last = LocationManager.class.getDeclaredField("location");
        last.setAccessible(true);
        last.set(LocationManager.getInstance(), null);
        Field known = VideoPublishActivity.class.getDeclaredField("locationInfo");
        known.setAccessible(true);
        known.set(activity, null);
        tapShown(view(R.id.video_tv_location));
        AMapLocation failed = new AMapLocation("lbs");
        // A nonzero error code marks a failed fix, which must produce the failure toast.
        failed.setErrorCode(12);
        LocationManager.getInstance().new LocationReceiver().onLocationChanged(failed);
        assertEquals("位置获取失败", latestToast());

        // The second tap turns location off again; the third turns it on, and a fix with code 0
        // and a city fills the label.
        tapShown(view(R.id.video_tv_location));
        assertEquals("未开启", view(R.id.video_tv_location).getText().toString());
        tapShown(view(R.id.video_tv_location));
        AMapLocation fix = new AMapLocation("lbs");
        fix.setErrorCode(0);
        fix.setCity("杭州市");
        LocationManager.getInstance().new LocationReceiver().onLocationChanged(fix);
        assertEquals("杭州市", view(R.id.video_tv_location).getText().toString());
    }

    /** J140: a location known at start, the toggle left off → publish sends no city. */
    @Test
    public void locationLeftOffSendsNoCity() throws Exception {
        AMapLocation fix = new AMapLocation("lbs");
        fix.setErrorCode(0);
        fix.setCity("杭州市");
        LocationManager.getInstance().new LocationReceiver().onLocationChanged(fix);
        // Relaunched after the fix, so the new screen starts with a location known while its
        // toggle is left untouched.
        activity = launch(VideoPublishActivity.class, activity.getIntent());
        publishAndWait();
        Field f = VideoPublishActivity.class.getDeclaredField("addVideoRequest");
        f.setAccessible(true);
        assertNull(((com.jalmenia.service.entity.request.AddVideo) f.get(activity)).getCity());
    }

    /** J141: toggles privacy → private on; sent as isPrivate 1 on publish. */
    @Test
    public void privacySentOnPublish() throws Exception {
        ((EditText) activity.findViewById(R.id.video_edit_title)).setText("私密一条");
        tapShown(view(R.id.video_tv_secret));
        // ORing in 0xFF000000 forces full alpha, so a half-transparent white such as 0x80FFFFFF
        // still compares equal to Color.WHITE.
        assertEquals(Color.WHITE, view(R.id.video_tv_secret).getCurrentTextColor() | 0xFF000000);
        publishAndWait();
        assertEquals(1, sentPrivate());
    }

    /** J142: records two sections, 完成, 下一步, types a title, taps 发布 → STS, OSS upload of cover and video, /v1/short/video/add → 发布中 N%, dialog 分享 opens ShareActivity. */
    @Test
    public void publishUploadsAndOffersShare() throws Exception {
        // Runs the whole path from the recorder: two sections, each started, run for 2000 ms and
        // stopped, then completed.
        VideoRecorderActivity recorder = launch(VideoRecorderActivity.class);
        for (int i = 0; i < 2; i++) {
            tapShown(recorder.findViewById(R.id.recorder_iv_action));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            tapShown(recorder.findViewById(R.id.recorder_iv_action));
        }
        tapShown(recorder.findViewById(R.id.recorder_iv_complete));
        Intent preview = nextStarted();
        String clip = ((VideoBean) preview.getParcelableExtra("video")).getPath();
        // Host: the recorder stand-in encodes no frames, so the retriever is given the first one.
        ShadowMediaMetadataRetriever.addFrame(clip, 0, Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888));
        // The preview's next button starts publishing; that intent launches the screen under test.
        tapShown(launch(VideoPreviewActivity.class, preview).findViewById(R.id.navigation_tv_right));
        activity = launch(VideoPublishActivity.class, nextStarted());
        EditText title = (EditText) activity.findViewById(R.id.video_edit_title);
        // A nonzero height means the title has been laid out, which tapShown needs.
        assertTrue(title.getHeight() > 0);
        tapShown(title);
        title.setText("两段");
        publishAndWait();
        // The key is built from the user id and the clip's file name; the upload must have stored
        // bytes under it.
        String key = "online/" + User.getInstance().getUserId() + "/" + new File(clip).getName();
        assertTrue(server.uploaded(key).length > 0);
        assertEquals("发布中 100%", view(R.id.video_tv_publish).getText().toString());
        // Privacy was never toggled, so the request goes out with isPrivate 0.
        assertEquals(0, sentPrivate());
        tapInDialog("分享");
        assertTrue(nextStartedClass().endsWith("ShareActivity"));
    }

    /** J143: an upload fails (the session expired: STS refused) → dialog 返回首页 / 重新上传. */
    @Test
    public void failedUploadOffersRetry() {
        // The real session is saved, and an "expired" one makes the STS step fail; the finally
        // block puts the saved one back even if the wait fails.
        String session = app.clock.AppServices.getServiceContext().getBaseInfo().sessionId;
        app.clock.AppServices.getServiceContext().setSession("expired", User.getInstance().getUserId());
        try {
            view(R.id.video_tv_publish).performClick();
            idleUntil(() -> ShadowDialog.getLatestDialog() != null
                    && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重新上传") != null);
        } finally {
            // the service context outlives this test's application: leave it as found
            app.clock.AppServices.getServiceContext().setSession(session, User.getInstance().getUserId());
        }
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "返回首页"));
        // After a failure the publish button's label returns to "发布".
        assertEquals("发布", view(R.id.video_tv_publish).getText().toString());
    }

    /** J143: no frame of the video decodes, so there is no cover → 发布 asks for one. */
    @Test
    public void noFrameAsksForCover() throws Exception {
        VideoBean bean = new VideoBean();
        // A fresh file with no frame registered for its path, so no cover can be made.
        bean.setPath(File.createTempFile("noframe", ".mp4").getPath());
        bean.setDuration(8000);
        activity = launch(VideoPublishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPublishActivity.class).putExtra("video", bean));
        tapShown(view(R.id.video_tv_publish));
        assertEquals("请先选择封面", latestToast());
    }

    /** J144: taps 发布 again while publishing → toast 正在发布... */
    @Test
    public void secondTapWhilePublishing() {
        // Two clicks with no idle between them, so the second arrives while the first publish is
        // in progress.
        view(R.id.video_tv_publish).performClick();
        view(R.id.video_tv_publish).performClick();
        assertEquals("正在发布...", latestToast());
        // Lets the first publish's work run before the test ends.
        settle(1000);
    }

    /** J145: a title over 30 chars → counter red, 发布 disabled. */
    @Test
    public void longTitleDisablesPublish() {
        ((EditText) activity.findViewById(R.id.video_edit_title)).setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        // The 31-character title gives "31/30", one over the limit.
        assertEquals("31/30", view(R.id.video_tv_count).getText().toString());
        assertEquals(activity.getResources().getColor(R.color.yt_color_red), view(R.id.video_tv_count).getCurrentTextColor());
        assertFalse(view(R.id.video_tv_publish).isEnabled());
    }
}
