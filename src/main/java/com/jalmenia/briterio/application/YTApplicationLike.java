/*
 * Sets up the whole app process as a Tinker application delegate. onBaseContextAttached installs
 * MultiDex and then the hot-fix loader. onCreate fills the static AppContextHolder fields, then
 * calls init only when the process name equals the package name, and last registers with the Umeng
 * push agent in every process. init reads those holder fields, so they must be filled before it
 * runs. Inside init, User.init is called from initHttpService before the User.getInstance calls in
 * initSession, the event logger setup and the background share thread.
 */
package com.jalmenia.briterio.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.bumptech.glide.Glide;
import com.jalmenia.hotfix.HotfixManager;
import com.jalmenia.service.ApiCall;
import com.jalmenia.service.ApiCallback;
import com.jalmenia.service.ApiConfig;
import com.jalmenia.service.ApiResponse;
import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.PushId;
import com.jalmenia.share.ShareManager;
import com.jalmenia.briterio.ChannelUtil;
import com.jalmenia.briterio.ApiClient;
import com.jalmenia.briterio.ConfigManager;
import com.jalmenia.briterio.util.LogUtil;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.push.PushRouter;
import com.jalmenia.briterio.util.DeviceUtil;
import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.briterio.log.EventLogger;

/**
 * Tinker builds this delegate, and getApplication returns the Application it wraps; every SDK here
 * gets that Application, not this object.
 */
public class YTApplicationLike extends DefaultApplicationLike {

    public static final int MODE_RELEASE = 0;
    public static final int MODE_PRE = 1;
    public static final int MODE_DEV = 2;

    private static final String TAG = "YTApplicationLike";


