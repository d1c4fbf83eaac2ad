// Stand-in for the Xiaomi account OAuth SDK (com.xiaomi.account.openauth.XiaomiOAuthorize): the
// sign-in request. There is no Xiaomi account app here, so the answer is "cancelled"
// (OperationCanceledException) unless a test has set the next answer with setNextResult.
package com.xiaomi.account.openauth;

import android.accounts.OperationCanceledException;
import android.app.Activity;

public class XiaomiOAuthorize {
    private static Object nextResult;

    /**
     * These are stored but never read here, whereas the real request sends them for sign-in.
     */
    private long appId;
    private String redirectUrl;
    private int[] scope;

    /**
     * Test hook: the answer of the next startGetAccessToken. XiaomiOAuthResults is returned, an
     * XMAuthericationException or IOException is thrown, null cancels.
     */
    public static void setNextResult(Object result) {
        nextResult = result;
    }

    public XiaomiOAuthorize setAppId(long appId) {
        this.appId = appId;
        return this;
    }

    public XiaomiOAuthorize setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
        return this;
    }

    public XiaomiOAuthorize setScope(int[] scope) {
        this.scope = scope;
        return this;
    }

    public XiaomiOAuthFuture<XiaomiOAuthResults> startGetAccessToken(Activity activity) {
        final Object result = nextResult;
        nextResult = null;
        return new XiaomiOAuthFuture<XiaomiOAuthResults>() {
            @Override
            public XiaomiOAuthResults getResult()
                    throws OperationCanceledException, java.io.IOException, XMAuthericationException {
                if (result instanceof XiaomiOAuthResults) {
                    return (XiaomiOAuthResults) result;
                } else if (result instanceof XMAuthericationException) {
                    throw (XMAuthericationException) result;
                } else if (result instanceof java.io.IOException) {
                    throw (java.io.IOException) result;
                }
                throw new OperationCanceledException("cancelled");
            }
        };
    }
}
