/*
 * Short-lived activity that receives Weibo share results. On creation or on a new intent, it hands
 * the current intent to the Weibo API from SdkManager with itself as the response handler, then
 * finishes. onResponse forwards the result to whatever handler ShareManager currently holds.
 */
package com.jalmenia.briterio.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalmenia.share.ShareManager;
import com.jalmenia.briterio.application.SdkManager;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

/**
 * use for weibo api call back.
 */
public class WeiboReceiverActivity extends Activity implements IWeiboHandler.Response {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        (SdkManager.getWeiboApi()).handleWeiboResponse(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the stored intent makes the getIntent call below see the new result rather
        // than the one the activity was created with.
        setIntent(intent);
        (SdkManager.getWeiboApi()).handleWeiboResponse(getIntent(), this);
        finish();
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        IWeiboHandler.Response eventHandler = ShareManager.getWbEventHandler();
        // With no handler registered, the response is dropped.
        if (eventHandler != null) {
            eventHandler.onResponse(baseResponse);
        }

    }
}
