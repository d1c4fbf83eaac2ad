/*
 * Lazily reads three app id strings from the application's resources and keeps each in a static
 * field after its first read, so later calls skip the resource lookup.
 */
package com.jalmenia.briterio.application;

import com.jalmenia.briterio.R;

public class AppIdProvider {
    private static AppContext appContext;
    private static String wxAppId;
    private static String wbAppId;
    private static String qqAppId;

    /**
     * Must run before any getter, since each getter dereferences appContext on its first call.
     */
    static void setAppContext(AppContext appContext) {
        AppIdProvider.appContext = appContext;
    }

    public static String getWxAppId() {
        if (wxAppId == null) {
            wxAppId = appContext.getApplication().getString(R.string.wx_app_id, "");
        }
        return wxAppId;
    }

    public static String getWbAppId() {
        if (wbAppId == null) {
            wbAppId = appContext.getApplication().getString(R.string.wb_app_id, "");
        }
        return wbAppId;
    }

    public static String getQqAppId() {
        if (qqAppId == null) {
            qqAppId = appContext.getApplication().getString(R.string.qq_app_id, "");
        }
        return qqAppId;
    }
}
