/*
 * Receives the Weibo SDK's share result intent, passes it to the shared Weibo API for parsing, and
 * hands the parsed response to whatever handler ShareManager holds. The activity has no UI of its
 * own and closes as soon as the response arrives.
 */
package com.jalmenia.briterio.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalmenia.share.ShareManager;
import com.jalmenia.briterio.application.AppManager;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

/**
 * wb回调界面
 */

public class WeiboReceiverActivity extends Activity implements IWeiboHandler.Response {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK parses the intent and calls onResponse on this activity.
        AppManager.getWeiboShareApi().handleWeiboResponse(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the stored intent makes getIntent return the newly delivered one rather than
        // the launch intent.
        setIntent(intent);
        AppManager.getWeiboShareApi().handleWeiboResponse(getIntent(), this);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        IWeiboHandler.Response response = ShareManager.getWeiboResponseHandler();
        if (response != null) {
            response.onResponse(baseResponse);
        }
        // Runs whether or not a handler was registered, so the activity never stays open.
        finish();
    }
}
