/*
 * Wires up the app's networking. One ServiceContext is shared by the header interceptor, the call
 * adapter and the JSON converter. An ApiClient is built with HttpDns resolution and main-thread
 * delivery, and a ServiceProxy turns API interfaces into callable services. Each create method
 * returns a Retrofit-backed implementation of one API interface.
 */
package app.service;

import android.app.Application;

import app.net.ApiClient;
import app.net.AppDns;
import app.net.HeaderInterceptor;
import app.net.HttpDnsResolver;

public class ServiceFactory {
    private Application application;
    private String baseUrl;
    private ServiceProxy serviceProxy;
    private ApiClient client;
    /**
     * Created together with the factory, so every service built here reads and updates this single
     * context.
     */
    private ServiceContext serviceContext = new ServiceContext();

    private AppDns dns;

    public ServiceFactory(Application application,String baseUrl) {
        this.baseUrl=baseUrl;
        this.application = application;

        dns = new HttpDnsResolver(application);

        // The client must exist before the proxy, because the proxy reads the client's
        // OkHttpClient and its toUiThread flag.
        this.client = new ApiClient.Builder()
            .deliverOnUiThread()
            .setDns(dns)
            .setInterceptor(new HeaderInterceptor(serviceContext))
            .build();
        this.serviceProxy = new ServiceProxy.ProxyBuilder(serviceContext)
            .setBaseUrl(baseUrl)
            .setClient(this.client)
            .build();
    }

    public ServiceContext getServiceContext() {
        // Returns the same instance as serviceContext, obtained through the proxy.
        return serviceProxy.getServiceContext();
    }

    public AppDns getDns() {
        return dns;
    }

    public app.api.UserApi createUserApi() {
        // Each call builds a new implementation object, which callers may keep and reuse.
        return this.serviceProxy.createService(app.api.UserApi.class);
    }

    public app.api.VideoApi createVideoApi() {
        return this.serviceProxy.createService(app.api.VideoApi.class);
    }

    public app.api.LiveApi createLiveApi() {
        return this.serviceProxy.createService(app.api.LiveApi.class);
    }
    public app.api.SearchApi createSearchApi() {
        return this.serviceProxy.createService(app.api.SearchApi.class);
    }
    public app.api.MiscApi createMiscApi() {
        return this.serviceProxy.createService(app.api.MiscApi.class);
    }

    public app.api.OrderApi createOrderApi() {
        return this.serviceProxy.createService(app.api.OrderApi.class);
    }

    public app.api.WalletApi createWalletApi() {
        return this.serviceProxy.createService(app.api.WalletApi.class);
    }

    public app.api.TopicApi createTopicApi() {
        return this.serviceProxy.createService(app.api.TopicApi.class);
    }

    public app.api.StoryApi createStoryApi() {
        return this.serviceProxy.createService(app.api.StoryApi.class);
    }
}
