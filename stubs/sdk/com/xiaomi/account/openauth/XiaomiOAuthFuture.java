// Stand-in for the Xiaomi account OAuth SDK (com.xiaomi.account.openauth.XiaomiOAuthFuture): the
// pending answer of an authorisation; getResult blocks until it is known.
package com.xiaomi.account.openauth;

import android.accounts.OperationCanceledException;

import java.io.IOException;

public interface XiaomiOAuthFuture<V> {
    V getResult() throws OperationCanceledException, IOException, XMAuthericationException;
}
