/*
 * Plain data holder for a CP card: id, name, intro, cover URL, and follow and play counts. Field
 * names match the sample keys, so a name-based mapper can fill it directly.
 */
package com.jalmenia.service.entity.bean;

public class CPCardInfo {

    /**
     * cpId : CP20181110016
     * cpName : 测试
     * cpIntro : adsfds

     * cpFollowCount : 2
     * cpPlayCount : 637
     */

    private String cpId;
    private String cpName;
    private String cpIntro;

    /**
     * The sample above has no cpCoverUrl key. When it is absent this stays null.
     */
    private String cpCoverUrl;
    /**
     * The counts are ints and read as 0 until set.
     */
    private int cpFollowCount;
    private int cpPlayCount;

    public String getCpId() {
        return cpId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public String getCpIntro() {
        return cpIntro;
    }

    public void setCpIntro(String cpIntro) {
        this.cpIntro = cpIntro;
    }

    public String getCpCoverUrl() {
        return cpCoverUrl;
    }

    public void setCpCoverUrl(String cpCoverUrl) {
        this.cpCoverUrl = cpCoverUrl;
    }

    public int getCpFollowCount() {
        return cpFollowCount;
    }

    public void setCpFollowCount(int cpFollowCount) {
        this.cpFollowCount = cpFollowCount;
    }

    public int getCpPlayCount() {
        return cpPlayCount;
    }

    public void setCpPlayCount(int cpPlayCount) {
        this.cpPlayCount = cpPlayCount;
    }
}
