/*
 * Shows a toast, short by default or with the given duration, and does nothing when the context is
 * null.
 */
package com.jalmenia.briterio.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 显示 Toast
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg, int duration) {
        if (context == null) {
            return;
        }
        // Uses the application context, so the toast does not keep a reference to an Activity.
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }
}
