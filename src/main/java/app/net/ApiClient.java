/*
 * Wraps a configured OkHttpClient together with a flag that tells ServiceCall callbacks whether to
 * switch to the main thread. The Builder collects an optional application interceptor and DNS
 * resolver. build() then adds fixed logging, fixed timeouts and no connection retry before it
 * creates the client.
 */
package app.net;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Holds the built OkHttpClient plus the toUiThread flag, which decides whether ServiceCall
 * callbacks are posted to the main thread.
 */
public class ApiClient {
    private OkHttpClient client;
    private boolean toUiThread = false;

    /**
     * Reads builder.client, which is set only in build() just before this constructor is called.
     */
    ApiClient(Builder builder) {
        client = builder.client;
        toUiThread=builder.toUiThread;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public boolean isToUiThread(){
        return toUiThread;
    }

    public static class Builder {
        private OkHttpClient.Builder clientBuilder;
        private OkHttpClient client;
        private Interceptor interceptor;
        private boolean toUiThread = false;
        private AppDns dns;

        public Builder() {
            clientBuilder = new OkHttpClient.Builder();
        }
        public Builder deliverOnUiThread(){
            this.toUiThread=true;
            return this;
        }

        public Builder setDns(AppDns dns) {
            this.dns=dns;
            return this;
        }

        public Builder setInterceptor(Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public ApiClient build() {
            // An application interceptor runs once per call, ahead of OkHttp's retries and
            // redirects; a null interceptor is skipped.
            if (interceptor != null) {
                clientBuilder.addInterceptor(interceptor);
            }
            // Connecting fails after 10 s, reading and writing each fail after 30 s, and a failed
            // connection is not retried on another route.
            clientBuilder
                .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);
            if(dns!=null){
                clientBuilder.dns(dns);
            }
            client = clientBuilder.build();
            return new ApiClient(this);
        }
    }
}
