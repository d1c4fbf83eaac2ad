/*
 * Holds per-app session state: device, user, session, location, secret, channel, version and a
 * server clock offset. Setters and getBaseInfo synchronize on the instance, so getBaseInfo returns
 * a consistent snapshot for request headers. notifyWatcher forwards server commands to a single
 * optional watcher.
 */
package app.service;

import com.jalmenia.service.entity.RequestBase;

public class ServiceContext {
    public interface ServiceWatcher {
        void onServiceEvent(ServiceCall call,int errorCode, String errorMsg, int command, String errorDescription);
    }

    private ServiceWatcher watcher;
    private String deviceId;
    private String userId;
    private String latitude;
    private String longitude;
    private String appSecret;
    private String sessionId;

    private String version;
    private String channel;

    /**
     * Seconds to add to the local clock to get server time; it stays 0 until syncServerTime is
     * called.
     */
    private int serverTimeOffset = 0;

    public void setWatcher(ServiceWatcher watcher) {
        this.watcher = watcher;
    }

    public synchronized void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized void setSession(String sessionId, String userId) {
        this.sessionId = sessionId;
        this.userId = userId;
    }

    public synchronized void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public synchronized void setLocation(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public synchronized void setVersion(String version) {
        this.version = version;
    }

    public synchronized void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Example: with an offset of 10 and a local clock reading 990 s, this returns 1000.
     */
    public synchronized int currentServerTime() {
        return serverTimeOffset + (int) (System.currentTimeMillis() / 1000);
    }

    public void syncServerTime(int serverTime) {
        // Example: server time 1000 while the local clock reads 990 s gives an offset of 10. The
        // subtraction runs outside the lock; only the store is synchronized.
        int diff = (int) (serverTime - (System.currentTimeMillis()) / 1000);
        synchronized (this) {
            this.serverTimeOffset = diff;
        }
    }

    public synchronized RequestBase.BaseInfo getBaseInfo() {
        // Builds a new BaseInfo on every call. Its time stamp comes from currentServerTime, read
        // under the same lock.
        RequestBase.BaseInfo base = new RequestBase.BaseInfo(deviceId, userId, latitude, longitude, sessionId,
            appSecret, currentServerTime());
        base.channel=channel;
        base.version=version;

        return base;
    }

    private boolean unused = false;

    /* package */ void notifyWatcher(ServiceCall call,int errorCode, String errorMsg, int command, String errorDescription) {
        // With no watcher set, the event is dropped.
        if (watcher != null) {
            watcher.onServiceEvent(call,errorCode, errorMsg, command, errorDescription);
        }
    }

    /**
     * Items asked for per page by paged lists.
     */
    public int getPageSize() {
        return 20;
    }
}
