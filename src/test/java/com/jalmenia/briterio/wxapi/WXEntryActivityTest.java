/*
 * Builds the intent WeChat sends back after a SendAuth request and checks that WXEntryActivity
 * posts a WechatLoginEvent only for an approved answer. The test registers itself on the default
 * EventBus, and on() collects the codes. It unregisters in finally, so a failing assertion does
 * not leave it subscribed for other tests.
 */
package com.jalmenia.briterio.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.jalmenia.briterio.event.WechatLoginEvent;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WXEntryActivityTest extends AppTest {

    /**
     * WeChat answers a SendAuth request: it starts the app's wxapi.WXEntryActivity with the
     * extras the opensdk's handleIntent reads (the answer's own bundle, token and checksum).
     */
    public static WXEntryActivity wechatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle extras = new Bundle();
        // toBundle writes the answer into the extras that handleIntent reads back.
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        int sdkVersion = 0x27000D00;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum",
                        com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        // setup() runs create, start and resume, so the intent is handled before the activity is
        // returned.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    /**
     * Codes in the order their events were posted.
     */
    private final List<String> codes = new ArrayList<>();

    /**
     * With the default posting thread mode the event is delivered on the posting thread, so codes
     * is filled while setup() runs.
     */
    @Subscribe
    public void on(WechatLoginEvent e) {
        codes.add(e.code);
    }

    /** J23: WeChat hands back an auth code: WechatLoginEvent posted (a refusal posts none); the page closes. */
    @Test
    public void authAnswerPostsLoginEventAndCloses() {
        EventBus.getDefault().register(this);
        try {
            // The refused answer comes first and carries no code; the list below must hold only
            // the approved one.
            WXEntryActivity refused = wechatAnswers(-4, null);
            WXEntryActivity approved = wechatAnswers(0, "wx-code-23");
            // singletonList equality needs exactly one element, so a second event of any kind
            // fails the test.
            assertEquals(java.util.Collections.singletonList("wx-code-23"), codes);
            assertTrue(refused.isFinishing() && approved.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
