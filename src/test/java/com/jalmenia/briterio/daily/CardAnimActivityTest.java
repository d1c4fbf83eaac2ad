/*
 * Opens CardAnimActivity with a small JPEG screenshot in the cache directory and drives its intro
 * by drawing it by hand until the card content is fully opaque. It then checks the header alpha
 * and the share button, and that the screenshot file is deleted once the activity is destroyed.
 */
package com.jalmenia.briterio.daily;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.jalmenia.briterio.R;

import java.io.File;
import java.io.FileOutputStream;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CardAnimActivityTest extends AppTest {


    /** J195: opens with a screenshot → /v1/daily/card/get → date intro, then the card over the screenshot; share as CardActivity; screenshot deleted. */
    @Test
    public void playsIntroThenCard() throws Exception {
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // A 30×50 RGB_565 bitmap saved as JPEG at quality 30 gives a real image file for the
            // path extra.
            Bitmap.createBitmap(30, 50, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 30, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardAnimActivity.class).putExtra("path", shot.getPath());
        ActivityController<CardAnimActivity> c = Robolectric.buildActivity(CardAnimActivity.class, intent).setup();
        CardAnimActivity card = c.get();
        idleUntil(() -> texts(card).contains("今天吃什么"));
        // Robolectric draws no frames: draw the date intro as the screen would until it ends.
        View intro = card.findViewById(R.id.card_anim);
        // Math.max(1, …) keeps the bitmap at least 1×1, because createBitmap rejects a zero width
        // or height and the view may not be laid out yet.
        Canvas screen = new Canvas(Bitmap.createBitmap(Math.max(1, intro.getWidth()), Math.max(1, intro.getHeight()), Bitmap.Config.RGB_565));
        idleUntil(() -> {
            // Each poll draws the intro once, which moves its animation on, until the content
            // alpha reaches 1.
            intro.draw(screen);
            return card.findViewById(R.id.card_ll_content).getAlpha() == 1f;
        });
        // Gives the remaining animations time to finish, so the header alpha is 1 within 0.01.
        settle(1200);
        assertEquals(1f, card.findViewById(R.id.card_ll_header).getAlpha(), 0.01f);
        card.findViewById(R.id.card_iv_share).performClick();
        idleUntil(() -> {
            Intent i = AppTest.nextStarted();
            return i != null && i.getComponent().getClassName().endsWith("ShareActivity");
        });
        // The screenshot must still exist while the screen is open and be gone after destroy.
        assertTrue(shot.exists());
        c.pause().stop().destroy();
        assertFalse(shot.exists());
    }
}
