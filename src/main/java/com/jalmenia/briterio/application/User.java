/*
 * Holds the signed-in account: it is loaded from private SharedPreferences as JSON at startup, and
 * its session id, user id and token are pushed into the shared ServiceContext. Both copies are
 * updated after each login, auto login, logout, bind, unbind or profile call. Three ServiceCall
 * fields mark the login, auto login and logout requests in flight, and they decide which new
 * request is skipped or which old one is cancelled. A ServiceErrorListener installed on the
 * ServiceContext reacts to service commands on the main thread, either by clearing the account or
 * by retrying auto login. AppContext and AppServices must be initialized before initialize is
 * called, because the constructor reads from both.
 */
package com.jalmenia.briterio.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.request.AutoLoginReq;
import com.jalmenia.service.entity.request.Empty;
import com.jalmenia.service.entity.request.LoginRequest;
import com.jalmenia.service.entity.request.ProfileModifyReq;
import com.jalmenia.service.entity.response.AccountInfo;
import com.jalmenia.service.entity.response.AutoLoginInfo;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.event.LoginEvent;
import com.jalmenia.briterio.update.AppUpdateManager;

import app.api.UserApi;
import app.clock.AppServices;
import app.service.ServiceCall;
import app.service.ServiceCallback;
import app.service.ServiceContext;
import app.service.ServiceResponse;
import app.upload.OssUploader;
import app.json.JsonUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户管理类
 */
public class User {

    /**
     * Set only by initialize; getInstance returns null before that.
     */
    private static User instance;

    /**
     * While this list holds any Blocker, postLoginEvent posts nothing; each Blocker removes itself
     * from this list on release.
     */
    private List<Blocker> blockers = new ArrayList<>();

    /**
     * The constructor and every later assignment give this a non-null AccountInfo; logout and
     * clearAccount replace it with an empty one instead of null.
     */
    private AccountInfo account;
    /**
     * Assigned only by logout, from the account being signed out, and sent with every later auto
     * login request; it stays null until a logout has run in this process.
     */
    private String userId;
    /**
     * Localized text reported when login or autoLogin gets an unsuccessful HTTP response, as
     * opposed to a service error that carries its own description.
     */
    private String netErrorMessage;
    private UserStore store;
    private ServiceContext sessionManager;
    private AppContext appContext;

    private UserApi api;
    /**
     * Each of these three fields is non-null only while its request is pending; the enqueue
     * callbacks clear them again.
     */
    private ServiceCall autoLoginCall;
    private ServiceCall loginCall;
    private ServiceCall logoutCall;
    // tag of the auto login call, so that its own errors do not trigger another auto login
    private Object lock = new Object();

    public static void initialize(AppContext appContext) {
        instance = new User(appContext);
    }

    public static User getInstance() {
        return instance;
    }

    private User(AppContext appContext) {
        this.appContext = appContext;
        this.api = AppServices.getUserApi();
        this.sessionManager = AppServices.getServiceContext();
        // The watcher is installed before the stored session is applied, so service commands from
        // the first requests already reach ServiceErrorListener.
        this.sessionManager.setWatcher(new ServiceErrorListener());
        this.store = new UserStore(appContext.getApplication());
        // load returns null when nothing is stored or the stored value is empty; an empty
        // AccountInfo stands in so later code can call account methods.
        this.account = store.load();
        if (account == null) {
            account = new AccountInfo();
        }
        // Applies the stored sid, userId and token to the ServiceContext, so that requests sent
        // before any new login carry the saved session.
        syncSession();
        this.netErrorMessage = appContext.getApplication().getString(R.string.hint_error_net);
    }

    public boolean isLoggedIn() {
        return account != null && account.isLogin();
    }

    /**
     * TextUtils.isEmpty treats both null and "" as no phone.
     */
    public boolean hasPhone() {
        return !TextUtils.isEmpty(account.getPhone());
    }

    /**
     * True when either the avatar URL or the nickname is missing; for example, a nickname "A" with
     * an empty image URL still returns true.
     */
    public boolean needsProfileSetup() {
        return account != null && (
            TextUtils.isEmpty(account.getImageUrl()) ||
            TextUtils.isEmpty(account.getNickname()));
    }

