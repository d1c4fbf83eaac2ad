package com.jalmenia.briterio.daily;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.AppInitializer;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens CardActivity after a fresh login and checks that today's card loads, that an edit is saved
 * and shown when the screen opens again, that share opens the share screen and that the title
 * opens topic details. Setup first waits for any auto-login started by the app to finish, so its
 * answer can't overwrite the session logged in here.
 */
public class CardActivityTest extends AppTest {

    private CardActivity card;

    @Before
    public void open() {
        // Answers to calls made with an earlier session (which start the app's own auto-login) land
        // first, so they can't replace the session logged in here.
        settle(500);
        // Reads User's private autoLoginCall field by reflection and waits until it is null,
        // meaning no automatic login is still in flight.
        idleUntil(() -> org.robolectric.util.ReflectionHelpers.getField(com.jalmenia.briterio.application.User.getInstance(), "autoLoginCall") == null);
        login("13800000001");
        card = launch(CardActivity.class);
        // Every test starts from a loaded card: the card text served by the stub must already be
        // on screen.
        idleUntil(() -> texts(card).contains("今天吃什么"));
    }

    @After
    public void runPosts() {
        // ButterKnife re-enables clicks through a post: let it run before Robolectric drops it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** J189: opens → /v1/daily/card/get → today's card: cover, title, text, topic count; edit guide once. */
    @Test
    public void showsTodaysCard() {
        assertTrue(texts(card).contains("查看主题"));
        assertTrue(texts(card).contains("深夜食堂"));
        // The edit guide appears as a popup window, and its preference flag, which reads true by
        // default, must now be false, so the guide is shown only once.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertFalse(AppInitializer.getPreferences("setting").getBoolean("daily_guide_edit", true));
    }

    /** J190 + J191: edits the text and saves → /v1/daily/card/edit, /v1/url/short → card with a QR code saved; 已保存到系统相册. */
    @Test
    public void editAndSave() {
        ((EditText) card.findViewById(R.id.card_ed_content)).setText("今晚做番茄炒蛋");
        card.findViewById(R.id.card_iv_save).performClick();
        idleUntil(() -> "已保存到系统相册".equals(latestToast()));
        // After the save, the QR code view holds a bitmap, which shows the short-URL step
        // completed.
        assertTrue(((ImageView) card.findViewById(R.id.card_share_iv_code)).getDrawable() instanceof BitmapDrawable);
        // Reopening the screen must show the edited text, proving the edit reached the server and
        // comes back with the next card request.
        CardActivity again = launch(CardActivity.class);
        idleUntil(() -> texts(again).contains("今晚做番茄炒蛋"));
    }

    /** J192: taps share → /v1/url/short → card with a QR code shared through ShareActivity. */
    @Test
    public void shareOpensShareActivity() {
        card.findViewById(R.id.card_iv_share).performClick();
        idleUntil(() -> {
            Intent i = nextStarted();
            return i != null && i.getComponent().getClassName().endsWith("ShareActivity");
        });
    }

    /** J194: taps the title of a topic card → TopicDetailsActivity. */
    @Test
    public void titleOpensTopic() {
        card.findViewById(R.id.card_tv_title).performClick();
        // The title tap starts the topic screen directly, so nextStarted is read without waiting.
        Intent i = nextStarted();
        assertEquals("com.jalmenia.briterio.topic.TopicDetailsActivity", i.getComponent().getClassName());
    }
}
