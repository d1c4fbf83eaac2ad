/*
 * Wraps request data of any type T with device, user, session, location and time fields plus a
 * signature. fill copies those fields from a BaseInfo snapshot and computes sign from them, so it
 * must run after setData. Changing data afterwards leaves a signature over the old JSON. Getters
 * and setters expose every field.
 */
package com.jalmenia.service.entity;

import com.jalmenia.briterio.util.SignUtil;

import app.json.JsonUtils;

/**
 * Envelope of every service request: the system fields beside the request's own data.
 */
public class RequestBase<T> {
    private String deviceId;
    private String userId;
    private String sid;
    private String latitude;
    private String longitude;
    /**
     * The same int value that fill appends last to the signed string.
     */
    private int timestamp;
    /**
     * Written by fill, and stale if any signed field changes afterwards.
     */
    private String sign;
    private T data;

    /**
     * Copies the system fields of base into request and signs it over
     * appSecret + sid + deviceId + data JSON + timestamp (absent parts as "").
     */
    public static RequestBase fill(RequestBase request, BaseInfo base) {
        request.setDeviceId(base.deviceId);
        // userId and the location fields are copied but are not part of the signed string.
        request.setUserId(base.userId);
        request.setSid(base.sessionId);
        request.setLatitude(base.latitude);
        request.setLongitude(base.longitude);
        request.setTimestamp(base.timeStamp);
        // Null data signs as an empty string; otherwise the signature depends on the exact text
        // JsonUtils produces.
        String data = request.getData() == null ? "" : JsonUtils.toJson(request.getData());
        // Example: appSecret "k", sessionId null, deviceId "d1", data {"a":1} and timeStamp 100
        // join to kd1{"a":1}100 before signing. The int is appended in decimal.
        request.setSign(SignUtil.sign((base.appSecret == null ? "" : base.appSecret)
                + (base.sessionId == null ? "" : base.sessionId)
                + (base.deviceId == null ? "" : base.deviceId) + data + base.timeStamp));
        // Returns the same object it was given, so the call can be chained.
        return request;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Snapshot of the client's identity and clock, taken by ServiceContext.getBaseInfo().
     */
    public static class BaseInfo {
        public String deviceId;
        public String userId;
        public String latitude;
        public String longitude;
        public String sessionId;
        public String appSecret;
        public int timeStamp;
        /**
         * channel and version are not set by the constructor and are not read by fill.
         */
        public String channel;
        public String version;

        public BaseInfo(String deviceId, String userId, String latitude, String longitude, String sessionId,
                        String appSecret, int timeStamp) {
            this.deviceId = deviceId;
            this.userId = userId;
            this.latitude = latitude;
            this.longitude = longitude;
            this.sessionId = sessionId;
            this.appSecret = appSecret;
            this.timeStamp = timeStamp;
        }
    }
}