    /**
     * login, autoLogin and logout report UNSPECIFIED when the call itself fails and SERVICE_ERROR
     * when the response is unsuccessful or not service-OK; the bind, unbind and profile methods
     * report SERVICE_ERROR in both cases.
     */
    public enum ErrorType {
        UNSPECIFIED,
        NETWORK_ERROR,
        SERVICE_ERROR
    }


    /**
     * onSkip is used by login, autoLogin and logout when a conflicting request is already pending
     * or there is nothing to act on; no request is sent in that case.
     */
    public interface UserCallback {
        void onSuccess(String msg);
        void onFailure(ErrorType errorType, String msg);
        void onSkip();
    }

    /**
     * type picks the endpoint: 1 loginByPhone, 2 loginByWechat, 3 loginByWeibo, 4 loginByQq, 5
     * loginByXiaomi; any other value sends nothing and calls no callback method. A pending logout
     * makes the login skip, while a pending auto login or earlier login is cancelled.
     */
    public void login(final LoginRequest loginRequest, int type, final UserCallback callback) {
        ServiceCall<ResponseBase<AccountInfo>> call;

        if (logoutCall != null) {
            callback.onSkip();
            return;
        }

        // Cancelling here, before the new call is created, leaves this login as the only
        // login-type request that is still pending.
        if (autoLoginCall != null) {
            autoLoginCall.cancel();
        }
        if (loginCall != null) {
            loginCall.cancel();
        }
        call = null;
        if (type == 1) {
            call = api.loginByPhone(loginRequest);
        } else if (type == 2) {
            call = api.loginByWechat(loginRequest);
        } else if (type == 3) {
            call = api.loginByWeibo(loginRequest);
        }else if (type == 4){
            call = api.loginByQq(loginRequest);
        }else if (type == 5){
            call = api.loginByXiaomi(loginRequest);
        }
        if (call != null) {
            loginCall = call;
            call.enqueue(new ServiceCallback<ResponseBase<AccountInfo>>() {
                @Override
                public void onResponse(ServiceCall<ResponseBase<AccountInfo>> call,
                                       ServiceResponse<ResponseBase<AccountInfo>> response) {
                    // Only the call stored in loginCall may clear it, so a late answer from a
                    // cancelled earlier login cannot wipe the field of the newer one.
                    if (call == loginCall) {
                        loginCall = null;
                    }
                    if (!response.isSuccessful()) {
                        callback.onFailure(ErrorType.SERVICE_ERROR, netErrorMessage);
                        return;
                    }
                    // A body that is missing or not service-OK is reported with the server's
                    // description, or with "" when there is no body at all.
                    if (response.body() == null || !response.body().isServiceOK()) {
                        callback.onFailure(ErrorType.SERVICE_ERROR,
                                response.body() != null ? response.body().getErrorDescription() : "");
                        return;
                    }
                    // Fields are copied into the existing account object rather than replacing it,
                    // so any AccountInfo fields not copied here keep their previous values. When
                    // data is null, neither onSuccess nor onFailure is called.
                    AccountInfo info = response.body().getData();
                    if (info != null) {
                        account.setSid(info.getSid());
                        account.setToken(info.getToken());
                        account.setUserId(info.getUserId());
                        account.setNickname(info.getNickname());
                        account.setImageUrl(info.getImageUrl());
                        account.setIntroduction(info.getIntroduction());
                        account.setIdentity(info.getIdentity());
                        account.setIsNew(info.getIsNew());
                        account.setPhone(info.getPhone());
                        account.setWechat(info.getWechat());
                        account.setWeibo(info.getWeibo());
                        account.setQq(info.getQq());
                        // Persisting first and then syncing means both the stored copy and the
                        // ServiceContext carry the new sid, userId and token before the caller
                        // hears of success.
                        saveAccount();
                        syncSession();
                        if (call == loginCall) {
                            loginCall = null;
                        }
                        callback.onSuccess("");
                    }
                }

                @Override
                public void onFailure(ServiceCall<ResponseBase<AccountInfo>> call, Throwable t) {
                    if (call == loginCall) {
                        loginCall = null;
                    }
                    callback.onFailure(ErrorType.UNSPECIFIED, "");
                }
            });
        }
    }

