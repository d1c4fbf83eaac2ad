// Stand-in for the QQ Connect SDK (com.tencent.tauth.Tencent): login and share to QQ / QZone.
// There is no QQ app here, so every call answers "cancelled" on the main thread, unless a test
// has set the next answer with setNextResult.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Tencent {
    private static Object nextResult;

    /**
     * Unlike the real SDK, which checks a stored token and its expiry, this turns true only on a
     * completed login answer with ret 0 and never turns false again.
     */
    private boolean sessionValid;

    /**
     * Test hook: the answer of the next login or share call. A JSONObject (e.g. ret, openid,
     * access_token) completes it, a UiError fails it, null cancels it.
     */
    public static void setNextResult(Object result) {
        nextResult = result;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return sessionValid;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        deliver(listener, true);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        deliver(listener, false);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        deliver(listener, false);
    }

    /** Answers are delivered straight to the call's listener, so no activity result is ours. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private void deliver(final IUiListener listener, final boolean login) {
        final Object result = nextResult;
        nextResult = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result instanceof UiError) {
                    listener.onError((UiError) result);
                } else if (result instanceof JSONObject) {
                    if (login && ((JSONObject) result).optInt("ret", -1) == 0) {
                        sessionValid = true;
                    }
                    listener.onComplete(result);
                } else {
                    listener.onCancel();
                }
            }
        });
    }
}
