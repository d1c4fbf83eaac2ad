/*
 * Turns service callbacks into subclass hooks: onResponse routes through ServiceResultHandler to
 * onSuccess or onServiceError, and onFailure routes through CallErrorHandler to network,
 * model-conversion or cancel handling, with onFinish closing each path. When cacheEnabled is true,
 * successful data is stored as JSON under a key built from the request path plus the body's data
 * field, and a later network error for the same request is answered from that cache. Reading the
 * cache needs the runtime class's direct superclass to name T, since getEntityType reads it.
 */
package com.jalmenia.briterio.functional;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalmenia.service.entity.ResponseBase;

import com.jalmenia.briterio.util.CacheManager;
import com.jalmenia.briterio.util.LogUtil;

import app.service.CallErrorHandler;
import app.service.ServiceCall;
import app.service.ServiceCallback;
import app.service.ServiceResponse;
import app.service.ServiceResultHandler;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 如果需要缓存需要将 cacheEnabled置为 true
 *
 * @param <T>
 */
public abstract class ServiceResponseHandler<T> implements ServiceCallback<ResponseBase<T>> {
    /**
     * Off by default; subclasses switch it on so that successful data is cached and reused after
     * network errors.
     */
    protected boolean cacheEnabled;
    private Gson gson = new Gson();
    private CacheManager cache = CacheManager.getInstance();

    @Override
    public void onResponse(final ServiceCall<ResponseBase<T>> call, final ServiceResponse<ResponseBase<T>> response) {
        ServiceResultHandler.handleResponse(response, new ServiceResultHandler.ResultCallback() {
            @Override
            public void onSuccess() {
                // Hooks run before the cache write, so an exception from onSuccess skips caching.
                ServiceResponseHandler.this.onSuccess(response.body());
                ServiceResponseHandler.this.onFinish();
                // 写缓存，当需要缓存时才会执行写缓存操作
                if (ServiceResponseHandler.this.cacheEnabled) {
                    String key = ServiceResponseHandler.this.buildCacheKey(call);
                    // Only the data part is stored, not the whole response envelope.
                    String json = ServiceResponseHandler.this.gson.toJson(response.body().getData());
                    ServiceResponseHandler.this.cache.put(key, json);
                }
            }

            @Override
            public void onError(ResponseBase.ServiceError serviceError) {
                ServiceResponseHandler.this.onServiceError(serviceError);
                ServiceResponseHandler.this.onFinish();
            }
        });
    }

    @Override
    public void onFailure(final ServiceCall<ResponseBase<T>> call, Throwable t) {
        CallErrorHandler.handleError(call, t, new CallErrorHandler.ErrorCallbacks() {
            @Override
            public void onNetworkError() {
                // 缓存获取，当 cacheEnabled==true 时才有可能执行获取缓存逻辑
                // 先生成cache的key，如果不为空，则从缓存中获取结果，如果获取的结果Json不为空，则解析，
                // 解析出的data如果不为空，则 转成ResponseBase 返回

                if (ServiceResponseHandler.this.cacheEnabled) {
                    String key = ServiceResponseHandler.this.buildCacheKey(call);
                    if (!TextUtils.isEmpty(key)) {
                        String json = ServiceResponseHandler.this.cache.get(key);
                        if (!TextUtils.isEmpty(json)) {
                            // A null type skips the cache and falls through to onFailure.
                            Type type = ServiceResponseHandler.this.getEntityType();
                            if (type != null) {
                                // A cached result reaches onSuccess wrapped in a fresh
                                // ResponseBase whose only set field is data.
                                T data = ServiceResponseHandler.this.gson.fromJson(json, type);
                                if (data != null) {
                                    ResponseBase<T> resp = new ResponseBase<>();
                                    resp.setData(data);
                                    ServiceResponseHandler.this.onSuccess(resp);
                                    ServiceResponseHandler.this.onFinish();
                                    return;
                                }
                            }
                        }
                    }
                }

                // Reached when caching is off, the cache holds nothing for the key, or parsing
                // gives no data.
                ServiceResponseHandler.this.onFailure();
                ServiceResponseHandler.this.onFinish();
            }

            @Override
            public void onModelError() {
                ServiceResponseHandler.this.onConvertError();
                ServiceResponseHandler.this.onFinish();
            }

            @Override
            public void onCancel() {
                ServiceResponseHandler.this.onCancel();
                ServiceResponseHandler.this.onFinish();
            }
        });
    }

    /**
     * Returns the first type argument of the runtime class's direct superclass, e.g. User for an
     * anonymous new ToastResponseHandler<User>(context){}; returns null when that superclass is
     * not parameterized.
     */
    private Type getEntityType() {
        if (getClass().getGenericSuperclass() instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) getClass().getGenericSuperclass();
            if (pt.getActualTypeArguments() != null && pt.getActualTypeArguments().length > 0) {
                return pt.getActualTypeArguments()[0];
            }
        }
        return null;
    }

    //同一接口不同参数的请求，用请求路径加 data 参数区分缓存 key
    private String buildCacheKey(ServiceCall<ResponseBase<T>> call) {
        Request request = call.request().getRequest();
        RequestBody requestBody = request.body();
        Buffer buffer = new Buffer();
        try {
            if (requestBody != null) {
                // A failed write is only logged; the key is then built from whatever reached the
                // buffer.
                requestBody.writeTo(buffer);
            }
        } catch (IOException e) {
            LogUtil.error("ServiceResponseHandler", e.getMessage());
        }
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = requestBody != null ? requestBody.contentType() : null;

        if (contentType != null) {
            // UTF-8 is used unless the body's content type names its own charset.
            charset = contentType.charset(charset);
        }
        String paramsStr = buffer.readString(charset);
        JSONObject json = null;
        try {
            // A body that is not a JSON object, including an empty or absent one, leaves data
            // empty, so the key becomes the path plus a trailing underscore.
            json = new JSONObject(paramsStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = "";
        if (json != null) {
            // optString gives an empty string when data is missing, so such requests share one key
            // per path; e.g. path /list with data abc gives /list_abc.
            data = json.optString("data");
            LogUtil.debug("ServiceResponseHandler", data);
        }

        return request.url().url().getPath().toString() + "_" + data;
    }

    protected abstract void onServiceError(ResponseBase.ServiceError serviceError);

    protected abstract void onSuccess(ResponseBase<T> resp);

    protected abstract void onFailure();

    protected abstract void onConvertError();

    protected abstract void onCancel();

    /**
     * Each path here calls it exactly once, right after the outcome hook.
     */
    protected abstract void onFinish();
}