    /**
     * Skipped while a login, a logout or another auto login is pending, so at most one auto login
     * runs at a time and never alongside login or logout. It sends the stored token together with
     * the userId field that logout sets.
     */
    public void autoLogin(final UserCallback callback) {
        if (loginCall != null) {
            callback.onSkip();
            return;
        }

        if (logoutCall != null) {
            callback.onSkip();
            return;
        }

        if (autoLoginCall != null) {
            callback.onSkip();
            return;
        }

        // account is never null here in practice, but the check falls back to an empty token.
        String token = account == null ? "" : account.getToken();
        AutoLoginReq autoLogin = new AutoLoginReq();
        autoLogin.setToken(token);
        autoLogin.setUserId(userId);
        ServiceCall<ResponseBase<AutoLoginInfo>> call = api.autoLogin(autoLogin);
        call.setTag(lock);
        autoLoginCall = call;
        call.enqueue(new ServiceCallback<ResponseBase<AutoLoginInfo>>() {
            @Override
            public void onResponse(ServiceCall<ResponseBase<AutoLoginInfo>> call,
                                   ServiceResponse<ResponseBase<AutoLoginInfo>> response) {
                // Cleared without comparing calls, unlike login, because the guards above allow
                // only one auto login to be pending.
                autoLoginCall = null;
                if (!response.isSuccessful()) {
                    callback.onFailure(ErrorType.SERVICE_ERROR, netErrorMessage);
                    return;
                }
                if (response.body() == null || !response.body().isServiceOK()) {
                    callback.onFailure(ErrorType.SERVICE_ERROR,
                            response.body() != null ? response.body().getErrorDescription() : "");
                    return;
                }
                AutoLoginInfo info = response.body().getData();
                // Only sid and userId are replaced and the token is kept. The same response also
                // feeds AppUpdateManager and resynchronizes the ServiceContext clock with the
                // server timestamp. When data is null, no callback method is called.
                if (info != null) {
                    account.setSid(info.getSid());
                    account.setUserId(info.getUserId());
                    saveAccount();
                    syncSession();
                    AppUpdateManager.getInstance().setAutoLoginInfo(info);
                    AppServices.getServiceContext().syncServerTime(info.getServerTimestamp());
                    autoLoginCall = null;
                    callback.onSuccess("");
                }
            }

            @Override
            public void onFailure(ServiceCall<ResponseBase<AutoLoginInfo>> call, Throwable t) {
                autoLoginCall = null;
                callback.onFailure(ErrorType.UNSPECIFIED, "");
            }
        });
    }

    /**
     * Skipped while another logout is pending. The current userId is remembered for the next auto
     * login, and the logout request sends the current token.
     */
    public void logout(final UserCallback callback) {
        if (logoutCall != null) {
            callback.onSkip();
            return;
        }

        if (account == null) {
            callback.onSkip();
            return;
        }

        userId = account.getUserId();
        ServiceCall<ResponseBase> call = api.logout(account.getToken());
        logoutCall = call;
        call.enqueue(new ServiceCallback<ResponseBase>() {
            @Override
            public void onResponse(ServiceCall<ResponseBase> call, ServiceResponse<ResponseBase> response) {
                ResponseBase responseBase = response.body();
                // An unsuccessful HTTP response without a body also lands here, because
                // responseBase is then null.
                if (responseBase == null || !responseBase.isServiceOK()) {
                    logoutCall = null;
                    callback.onFailure(ErrorType.SERVICE_ERROR,
                            response.body() != null ? response.body().getErrorDescription() : "");
                    return;
                }
                // Only a service-OK answer resets the state. The empty account is saved and
                // synced, which clears the session in the ServiceContext, and the upload
                // credentials are dropped too.
                account = new AccountInfo();
                saveAccount();
                syncSession();
                OssUploader.clearCredentials();
                logoutCall = null;
                callback.onSuccess("");
            }

            @Override
            public void onFailure(ServiceCall<ResponseBase> call, Throwable t) {
                logoutCall = null;
                callback.onFailure(ErrorType.UNSPECIFIED, "");
            }
        });
    }

