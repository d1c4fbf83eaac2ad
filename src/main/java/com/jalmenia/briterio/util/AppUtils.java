/*
 * Reads the channel from the manifest's application meta-data and combines it with the package's
 * version name and code. Both methods fall back to a shorter answer rather than throw when the
 * package lookup fails.
 */
package com.jalmenia.briterio.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 应用信息: 渠道, 版本
 */
public class AppUtils {
    /** 渠道号写在 manifest 的 meta-data UMENG_CHANNEL 中 */
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";
    private static final String DEFAULT_CHANNEL = "default";

    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(CHANNEL_KEY) != null) {
                // String.valueOf also covers a channel the manifest parses as a number; for
                // example, 1001 becomes "1001".
                return String.valueOf(metaData.get(CHANNEL_KEY));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error("AppUtils", e.toString());
        }
        return DEFAULT_CHANNEL;
    }

    /**
     * 版本名, 版本号和渠道, 如 "1.0(1) default"
     */
    public static String getAppInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // For example, versionName "2.3", versionCode 15 and channel "store" give "2.3(15)
            // store".
            return info.versionName + "(" + info.versionCode + ") " + getChannelName(context);
        } catch (PackageManager.NameNotFoundException e) {
            // Without package info, only the channel is returned.
            return getChannelName(context);
        }
    }
}
