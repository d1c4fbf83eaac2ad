// Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth.sso.SsoHandler): SSO sign-in. There is no
// Weibo app here, so authorize answers "cancelled" on the main thread, unless a test has set the
// next answer with setNextResult.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
    private static Object nextResult;

    /**
     * The activity and AuthInfo are ignored here; the real handler uses them to open the Weibo app
     * or a web sign-in.
     */
    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    /**
     * Test hook: the answer of the next authorize call. A Bundle (with "uid" and "access_token")
     * completes it, a WeiboException fails it, null cancels it.
     */
    public static void setNextResult(Object result) {
        nextResult = result;
    }

    public void authorize(final WeiboAuthListener listener) {
        final Object result = nextResult;
        nextResult = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result instanceof Bundle) {
                    listener.onComplete((Bundle) result);
                } else if (result instanceof WeiboException) {
                    listener.onWeiboException((WeiboException) result);
                } else {
                    listener.onCancel();
                }
            }
        });
    }

    /** The answer goes straight to authorize's listener, so there is no activity result to read. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