    /**
     * A null request returns at once without calling the callback, which may itself be null. On
     * success, the phone number stored locally is taken from the request, not from the response.
     */
    public void bindPhone(final LoginRequest loginRequest, final UserCallback callback){
        if (null == loginRequest){
            return;
        }
        api.bindPhone(loginRequest).enqueue(new ServiceCallback<ResponseBase<AccountInfo>>() {
            @Override
            public void onResponse(ServiceCall<ResponseBase<AccountInfo>> call, ServiceResponse<ResponseBase<AccountInfo>> response) {
                if (!response.isSuccessful() || !response.body().isServiceOK()){
                    if (null != callback){
                        callback.onFailure(ErrorType.SERVICE_ERROR, null != response.body() ? response.body().getErrorDescription() : "");
                    }
                    return;
                }
                AccountInfo accountInfo = response.body().getData();
                if (null != account){
                    account.setPhone(loginRequest.phone);
                    saveAccount();
                }
                if (null != callback){
                    callback.onSuccess("");
                }
            }

            @Override
            public void onFailure(ServiceCall<ResponseBase<AccountInfo>> call, Throwable t) {
                if (null != callback){
                    // Transport failures are reported as SERVICE_ERROR with the throwable's
                    // message.
                    callback.onFailure(ErrorType.SERVICE_ERROR, t.getMessage());
                }
            }
        });

    }

    /**
     * Only non-empty values overwrite the local copy; for example, a request with nickname "A" and
     * an empty image URL changes only the nickname. A null profile sends nothing and calls no
     * callback method.
     */
    public void modifyProfile(final ProfileModifyReq userProfile, final UserCallback callback){
        if (null != userProfile){
            api.modifyProfile(userProfile).enqueue(new ServiceCallback<ResponseBase>() {
                @Override
                public void onResponse(ServiceCall<ResponseBase> call, ServiceResponse<ResponseBase> response) {
                    if (!response.isSuccessful() || !response.body().isServiceOK()){
                        if (null != callback){
                            callback.onFailure(ErrorType.SERVICE_ERROR, null != response.body() ? response.body().getErrorDescription() : "");
                        }
                        return;
                    }
                    if (null != account){
                        if (!TextUtils.isEmpty(userProfile.getNickname())){
                        account.setNickname(userProfile.getNickname());
                        }
                        if (!TextUtils.isEmpty(userProfile.getImageUrl())){
                            account.setImageUrl(userProfile.getImageUrl());
                        }
                        saveAccount();
                    }
                    if (null != callback){
                        callback.onSuccess("");
                    }
                }

                @Override
                public void onFailure(ServiceCall<ResponseBase> call, Throwable t) {
                    if (null != callback){
                        callback.onFailure(ErrorType.SERVICE_ERROR, t.getMessage());
                    }
                }
            });
        }
    }

