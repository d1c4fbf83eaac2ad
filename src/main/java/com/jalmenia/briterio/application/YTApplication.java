/*
 * Extends MultiDexApplication and, only in the main process, sets up the SDKs and the app
 * singletons in a fixed order. AppContext comes first, then the ServiceContext is configured
 * before User is created, and User exists before the auto login and the share setup that read it.
 * In other processes, AppContext.getInstance and User.getInstance stay null. Static helpers
 * provide the server URL, the current process name and the version info, and they rely on
 * instance, which is set in onCreate.
 */
package com.jalmenia.briterio.application;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDexApplication;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.jalmenia.common.base.YTBaseActivity;
import com.jalmenia.share.ShareManager;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.event.NetworkStateEvent;
import com.jalmenia.briterio.util.AppUtils;
import com.jalmenia.briterio.util.DeviceUtil;
import com.umeng.analytics.MobclickAgent;
import com.briterio.log.AnalyticsLogger;

import app.clock.AppServices;
import com.jalmenia.briterio.util.AppInitializer;
import com.jalmenia.briterio.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class YTApplication extends MultiDexApplication {
    /**
     * Set in onCreate in every process; getServerUrl, getServerHost and exitApp read it, so they
     * need onCreate to have run.
     */
    private static YTApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The process check runs after instance is set, so the static helpers still work in
        // secondary processes that skip all setup.
        if (isMainProcess()) {
            initSdks();
        }
    }

    private void initSdks() {
        LogUtil.setEnabled(false);
        AppInitializer.init(this);
        SDKInitializer.initialize(this);
        // Must come before AppIdProvider, SdkManager and User, which all take
        // AppContext.getInstance().
        AppContext.initialize(this);
        AppIdProvider.setAppContext(AppContext.getInstance());
        initServices();
        initUserListener();
        registerNetworkListener();
        AnalyticsLogger.init(this, getServerHost());
        SdkManager.setAppContext(AppContext.getInstance());
        initUmeng();
        ShareManager.init(this,AppContext.getInstance().getAppName(),0);
        ShareManager.setWxApi(SdkManager.getWxApi());
        ShareManager.setWeiboApi(SdkManager.getWeiboApi());
        ShareManager.setQqApi(SdkManager.getTencentApi());
        // Reads whatever user id the account holds at this moment, which is taken from the stored
        // account or set by the auto login started in initUserListener.
        ShareManager.setUserId(User.getInstance().getUserId());

    }

    /**
     * Network changes reach the players (VideoDailyActivity, StoryActivity) as a NetworkStateEvent
     * with the active network's type, NO_NETWORK when there is none.
     */
    private void registerNetworkListener() {
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                EventBus.getDefault().post(new NetworkStateEvent(info == null || !info.isAvailable()
                        ? NetworkStateEvent.NO_NETWORK : info.getType()));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void initServices() {
        // The ServiceContext gets the device id, channel and version before User.initialize,
        // because the User constructor installs its watcher and session on that same context.
        AppServices.init(this, getServerUrl());
        AppServices.getServiceContext().setDeviceId(DeviceUtil.getDeviceId(this));
        AppServices.getServiceContext().setChannel(AppUtils.getChannelName(this));
        AppServices.getServiceContext().setVersion(getVersionName(this));
        User.initialize(AppContext.getInstance());
    }

    private void initUserListener() {
        // The result is only logged; the auto login updates the User state and does not change
        // startup.
        User.getInstance().autoLogin(new User.UserCallback() {
            @Override
            public void onSuccess(String msg) {
                LogUtil.debug(YTApplication.class.getSimpleName(), "onSuccess :" + msg);
            }

            @Override
            public void onFailure(User.ErrorType errorType, String msg) {
                LogUtil.debug(YTApplication.class.getSimpleName(), "onFailure :" + msg);
            }

            @Override
            public void onSkip() {
                LogUtil.debug(YTApplication.class.getSimpleName(), "onSkip");
            }
        });
    }

    private void initUmeng(){
        MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(this, "", AppUtils.getChannelName(this));
        MobclickAgent.startWithConfigure(config);
    }


    /**
     * 退出
     */
    public static void exitApp() {
        // A failure while closing activities is printed and does not stop the exit broadcast
        // below.
        try {
            YTBaseActivity.finishAllActivities();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // YTResultService restarts after a patch once the user leaves.
        LocalBroadcastManager.getInstance(instance).sendBroadcast(new Intent("XK.UserExitApp"));
    }

    /**
     * 当前进程是否是主进程
     */
    public boolean isMainProcess() {
        // The main process is named exactly after the package; any other process name counts as
        // secondary.
        String packageName = getPackageName();
        String processName = getCurrentProcessName(this);
        if (packageName.equals(processName)) {
            return true;
        }
        return false;
    }

    public static YTApplication getInstance() {
        return instance;
    }

    /**
     * 服务端地址 (res/values/config.xml server_url), 如 http://127.0.0.1:18080/
     */
    public static String getServerUrl() {
        return instance.getString(R.string.server_url);
    }

    /**
     * 服务端地址去掉末尾的 "/", 用于拼接 "/path"
     */
    public static String getServerHost() {
        String url = getServerUrl();
        // Only one trailing slash is removed, so a URL ending in "//" keeps one slash.
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * 当前进程名字
     */
    public static final String getCurrentProcessName(Context context) {
        String processName = null;

        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = null;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Polls every 100 ms until the list has an entry for this pid with a non-empty name. It
        // therefore never returns null and blocks the caller, onCreate included, until the name
        // appears; an interrupt is printed and the loop goes on.
        while (true) {
            runningAppProcesses = activityManager.getRunningAppProcesses();

            for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName;
                    break;
                }
            }

            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }

            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns "" when the version name is null or empty, or when any exception occurs during the
     * lookup.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                versionName = "";
            }
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * Returns 0 when the package cannot be found.
     */
    public static int getVersionCode(Context context) {
        int verCode = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            verCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verCode;
    }


}
