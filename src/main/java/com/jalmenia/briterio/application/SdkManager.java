/*
 * Creates each of three share SDK clients on first request and reuses it after that, using app ids
 * from AppIdProvider.
 */
package com.jalmenia.briterio.application;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

public class SdkManager {
    public static AppContext appContext;
    private static IWXAPI wxApi;
    private static IWeiboShareAPI weiboApi;
    private static Tencent tencentApi;

    /**
     * Must run before any getter; this field is separate from AppIdProvider's, so both need
     * setting.
     */
    public static void setAppContext(AppContext appContext) {
        SdkManager.appContext = appContext;
    }

    public static IWXAPI getWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(appContext.getApplication(), AppIdProvider.getWxAppId(), true);
            // Registration runs once, right after creation, with the same id the client was built
            // with.
            wxApi.registerApp(AppIdProvider.getWxAppId());
        }
        return wxApi;
    }

    public static IWeiboShareAPI getWeiboApi() {
        if (weiboApi == null) {
            weiboApi = WeiboShareSDK.createWeiboAPI(appContext.getApplication(), AppIdProvider.getWbAppId());
            weiboApi.registerApp();
        }
        return weiboApi;
    }

    public static Tencent getTencentApi() {
        if (tencentApi == null) {
            // Unlike the other two clients, no registration step follows creation here.
            tencentApi = Tencent.createInstance(AppIdProvider.getQqAppId(), appContext.getApplication());
        }
        return tencentApi;
    }
}