    /**
     * type selects what is unbound: 1 phone, 2 WeChat, 3 QQ, 4 Weibo. Here 3 and 4 are swapped
     * compared with login and bind. On success, the matching local field is set to "" and saved;
     * any other type does nothing.
     */
    public void unbind(int type, final UserCallback callback){
        if (type == 1){
            api.unbindPhone(Empty.NULL).enqueue(new ServiceCallback<ResponseBase>() {
                @Override
                public void onResponse(ServiceCall<ResponseBase> call, ServiceResponse<ResponseBase> response) {
                    if (!response.isSuccessful() || !response.body().isServiceOK()){
                        if (null != callback){
                            callback.onFailure(ErrorType.SERVICE_ERROR, null != response.body() ? response.body().getErrorDescription() : "");
                        }
                        return;
                    }
                    if (null != account){
                        account.setPhone("");
                        saveAccount();
                    }
                    if (null != callback){
                        callback.onSuccess("");
                    }
                }

                @Override
                public void onFailure(ServiceCall<ResponseBase> call, Throwable t) {
                    if (null != callback){
                        callback.onFailure(ErrorType.SERVICE_ERROR, t.getMessage());
                    }
                }
            });
        }else if (type == 2){
            api.unbindWechat(Empty.NULL).enqueue(new ServiceCallback<ResponseBase>() {
                @Override
                public void onResponse(ServiceCall<ResponseBase> call, ServiceResponse<ResponseBase> response) {
                    if (!response.isSuccessful() || !response.body().isServiceOK()){
                        if (null != callback){
                            callback.onFailure(ErrorType.SERVICE_ERROR, null != response.body() ? response.body().getErrorDescription() : "");
                        }
                        return;
                    }
                    if (null != account){
                        account.setWechat("");
                        saveAccount();
                    }
                    if (null != callback){
                        callback.onSuccess("");
                    }
                }

                @Override
                public void onFailure(ServiceCall<ResponseBase> call, Throwable t) {
                    if (null != callback){
                        callback.onFailure(ErrorType.SERVICE_ERROR, t.getMessage());
                    }
                }
            });
        }else if (type == 3){
            api.unbindQq(Empty.NULL).enqueue(new ServiceCallback<ResponseBase>() {
                @Override
                public void onResponse(ServiceCall<ResponseBase> call, ServiceResponse<ResponseBase> response) {
                    if (!response.isSuccessful() || !response.body().isServiceOK()){
                        if (null != callback){
                            callback.onFailure(ErrorType.SERVICE_ERROR, null != response.body() ? response.body().getErrorDescription() : "");
                        }
                        return;
                    }
                    if (null != account){
                        account.setQq("");
                        saveAccount();
                    }
                    if (null != callback){
                        callback.onSuccess("");
                    }
                }

                @Override
                public void onFailure(ServiceCall<ResponseBase> call, Throwable t) {
                    if (null != callback){
                        callback.onFailure(ErrorType.SERVICE_ERROR, t.getMessage());
                    }
                }
            });
        }else if (type == 4){
            api.unbindWeibo(Empty.NULL).enqueue(new ServiceCallback<ResponseBase>() {
                @Override
                public void onResponse(ServiceCall<ResponseBase> call, ServiceResponse<ResponseBase> response) {
                    if (!response.isSuccessful() || !response.body().isServiceOK()){
                        if (null != callback){
                            callback.onFailure(ErrorType.SERVICE_ERROR, null != response.body() ? response.body().getErrorDescription() : "");
                        }
                        return;
                    }
                    if (null != account){
                        account.setWeibo("");
                        saveAccount();
                    }
                    if (null != callback){
                        callback.onSuccess("");
                    }
                }

                @Override
                public void onFailure(ServiceCall<ResponseBase> call, Throwable t) {
                    if (null != callback){
                        callback.onFailure(ErrorType.SERVICE_ERROR, t.getMessage());
                    }
                }
            });
        }
    }


    /**
     * type maps 2 to bindWechat, 3 to bindWeibo and 4 to bindQqToken; a phone is bound through
     * bindPhone instead, and any other value does nothing.
     */
    public void bind(LoginRequest loginRequest, int type, UserCallback callback){
        if (null == loginRequest){
            return;
        }
        if (type == 2){
            bindWechat(loginRequest, callback);
        }else if(type == 3){
            bindWeibo(loginRequest, callback);
        }else if(type == 4){
            bindQqToken(loginRequest, callback);
        }
    }

    /**
     * The local WeChat value is taken from the server's returned account; if data is null, nothing
     * is stored but onSuccess is still called.
     */
    public void bindWechat(LoginRequest loginRequest, final UserCallback callback){
        if (null == loginRequest){
            return;
        }
        api.bindWechat(loginRequest).enqueue(new ServiceCallback<ResponseBase<AccountInfo>>() {
            @Override
            public void onResponse(ServiceCall<ResponseBase<AccountInfo>> call, ServiceResponse<ResponseBase<AccountInfo>> response) {
                if (!response.isSuccessful() || !response.body().isServiceOK()){
                    if (null != callback){
                        callback.onFailure(ErrorType.SERVICE_ERROR, null != response.body() ? response.body().getErrorDescription() : "");
                    }
                    return;
                }
                AccountInfo accountInfo = response.body().getData();
                if (null != accountInfo && null != account){
                    account.setWechat(accountInfo.getWechat());
                    saveAccount();
                }
                if (null != callback){
                    callback.onSuccess("");
                }
            }

            @Override
            public void onFailure(ServiceCall<ResponseBase<AccountInfo>> call, Throwable t) {
                if (null != callback){
                    callback.onFailure(ErrorType.SERVICE_ERROR, t.getMessage());
                }
            }
        });
    }

