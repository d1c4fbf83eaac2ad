/*
 * Uploads a small JPEG to the server with a PUT, then opens ImageActivity with a CDN url for it.
 * The test waits for the zoomable view to get a drawable, checks the image's width and zoom
 * settings, and checks that a tap closes the screen.
 */
package com.jalmenia.briterio.mine;

import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ImageActivityTest extends AppTest {

    /** J234: opened with an image url, it shows the image full screen, zoomable; a tap closes it. */
    @Test
    public void showsZoomableImage() throws Exception {
        // An image already on the stand-in server's CDN, as a chat image message names it.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // An 80x60 bitmap is compressed to JPEG at quality 90; the width 80 is checked later to
        // show this exact image was loaded.
        Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The upload must answer 200 before the screen opens; the screen then reads the same file
        // name under the cdn path.
        assertEquals(200, new OkHttpClient().newCall(new Request.Builder().url(server.url() + "sampleapp/online/u1/full.jpg")
                .put(RequestBody.create(MediaType.parse("image/jpeg"), jpeg.toByteArray())).build()).execute().code());
        ImageActivity a = launch(ImageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ImageActivity.class).putExtra("url", server.url() + "cdn/online/u1/full.jpg"));
        // The image loads asynchronously, so the drawable is awaited before it is measured.
        idleUntil(() -> a.giv.getDrawable() != null);
        assertEquals(80, a.giv.getDrawable().getIntrinsicWidth());
        assertTrue(a.giv.getController().getSettings().isZoomEnabled());
        // A maximum zoom above 1 means the image can be enlarged beyond its fitted size.
        assertTrue(a.giv.getController().getSettings().getMaxZoom() > 1);
        a.giv.performClick();
        assertTrue(a.isFinishing());
    }
}
