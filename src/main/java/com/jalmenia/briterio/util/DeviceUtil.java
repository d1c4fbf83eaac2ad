/*
 * Returns the system ANDROID_ID when it is non-empty; otherwise it returns a random UUID that is
 * generated once and kept in private preferences, so later calls get the same value.
 */
package com.jalmenia.briterio.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识
 */
public class DeviceUtil {

    /**
     * ANDROID_ID; 取不到时生成一个 UUID 存入 prefs "device", 之后一直用它
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes to disk in the background, but the in-memory prefs already hold the id,
            // so an immediate second call reads the same value.
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