    /**
     * Sends the request to loginByQqToken but copies only the returned QQ value into the account,
     * leaving sid, token and userId unchanged.
     */
    public void bindQqToken(LoginRequest loginRequest, final UserCallback callback){
        if (null == loginRequest){
            return;
        }
        api.loginByQqToken(loginRequest).enqueue(new ServiceCallback<ResponseBase<AccountInfo>>() {
            @Override
            public void onResponse(ServiceCall<ResponseBase<AccountInfo>> call, ServiceResponse<ResponseBase<AccountInfo>> response) {
                if (!response.isSuccessful() || !response.body().isServiceOK()){
                    if (null != callback){
                        callback.onFailure(ErrorType.SERVICE_ERROR, null != response.body() ? response.body().getErrorDescription() : "");
                    }
                    return;
                }
                AccountInfo accountInfo = response.body().getData();
                if (null != accountInfo && null != account){
                    account.setQq(accountInfo.getQq());
                    saveAccount();
                }
                if (null != callback){
                    callback.onSuccess("");
                }
            }

            @Override
            public void onFailure(ServiceCall<ResponseBase<AccountInfo>> call, Throwable t) {
                if (null != callback){
                    callback.onFailure(ErrorType.SERVICE_ERROR, t.getMessage());
                }
            }
        });
    }

    /**
     * The local Weibo value is taken from the server's returned account; if data is null, nothing
     * is stored but onSuccess is still called.
     */
    public void bindWeibo(LoginRequest loginRequest, final UserCallback callback){
        if (null == loginRequest){
            return;
        }
        api.bindWeibo(loginRequest).enqueue(new ServiceCallback<ResponseBase<AccountInfo>>() {
            @Override
            public void onResponse(ServiceCall<ResponseBase<AccountInfo>> call, ServiceResponse<ResponseBase<AccountInfo>> response) {
                if (!response.isSuccessful() || !response.body().isServiceOK()){
                    if (null != callback){
                        callback.onFailure(ErrorType.SERVICE_ERROR, null != response.body() ? response.body().getErrorDescription() : "");
                    }
                    return;
                }
                AccountInfo accountInfo = response.body().getData();
                if (null != accountInfo && null != account){
                    account.setWeibo(accountInfo.getWeibo());
                    saveAccount();
                }
                if (null != callback){
                    callback.onSuccess("");
                }
            }

            @Override
            public void onFailure(ServiceCall<ResponseBase<AccountInfo>> call, Throwable t) {
                if (null != callback){
                    callback.onFailure(ErrorType.SERVICE_ERROR, t.getMessage());
                }
            }
        });
    }


    /**
     * With any Blocker held, the event is dropped rather than queued, and releasing the Blocker
     * does not post it later.
     */
    public void postLoginEvent() {
        if (blockers.size() == 0) {
            EventBus.getDefault().post(new LoginEvent());
        }
    }

    public String getUserId() {
        return account == null ? null : account.getUserId();
    }

    public String getImageUrl(){
        return account == null ? null : account.getImageUrl();
    }

    public String getNickname(){
        return account == null ? null : account.getNickname();
    }

    /**
     * Returns the live object, so a caller's changes show up in this class at once but are stored
     * only at the next saveAccount.
     */
    public AccountInfo getAccountInfo(){
        return account;
    }

    /**
     * Swaps in an empty account, pushes the cleared session to the ServiceContext and persists it,
     * then starts an auto login whose outcome is ignored.
     */
    public void clearAccount() {
        this.account = new AccountInfo();
        syncSession();
        saveAccount();
        autoLoginQuietly();
    }

