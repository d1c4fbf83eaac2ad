/*
 * Holds process-wide service singletons for the app. init stores the application context, builds
 * one ServiceFactory from the server string and takes the shared ServiceContext and DNS from it.
 * Each API getter creates its API from that factory on the first call and returns the same cached
 * instance after that. init must run before any API getter, because every getter dereferences the
 * factory.
 */
package app.clock;

import android.app.Application;
import android.content.Context;

import app.api.LiveApi;
import app.api.MiscApi;
import app.api.OrderApi;
import app.api.SearchApi;
import app.api.TopicApi;
import app.api.UserApi;
import app.api.VideoApi;
import app.api.WalletApi;
import app.net.AppDns;
import app.service.ServiceContext;
import app.service.ServiceFactory;

public class AppServices {

    private static Context context;

    private static ServiceContext serviceContext;

    private static AppDns dns;

    private static UserApi userApi;

    private static VideoApi videoApi;

    private static LiveApi liveApi;

    private static SearchApi searchApi;

    private static MiscApi miscApi;

    private static OrderApi orderApi;

    private static WalletApi walletApi;

    private static TopicApi topicApi;

    private static app.api.StoryApi storyApi;

    private static ServiceFactory serviceFactory;


    /**
     * Calling init again replaces the factory, context and DNS but keeps any API objects already
     * cached, so those still come from the earlier factory.
     */
    public static void init(Application application, String server) {
        context = application;
        serviceFactory = new ServiceFactory(application, server);
        serviceContext = serviceFactory.getServiceContext();
        dns = serviceFactory.getDns();
    }

    /**
     * Returns the Application passed to init, or null before init has run.
     */
    public static Context getContext() {
        return context;
    }

    public static ServiceContext getServiceContext() {
        return serviceContext;
    }

    /**
     * Every getter below follows this pattern: a null field means the API is not built yet. Before
     * init the factory is null, so the call throws NullPointerException.
     */
    public static UserApi getUserApi() {
        if(userApi==null){
            userApi = serviceFactory.createUserApi();
        }
        return userApi;
    }

    public static VideoApi getVideoApi() {
        if(videoApi == null){
            videoApi = serviceFactory.createVideoApi();
        }
        return videoApi;
    }

    public static LiveApi getLiveApi() {
        if(liveApi == null){
            liveApi = serviceFactory.createLiveApi();
        }
        return liveApi;
    }

    public static SearchApi getSearchApi() {
        if(searchApi==null){
            searchApi = serviceFactory.createSearchApi();
        }
        return searchApi;
    }

    public static MiscApi getMiscApi() {
        if(miscApi==null){
            miscApi = serviceFactory.createMiscApi();
        }
        return miscApi;
    }

    public static OrderApi getOrderApi() {
        if(orderApi==null){
            orderApi = serviceFactory.createOrderApi();
        }
        return orderApi;
    }

    public static WalletApi getWalletApi() {
        if(walletApi==null){
            walletApi = serviceFactory.createWalletApi();
        }
        return walletApi;
    }

    public static TopicApi getTopicApi() {
        if(topicApi==null){
            topicApi = serviceFactory.createTopicApi();
        }
        return topicApi;
    }

    public static app.api.StoryApi getStoryApi() {
        if(storyApi==null){
            storyApi = serviceFactory.createStoryApi();
        }
        return storyApi;
    }
}