    /**
     * Passes all Tinker startup arguments unchanged to DefaultApplicationLike.
     */
    public YTApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }


    /**
     * Forwards to the wrapped Application so callers that hold only this delegate can still
     * register activity lifecycle callbacks.
     */
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        getApplication().registerActivityLifecycleCallbacks(callback);
    }

    //热更新初始化
    @Override
    public void onBaseContextAttached(Context base) {
        // The Tinker base attach runs first, and MultiDex is installed before
        // HotfixManager.install so classes in secondary dex files can be loaded during the hot-fix
        // install.
        super.onBaseContextAttached(base);
        //you must install multiDex whatever tinker is installed!
        MultiDex.install(base);

        //安装tinker
        HotfixManager.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both holder fields get the same Application object; init, the push callback and the
        // share thread read these statics, so they are set before anything else.
        AppContextHolder.application = getApplication();
        AppContextHolder.appContext = getApplication();
        AppContextHolder.channel = ChannelUtil.getChannel(getApplication());
        AppContextHolder.appName = getApplication().getString(R.string.app_name);
        // Secondary processes get the full setup skipped: for package "a.b" a process named
        // "a.b:push" does not match, so only the process named exactly "a.b" runs init.
        if (inMainProcess()) {
            init();
        }
        // Unlike init, push registration runs in every process of the app.
        umPush = PushAgent.getInstance(AppContextHolder.application);
        umPush.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                PushId pid = new PushId(deviceToken, "umeng");
                // The device token is uploaded tagged "umeng", and both callbacks are empty, so a
                // failed upload is neither retried nor logged.
                ApiClient.getCommonApi().registerPush(pid).enqueue(new ApiCallback<ResponseBase>() {
                    @Override
                    public void onResponse(ApiCall<ResponseBase> call, ApiResponse<ResponseBase> response) {
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseBase> call, Throwable t) {
                    }
                });
                LogUtil.info(TAG, "umeng cid = " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtil.info(TAG, "umeng onFailure s:" + s + ",s1:" + s1);
            }
        });
    }

    private PushAgent umPush;


    //低内存时清理缓存
    @Override
    public void onTrimMemory(int level) {
        Glide.a(AppContextHolder.appContext).a(level);
    }

    private void init() {
        LogUtil.debug(BuildConfig.API_HOST);
        //初始化全局配置
        ConfigManager.init(AppContextHolder.appContext);

        // Channel comes from the holder value read in onCreate, and the platform string is fixed.
        HotfixManager.getInstance().setChannel(AppContextHolder.channel).setPlatform("google");
        //百度地图初始化
        SDKInitializer.initialize(AppContextHolder.application);
        //初始化请求
        initHttpService();
        //初始化用户管理
        initSession();
        //初始化日志上传
        EventLogger.init(AppContextHolder.application, BuildConfig.EVENT_APP_KEY, DeviceUtil.getDeviceId(AppContextHolder.application),
                AppContextHolder.channel, User.getInstance().getToken());
        //推送初始化
        PushRouter.init(AppContextHolder.application);

        // Analytics starts on the calling thread, before the share thread is launched.
        initUmeng();

        //分享初始化
        new Thread() {
            // Share setup runs on a new thread so init returns without waiting for it; the app is
            // registered with ShareManager before any platform is added.
            @Override
            public void run() {
                //初始化分享
                ShareManager.register(AppContextHolder.application, AppContextHolder.appName, BuildConfig.SHARE_APP_KEY);
                //注册各个分享平台
                ShareManager.registerPlatform(AppManager.getWxApi());
                ShareManager.registerPlatform(AppManager.getQqApi());
                ShareManager.registerPlatform(AppManager.getWeiboApi());
                ShareManager.registerPlatform(User.getInstance().getToken());
            }
        }.start();
    }

    /**
     * 初始化请求API
     */
    private void initHttpService() {
        // The API host and base URL come from build config; ApiClient.init must run before the
        // getConfig calls that follow.
        ApiConfig.apiHost = BuildConfig.API_HOST;
        ApiClient.init(AppContextHolder.application, BuildConfig.API_BASE_URL);
        ApiClient.getConfig().setChannel(AppContextHolder.channel);
        ApiClient.getConfig().setDeviceId(DeviceUtil.getDeviceId(AppContextHolder.application));
        ApiClient.getConfig().setAppVersion(AppContextHolder.getAppVersion());
        User.init();
    }

    /**
     * 登录登出实例化
     */
    private void initSession() {
        // The session listener only logs success, failure and skip, so login outcomes change no
        // state here.
        User.getInstance().setSessionListener(new User.SessionListener() {
            @Override
            public void onSuccess(String msg) {
                LogUtil.debug(TAG, "onSuccess :" + msg);
            }

            @Override
            public void onFailure(User.ErrorType errorType, String msg) {
                LogUtil.debug(TAG, "onFailure :" + msg);
            }

            @Override
            public void onSkip() {
                LogUtil.debug(TAG, "onSkip");
            }
        });
    }

    private void initUmeng() {
        // Analytics is keyed by the build's Umeng key and the same device id passed to ApiClient
        // and EventLogger.
        MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(AppContextHolder.application, BuildConfig.UMENG_APP_KEY, DeviceUtil.getDeviceId(AppContextHolder.application));
        MobclickAgent.startWithConfigure(config);
    }

    //程序获取不同进程
    public boolean inMainProcess() {
        String packageName = AppContextHolder.application.getPackageName();
        String processName = getProcessName(AppContextHolder.application);
        // True only when the running process name equals the package name exactly.
        return packageName.equals(processName);
    }

    /**
     * Static so it needs only a Context. It scans the running processes for the current pid, and
     * if none has a non-empty name it sleeps 100 ms and scans again. It loops until it finds one,
     * so it never returns null; an interrupt is printed and polling goes on.
     */
    public static final String getProcessName(Context context) {

        String processName = null;

        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));

        // retry until the current process shows up in the running list
        while (true) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName;

                    break;
                }
            }

            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }

            // take a rest and again
            try {
                Thread.sleep(100L);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }


    }


}
