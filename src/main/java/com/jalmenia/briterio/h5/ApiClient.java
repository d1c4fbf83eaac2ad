/*
 * Sends page API calls to the server as signed JSON posts. post maps an API name to a path, wraps
 * the page's parameters in a request carrying the device and session details, signs it and
 * enqueues it on an OkHttp client. One instance is created lazily and reused, so the client, path
 * mapper and Gson are shared by every caller.
 */
package com.jalmenia.briterio.h5;

import app.clock.AppServices;
import app.json.JsonUtils;
import app.net.HeaderInterceptor;
import app.net.HttpDnsResolver;

import com.google.gson.Gson;
import com.jalmenia.service.entity.RequestBase;
import com.jalmenia.briterio.application.YTApplication;

import com.jalmenia.briterio.util.SignUtil;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    private static final MediaType JSON_TYPE =  MediaType.parse("application/json; charset=UTF-8");

    private static ApiClient instance;

    private OkHttpClient client;

    private ApiPathMapper pathMapper;

    private Gson gson;

    /**
     * Synchronized so that two threads calling it first still get the same single instance.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    private ApiClient() {
        this.client = new app.net.ApiClient.Builder()
                .setInterceptor(new HeaderInterceptor(AppServices.getServiceContext()))
                .setDns(new HttpDnsResolver(YTApplication.getInstance()))
                .build().getClient();
        this.pathMapper = ApiPathMapper.getInstance(YTApplication.getInstance());
        this.gson = new Gson();
    }



    /**
     * The json argument must be non-null, since its text is signed and it becomes the body's data
     * field. Results arrive on callback from OkHttp's threads, except an unknown API name, which
     * is reported at once on the calling thread with a null Call.
     */
    void post(String api, JSONObject json, Callback callback) {
        String path = pathMapper.map(api);
        if (path == null) {
            callback.onFailure(null, new java.io.IOException("unknown api " + api));
            return;
        }
        String url = YTApplication.getServerHost() + path;

        RequestBase.BaseInfo baseInfo = AppServices.getServiceContext().getBaseInfo();

        RequestBase request = new RequestBase();
        // Base info must be filled first, because signRequest reads the session id, device id and
        // timestamp back from the request.
        request = fillBaseInfo(request, baseInfo);
        request = signRequest(request, json.toString(), baseInfo);
        try {
            // The request is turned into a JSONObject so the page's json can be nested as an
            // object rather than added as a string.
            JSONObject req = new JSONObject(JsonUtils.toJson(request));
            req.put("data", json);
            RequestBody body = RequestBody.create(JSON_TYPE, req.toString());
            Request request1 = new Request.Builder().url(url).post(body).build();
            client.newCall(request1).enqueue(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private RequestBase fillBaseInfo(RequestBase request, RequestBase.BaseInfo baseInfo) {
        request.setDeviceId(baseInfo.deviceId);
        request.setLatitude(baseInfo.latitude);
        request.setLongitude(baseInfo.longitude);
        request.setUserId(baseInfo.userId);
        request.setSid(baseInfo.sessionId);
        request.setTimestamp(baseInfo.timeStamp);
        return request;
    }

    private RequestBase signRequest(RequestBase requestBase, String data, RequestBase.BaseInfo baseInfo) {
        String appSecret = baseInfo.appSecret;

        String sessionId = requestBase.getSid();
        String deviceId = requestBase.getDeviceId();
        int time = requestBase.getTimestamp();

        if (appSecret == null) {
            appSecret = "";
        }
        if (sessionId == null) {
            sessionId = "";
        }
        if (deviceId == null) {
            deviceId = "";
        }
        if (data == null) {
            data = "";
        }
        // Nulls become empty strings, so with secret "s", no session, device "d", data "{}" and
        // time 100 the signed text is "sd{}100".
        String sign = SignUtil.sign(appSecret + sessionId + deviceId + data + time);
        requestBase.setSign(sign);
        return requestBase;
    }

}
