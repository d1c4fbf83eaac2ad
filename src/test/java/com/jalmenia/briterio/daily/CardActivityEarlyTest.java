/*
 * Holds the card request on the stub server until both taps have been made, so CardActivity is
 * still unloaded when share and save are pressed, and each tap must show the not-loaded toast.
 * Counting the latch down at the end lets the server thread go on and answer with a 404 refusal.
 */
package com.jalmenia.briterio.daily;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.jalmenia.briterio.R;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.StubBackend;
import testing.AppTest;

import static org.junit.Assert.assertEquals;

public class CardActivityEarlyTest extends AppTest {


    /** J193: taps share or save before the card has loaded → toast 数据还没有加载完成. */
    @Test
    public void shareBeforeLoad() throws Exception {
        CountDownLatch tapped = new CountDownLatch(1);
        server.route("/v1/daily/card/get", call -> {
            try {
                // The wait is capped at five seconds, so the server thread is released even if the
                // latch is never counted down.
                tapped.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            throw new StubBackend.Refusal(404, "今日卡片还没有准备好", 0);
        });
        CardActivity card = Robolectric.buildActivity(CardActivity.class).setup().get();
        card.findViewById(R.id.card_iv_share).performClick();
        assertEquals("数据还没有加载完成", latestToast());
        settle(50);
        card.findViewById(R.id.card_iv_save).performClick();
        assertEquals("数据还没有加载完成", latestToast());
        tapped.countDown();
    }
}
