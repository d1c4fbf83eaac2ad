// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.share.WeiboShareSDK): makes the share API.
// No Weibo app is installed here unless a test says so (setAppInstalled); then sendRequest keeps
// the request, and handleWeiboResponse reads the answer from the intent that reaches the app's
// receiver activity (extras EXTRA_ERR_CODE, EXTRA_ERR_MSG, EXTRA_TRANSACTION).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class WeiboShareSDK {
    public static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
    public static final String EXTRA_ERR_MSG = "_weibo_resp_errstr";
    public static final String EXTRA_TRANSACTION = "_weibo_transaction";

    private static boolean appInstalled;
    private static BaseRequest lastRequest;

    /** Test hook: whether a Weibo app counts as installed. */
    public static void setAppInstalled(boolean installed) {
        appInstalled = installed;
    }

    /** Test hook: the last request sent to the Weibo app, or null. */
    public static BaseRequest getLastRequest() {
        return lastRequest;
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean isWeiboAppInstalled() {
                return appInstalled;
            }

            @Override
            public boolean registerApp() {
                return appInstalled;
            }

            @Override
            public boolean sendRequest(Activity activity, BaseRequest request) {
                // Unlike the real SDK, which opens the Weibo app, this only keeps the request,
                // replacing any earlier one.
                if (!appInstalled || request == null) {
                    return false;
                }
                lastRequest = request;
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResponse response = new BaseResponse();
                response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 2);
                response.errMsg = intent.getStringExtra(EXTRA_ERR_MSG);
                response.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                handler.onResponse(response);
                return true;
            }
        };
    }
}
