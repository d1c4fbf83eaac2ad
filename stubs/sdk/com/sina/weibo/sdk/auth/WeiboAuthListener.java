// Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth.WeiboAuthListener): the answer of an SSO
// authorisation; a completed one carries "uid" and "access_token" in its Bundle.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
