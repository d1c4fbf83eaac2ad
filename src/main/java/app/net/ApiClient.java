package app.net;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Holds the built OkHttpClient plus the verbose flag, which ServiceProxy later uses as the
 * main-thread delivery flag.
 */
public class ApiClient {
    private OkHttpClient client;
    private boolean verbose = false;

    ApiClient(Builder builder) {
        client = builder.client;
        verbose=builder.verbose;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public boolean isVerbose(){
        return verbose;
    }

    public static class Builder {
        private OkHttpClient.Builder clientBuilder;
        private OkHttpClient client;
        private Interceptor interceptor;
        private boolean verbose = false;
        private AppDns dns;

        public Builder() {
            clientBuilder = new OkHttpClient.Builder();
        }
        public Builder enableVerbose(){
            this.verbose=true;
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

        /**
         * The logging network interceptor sees the request after the application interceptor has
         * changed it.
         */
        public ApiClient build() {
            if (interceptor != null) {
                clientBuilder.addInterceptor(interceptor);
            }
            // Connection failures are not retried, so they reach onFailure directly.
            clientBuilder
                .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);
            // Without a custom Dns, OkHttp uses the system resolver.
            if(dns!=null){
                clientBuilder.dns(dns);
            }
            // clientBuilder is shared, so calling build() again adds the interceptors to it a
            // second time.
            client = clientBuilder.build();
            return new ApiClient(this);
        }
    }
}
