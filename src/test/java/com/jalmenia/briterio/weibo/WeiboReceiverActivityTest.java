/*
 * Launches WeiboReceiverActivity with a share result under the SDK's extra keys, error code 0 and
 * transaction "WB", and checks that the activity finishes itself at once.
 */
package com.jalmenia.briterio.weibo;

import android.content.Intent;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import testing.AppTest;

import static org.junit.Assert.assertTrue;

public class WeiboReceiverActivityTest extends AppTest {

    /** J254: Weibo's share result reaches the app's receiver screen, which hands it on and closes. */
    @Test
    public void shareResultClosesReceiver() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WeiboReceiverActivity.class);
        i.putExtra(WeiboShareSDK.EXTRA_ERR_CODE, 0);
        i.putExtra(WeiboShareSDK.EXTRA_TRANSACTION, "WB");
        WeiboReceiverActivity a = launch(WeiboReceiverActivity.class, i);
        assertTrue(a.isFinishing());
    }
}
