/*
 * Subscribes and then unsubscribes a video id through the MessageSocketClient singleton, waiting
 * each time until the stub server's subscriber count for that id reaches one and then falls back
 * to zero.
 */
package app.socket;

import org.junit.Test;

import testing.AppTest;

public class MessageSocketClientTest extends AppTest {

    /** J283: SUBSCRIBE_CHANNEL / UNSUBSCRIBE_CHANNEL {VIDEO, videoId} reach the server's /message channel. */
    @Test
    public void subscribeAndUnsubscribe() {
        MessageSocketClient.getInstance().subscribe("401");
        idleUntil(() -> server.subscribers("401") == 1);
        server.setLiveCounts("401", 12, 34);
        MessageSocketClient.getInstance().unsubscribe("401");
        idleUntil(() -> server.subscribers("401") == 0);
    }
}
