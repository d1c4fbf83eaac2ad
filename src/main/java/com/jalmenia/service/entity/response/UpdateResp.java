/*
 * Describes an available client update: whether one exists, whether it is forced, the version, a
 * description, the install URL and a size. The flags here are booleans, while AutoLoginInfo
 * carries the same facts as ints and names the version clientVersion.
 */
package com.jalmenia.service.entity.response;

/**
 * 版本更新
 */
public class UpdateResp {
    private boolean hasUpdate;
    /**
     * Both flags default to false, so a response that omits them reads as no update at all.
     */
    private boolean forceUpdate;
    private String version;
    private String updateDescription;
    private String installUrl;
    private long size;

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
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
