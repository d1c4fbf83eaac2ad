/*
 * Builds the Retrofit instance that backs service interfaces and hands out their implementations.
 * ProxyBuilder collects a base URL and an optional ApiClient. build() then adds the ServiceCall
 * adapter, the client's OkHttpClient and the JSON converter.
 */
package app.service;

import app.converter.JsonConverterFactory;
import app.net.ApiClient;
import app.net.HeaderInterceptor;

import retrofit2.Retrofit;

final class ServiceProxy {
    private ApiClient client;
    private Retrofit retrofit;
    private ServiceContext serviceContext;

    ServiceProxy(ProxyBuilder builder) {
        this.retrofit = builder.retrofit;
        this.client = builder.client;
        this.serviceContext = builder.serviceContext;
    }

    /**
     * Each call returns a new implementation of the given interface.
     */
    public <T> T createService(Class<T> serviceDefine) {
        return retrofit.create(serviceDefine);
    }

    public ServiceContext getServiceContext() {
        return serviceContext;
    }

    public static class ProxyBuilder {
        private Retrofit.Builder retrofitBuilder;
        private ApiClient client;
        private Retrofit retrofit;
        private ServiceContext serviceContext;

        public ProxyBuilder(ServiceContext serviceContext) {
            this.retrofitBuilder = new Retrofit.Builder();
            this.serviceContext = serviceContext;

        }

        public ProxyBuilder setBaseUrl(String url) {
            // Retrofit rejects a missing base URL when build() runs, so this must be called before
            // build().
            retrofitBuilder.baseUrl(url);
            return this;
        }

        public ProxyBuilder setClient(ApiClient client) {
            this.client=client;
            return this;
        }

        public ServiceProxy build() {
            // Without a client, a default one is made that delivers on the main thread and adds
            // headers but keeps the system DNS.
            if(client==null){
                this.client=createDefaultClient(serviceContext);
            }
            // The adapter takes its thread flag from the same client whose OkHttpClient is used,
            // so callback delivery matches that client's setting.
            this.retrofit = this.retrofitBuilder
                .addCallAdapterFactory(new ServiceCallAdapterFactory(serviceContext,client.isToUiThread()))
                .client(this.client.getClient())
                .addConverterFactory(new JsonConverterFactory(serviceContext))
                .build();
            return new ServiceProxy(this);
        }

        private static ApiClient createDefaultClient(ServiceContext serviceContext) {
            return new ApiClient.Builder()
                .deliverOnUiThread()
                .setInterceptor(new HeaderInterceptor(serviceContext))
                .build();
        }
    }

}
