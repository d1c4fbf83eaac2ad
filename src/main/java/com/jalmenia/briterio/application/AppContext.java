/*
 * Keeps one process-wide instance, created by initialize from the Application, which reads the
 * channel name and the app name string once at construction. getInstance returns null until
 * initialize has run, and initialize is package-private, so only code in this package can create
 * the instance. The main-thread Handler is built on first request.
 */
package com.jalmenia.briterio.application;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.jalmenia.briterio.R;

import com.jalmenia.briterio.util.AppUtils;

/**
 * 全局应用上下文
 */
public class AppContext {
    private static AppContext instance;
    private Application application;
    private Handler handler;
    private String channel;
    private String appName;

    static void initialize(Application application) {
        instance = new AppContext(application);
    }

    public static AppContext getInstance() {
        return instance;
    }

    private AppContext(Application application) {
        this.application = application;
        this.channel = AppUtils.getChannelName(application);
        this.appName = application.getString(R.string.app_name);
    }

    public Application getApplication() {
        return application;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppName() {
        return appName;
    }

    public Handler getHandler() {
        // Created on first use and then reused, so every caller shares one Handler that posts to
        // the main looper no matter which thread asks for it.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
