/*
 * Robolectric tests for EditUserInfoActivity, together with helpers that UserEditActivityTest
 * reuses for the photo flow. tapInDialog finds a TextView by its exact text in the newest dialog
 * and clicks it. pickFromGallery and takePhoto answer the activity's result requests as the
 * gallery, camera and crop would: answerWithImage writes real JPEG bytes to each requested output
 * uri and then returns RESULT_OK. MediaProvider answers MediaStore.AUTHORITY, so a camera output
 * passed through a media scan resolves to a file. The @Before resets ButterKnife's static debounce
 * flag so that each test's clicks register.
 */
package com.jalmenia.briterio.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.CaptureHelper;
import com.jalmenia.briterio.video.ImageSelectActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.clock.AppServices;
import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditUserInfoActivityTest extends AppTest {

    /**
     * Host setting: ButterKnife's click debounce is static and re-armed by a post that an earlier
     * test's looper may have dropped; a fresh process starts with clicks enabled.
     */
    @org.junit.Before
    public void clicksEnabled() throws Exception {
        // The field is private and static, so reflection sets it with a null receiver.
        java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
    }

    /**
     * Each test assigns this from launch before using it.
     */
    private EditUserInfoActivity activity;

    /** Taps the view showing text in the latest dialog (action sheet or confirm dialog). */
    public static void tapInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Searches depth-first from the dialog's decor view. The assertion names the missing text
        // if nothing matches.
        View v = find(d.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        v.performClick();
        // Lets the work posted by the click run before the caller checks the result.
        settle(50);
    }

    private static View find(View v, String text) {
        // Only an exact match on the whole text counts. Children are searched in order, the first
        // hit is returned at once, and null means no view in the tree matched.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** A photo file as the gallery or camera would leave it. */
    static File photo(String name) throws Exception {
        // The file goes in the cache dir, and a second call with the same name overwrites it. A
        // 40×30 bitmap is compressed as JPEG at quality 90, so the file holds real, decodable
        // image bytes.
        File f = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** The user picks 相册, chooses a photo, and the system crop writes its output: the app's requests are answered as Android would. */
    public static void pickFromGallery(Activity a) throws Exception {
        tapInDialog("相册");
        // Takes the gallery request off the queue. The result then carries "image_path", the extra
        // the app reads from ImageSelectActivity.
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageSelectActivity.class.getName(), gallery.getComponent().getClassName());
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putExtra("image_path", photo("picked.jpg").getAbsolutePath()));
        // Once it has the picked path, the app starts the crop, which must be the next request.
        answerWithImage(a, "com.android.camera.action.CROP");
    }

    /** Answers the app's next request as the camera or crop does: reads the image handed to it (crop), writes its image to the output uri. */
    private static void answerWithImage(Activity a, String action) throws Exception {
        // Consumes the next started intent, so the calls must follow the order in which the app
        // makes its requests.
        Intent request = shadowOf(a).getNextStartedActivity();
        assertEquals(action, request.getAction());
        // A crop request carries its input as data, and reading one byte proves that uri opens and
        // is not empty. A camera request has no data, so the check is skipped.
        if (request.getData() != null) {
            assertTrue(a.getContentResolver().openInputStream(request.getData()).read() != -1);
        }
        // Writes through the content resolver to the EXTRA_OUTPUT uri. A media content uri reaches
        // a file through MediaProvider.openFile.
        try (java.io.OutputStream out = a.getContentResolver().openOutputStream(request.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(java.nio.file.Files.readAllBytes(photo("answer.jpg").toPath()));
        }
        // The answer intent is empty, so the app must read the image from the output it asked for.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent());
    }

    /**
     * Host setting: the device's media provider. Android 11+ hands a camera the file:// output of
     * an app targeting below 30 as a media content uri, which it gets from here (MediaStore.scanFile).
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * A file's index in this list is its id in the returned uri: the first file is 0, the
         * second 1.
         */
        private final List<File> files = new ArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // arg is taken as a file path. Every call appends, even for a path seen before, and
            // gets a new id: two calls give ids 0 and 1.
            files.add(new File(arg));
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), files.size() - 1));
            return out;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // parseId gives back the list index. For an id never issued, files.get throws
            // IndexOutOfBoundsException.
            return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
        }

        /**
         * The remaining operations do nothing: queries return null and writes change nothing.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The user picks 拍照; a camera app (present: a host setting) takes the photo, then the crop. */
    public static void takePhoto(Activity a) throws Exception {
        // The provider must be registered before the tap, so the scan call made while the camera
        // is launched finds it.
        org.robolectric.Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.CaptureActivity";
        // Without a matching ResolveInfo, no activity resolves ACTION_IMAGE_CAPTURE and the app
        // finds no camera to start.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        tapInDialog("拍照");
        // peek leaves the intent queued for answerWithImage, which then takes it.
        assertNotNull(shadowOf(a).peekNextStartedActivity().resolveActivity(a.getPackageManager()));
        answerWithImage(a, MediaStore.ACTION_IMAGE_CAPTURE);
        // The crop follows the camera, so it is answered second.
        answerWithImage(a, "com.android.camera.action.CROP");
    }

    /** J36: a photo picked from the album and cropped, a nickname, submit: STS + OSS upload, progress dialog. */
    @Test
    public void submitUploadsPhoto() throws Exception {
        // A logged-in user is needed, since the upload key below contains the user id.
        login("13800000001");
        activity = launch(EditUserInfoActivity.class);
        activity.findViewById(R.id.photo).performClick();
        pickFromGallery(activity);
        ((TextView) activity.findViewById(R.id.nick)).setText("新昵称");
        // With both a nickname and a photo set, the ok button becomes clickable.
        assertTrue(activity.findViewById(R.id.ok).isClickable());
        activity.findViewById(R.id.ok).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The key is online/<userId>/<compressed file name>. The upload must match the compressed
        // file's length byte for byte.
        String key = "online/" + AppServices.getServiceContext().getUserId() + "/" + CaptureHelper.compressedFile.getName();
        idleUntil(() -> server.uploaded(key) != null);
        assertEquals(CaptureHelper.compressedFile.length(), server.uploaded(key).length);
    }

    /** J37: submit without nickname / photo, or the gallery gives no file: the matching toasts. */
    @Test
    public void missingInputToasts() throws Exception {
        // No login here: the checks stop at input validation.
        activity = launch(EditUserInfoActivity.class);
        activity.findViewById(R.id.ok).performClick();
        assertEquals("用户名不能为空", latestToast());
        ((TextView) activity.findViewById(R.id.nick)).setText("昵称");
        activity.findViewById(R.id.ok).performClick();
        assertEquals("请选择照片", latestToast());
        activity.findViewById(R.id.photo).performClick();
        tapInDialog("相册");
        // The gallery answers with a path where no file exists, which must lead to the 无法获取照片
        // toast.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("image_path", "/no/such.jpg"));
        assertEquals("无法获取照片", latestToast());
    }

    /** J38: back asks 如果取消,会注册失败; 取消 closes with RESULT_CANCELED. */
    @Test
    public void backAsksThenCancels() {
        activity = launch(EditUserInfoActivity.class);
        activity.onBackPressed();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("如果取消,会注册失败"));
        tapInDialog("取消");
        assertTrue(activity.isFinishing());
        // Choosing 取消 both finishes the activity and sets RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
