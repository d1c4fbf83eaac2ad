/*
 * Converts dp to pixels and pixels to sp with the display metrics, rounding by adding 0.5 before
 * truncating, so 3 dp at density 1.5 is 4.5 + 0.5, giving 5 px.
 */
package com.jalmenia.briterio.util;

import android.content.Context;

/**
 * dp/sp 与像素换算
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2sp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
