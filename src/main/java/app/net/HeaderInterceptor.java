/*
 * Adds identity headers to every outgoing request. It takes a fresh ServiceContext snapshot for
 * each request, so a session set during a run applies from the next call.
 */
package app.net;

import android.os.Build;

import com.jalmenia.service.entity.RequestBase;

import app.service.ServiceContext;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    private ServiceContext serviceContext;

    public HeaderInterceptor(ServiceContext serviceContext) {
        this.serviceContext = serviceContext;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        RequestBase.BaseInfo base = serviceContext.getBaseInfo();
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        StringBuilder metadata = new StringBuilder();
        // Joins five parts with underscores: channel store, API level 30 and version 1.2 give
        // store_sampleapp_android_30_1.2. A null channel or version is appended as the text null.
        metadata.append(base.channel).append("_")
                .append("sampleapp").append("_")
                .append("android").append("_")
                .append(Build.VERSION.SDK_INT).append("_")
                .append(base.version);
        builder.header("Metadata", metadata.toString());
        // A null ID leaves its header off rather than sending an empty value.
        if (base.userId != null) {
            builder.header("User-Id", base.userId);
        }
        if (base.deviceId != null) {
            builder.header("Device-Id", base.deviceId);
        }
        if (base.sessionId != null) {
            builder.header("Sid", base.sessionId);
        }
        request = builder.build();
        return chain.proceed(request);
    }
}
