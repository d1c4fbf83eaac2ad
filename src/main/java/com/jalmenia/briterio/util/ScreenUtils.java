/*
 * Reads screen width, height and status bar height in pixels from the context's resources. The
 * status bar height comes from the platform's status_bar_height dimension and is 0 when that
 * resource is not found.
 */
package com.jalmenia.briterio.util;

import android.content.Context;

/**
 * 屏幕尺寸(像素)
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
