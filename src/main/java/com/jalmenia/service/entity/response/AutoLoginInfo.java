/*
 * Combines the session restored by an automatic login with client update details: the sid and user
 * id, a server timestamp, update and forced-update flags, the new version, its description,
 * install URL and size. The update flags are ints here, while UpdateResp carries the same facts as
 * booleans and names the version field differently. Code that moves values between the two classes
 * must convert them by hand.
 */
package com.jalmenia.service.entity.response;

/**
 * 自动登录及版本更新信息
 */
public class AutoLoginInfo {
    private String sid;
    private String userId;
    /**
     * An int, the same type as the timestamp that CommentListReq sends back.
     */
    private int serverTimestamp;
    private int hasUpdate;
    private int forceUpdate;
    private String clientVersion;
    private String updateDescription;
    private String installUrl;
    private long size;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getServerTimestamp() {
        return serverTimestamp;
    }

    public void setServerTimestamp(int serverTimestamp) {
        this.serverTimestamp = serverTimestamp;
    }

    public int getHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(int hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getUpdateDescription() {
        return updateDescription;
    }

    public void setUpdateDescription(String updateDescription) {
        this.updateDescription = updateDescription;
    }

    public String getInstallUrl() {
        return installUrl;
    }

    public void setInstallUrl(String installUrl) {
        this.installUrl = installUrl;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