    private void autoLoginQuietly() {
        User.getInstance().autoLogin(new UserCallback() {
            @Override
            public void onSuccess(String msg) {

            }

            @Override
            public void onFailure(ErrorType errorType, String msg) {

            }

            @Override
            public void onSkip() {

            }
        });
    }

    private void saveAccount() {
        store.save(account);
    }

    /**
     * Passes nulls when account is null. The token doubles as the ServiceContext app secret, so
     * both are updated together with the session.
     */
    private void syncSession() {
        String sessionId = null;
        String userId = null;
        String token = null;
        if (account != null) {
            sessionId = account.getSid();
            userId = account.getUserId();
            token = account.getToken();
        }
        sessionManager.setSession(sessionId, userId);
        sessionManager.setAppSecret(token);
    }


    /**
     * Stores the whole account as one JSON string under a single key, in private preferences named
     * after this class's full name. The constructor is private, so only User creates a store.
     */
    public static class UserStore {
        public static final String PREFS_NAME = UserStore.class.getName();
        static final String PREF_KEY_USER = "PREF_KEY_USER";
        private SharedPreferences prefs;

        private UserStore(Context context) {
            this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }

        public void save(AccountInfo accountInfo) {
            // apply writes to disk asynchronously, while the new value is visible to this
            // SharedPreferences object immediately.
            prefs.edit().putString(PREF_KEY_USER, JsonUtils.toJson(accountInfo)).apply();
        }

        public AccountInfo load() {
            String json = prefs.getString(PREF_KEY_USER, null);
            // Both an absent key and an empty string count as having no stored account.
            if (json == null || json.equals("")) return null;
            return JsonUtils.fromJson(json, AccountInfo.class);
        }
    }

    /**
     * Each call adds a new, distinct Blocker; the caller must call release on it, or
     * postLoginEvent stays silenced. Releasing twice is harmless, because removing an absent
     * element changes nothing.
     */
    public Blocker addBlocker() {
        Blocker blocker = new Blocker();
        blockers.add(blocker);
        return blocker;
    }

    public boolean hasBlockers() {
        return blockers.size() > 0;
    }

    /**
     * An inner (non-static) class, so release reaches the blockers list of the User that created
     * it.
     */
    public class Blocker {
        private Blocker() {}
        public void release() {
            blockers.remove(this);
        }
    }

    /**
     * All work is posted to the main-thread Handler, so account changes triggered by service
     * commands run on the main thread. Commands other than -3, -2 and -1 are ignored.
     */
    private class ServiceErrorListener implements ServiceContext.ServiceWatcher {
        /**
         * Stays -1 until the first retry succeeds; only a successful retry sets it, so a failed
         * retry does not start the one-minute wait.
         */
        private long lastRetryTime = -1L;

        @Override
        public void onServiceEvent(final ServiceCall call, final int errorCode, final String errorMsg,
                                   final int command, final String errorDescription) {
            appContext.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    switch (command) {
                        // drop the account and ask for a new login
                        case -3:
                        case -2:
                            clearAccount();
                            postLoginEvent();
                            break;
                        // retry the auto login at most once a minute, unless the failing call was the auto login itself
                        case -1:
                            if (call.getTag() != lock) {
                                if (shouldRetry()) {
                                    autoLogin(new UserCallback() {
                                        @Override
                                        public void onSuccess(String msg) {
                                            // Only a success starts the wait; after a failure or
                                            // skip, the next -1 command may retry at once.
                                            lastRetryTime = SystemClock.elapsedRealtime();
                                        }

                                        @Override
                                        public void onFailure(ErrorType errorType, String msg) {

                                        }

                                        @Override
                                        public void onSkip() {

                                        }
                                    });
                                }
                            }
                            break;
                    }
                }
            });
        }

        /**
         * elapsedRealtime counts milliseconds since boot. For example, with the last success at
         * 100000, a command at 150000 gives 50000 and no retry, while one at 160001 gives 60001
         * and a retry.
         */
        private boolean shouldRetry() {
            return lastRetryTime < 0 ||
                    SystemClock.elapsedRealtime() - lastRetryTime > 60000;
        }
    }
}
