/*
 * Holds the Application passed to init in a static field. Every preference lookup, getConfig
 * included, goes through it, so any call made before init throws NullPointerException.
 */
package com.jalmenia.briterio.util;

import org.json.JSONException;
import org.json.JSONObject;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存 Application 并提供按名字取的 SharedPreferences, init 须在 Application.onCreate 中先调用
 */
public class AppInitializer {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static SharedPreferences getPreferences(String name) {
        return application.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor editPreferences(String name) {
        // Each call returns a new editor; nothing is saved until the caller applies or commits it.
        return getPreferences(name).edit();
    }

    /**
     * 服务端下发的配置(JSON, 存在 prefs "cache" 的 "config" 中); 没有或无法解析时返回 null
     */
    public static JSONObject getConfig() {
        String json = getPreferences("cache").getString("config", null);
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
