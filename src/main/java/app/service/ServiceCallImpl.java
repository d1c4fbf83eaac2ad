/*
 * Adapts a Retrofit Call to ServiceCall. enqueue forwards results to a ServiceCallback, on the
 * main thread when toUiThread is set. It also reports nonzero server commands to the
 * ServiceContext watcher on a background executor. cancel and isCanceled delegate to the wrapped
 * call, and cloneCall creates a fresh call for sending again.
 */
package app.service;

import com.jalmenia.service.entity.ResponseBase;

import app.concurrent.BackgroundExecutor;
import app.net.MainThreadExecutor;
import app.net.RequestWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceCallImpl<T> implements ServiceCall<T> {
    private boolean toUiThread=false;
    private Call<T> retrofitCall;
    private ServiceContext serviceContext;
    private RequestWrapper requestWrapper;
    private Object tag;

    static String TAG="ServiceCall";

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneCall();
    }

    ServiceCallImpl(ServiceContext serviceContext, Call<T> retrofitCall,boolean toUiThread) {
        this.serviceContext = serviceContext;
        this.retrofitCall = retrofitCall;
        this.toUiThread=toUiThread;
    }

    @Override
    public void enqueue(final ServiceCallback<T> callBack) {
        // Like the Retrofit Call it wraps, an instance can be enqueued only once; enqueue a clone
        // to send the request again.
        enqueueCached(callBack,true);
    }

    public void enqueueCached(final ServiceCallback<T> callback, boolean cached) {
        retrofitCall.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, final Response<T> response) {
                // With these defaults, a body that is not a ResponseBase, including a null body,
                // leaves command at 0 and skips the watcher.
                int errorCode = 0, command = 0;
                String errorMsg = "", errorDescription = "";
                if (response.body() instanceof ResponseBase) {
                    ResponseBase entity = (ResponseBase) response.body();
                    errorCode = entity.getErrorCode();
                    errorMsg = entity.getErrorMessage();
                    command = entity.getCommand();
                    errorDescription = entity.getErrorDescription();
                }
                final ServiceResponse<T> resp = new ServiceResponse<>(response);
                // The callback and the watcher run on separate threads, so their relative order is
                // not fixed.
                if (toUiThread) {
                    MainThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(ServiceCallImpl.this, resp);
                        }
                    });
                } else {
                    callback.onResponse(ServiceCallImpl.this, resp);
                }
                if (command != 0) {
                    // Copies the values into final locals because the anonymous Runnable cannot
                    // capture variables that were reassigned above.
                    final int errorCode2 = errorCode;
                    final String errorMsg2 = errorMsg;
                    final int command2 = command;
                    final String errorDescription2 = errorDescription;
                    // Runs whatever the HTTP status is, whenever a ResponseBase body carries a
                    // nonzero command.
                    BackgroundExecutor.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            serviceContext.notifyWatcher(ServiceCallImpl.this, errorCode2, errorMsg2, command2, errorDescription2);
                        }
                    });
                }

            }

            @Override
            public void onFailure(Call<T> call, final Throwable t) {
                // Failures follow the same thread choice as responses.
                if (toUiThread) {
                    MainThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(ServiceCallImpl.this, t);
                        }
                    });
                } else {
                    callback.onFailure(ServiceCallImpl.this, t);
                }
            }
        });
    }

    /**
     * Tag access is synchronized, so a tag set on one thread is visible to callbacks running on
     * another.
     */
    @Override
    public synchronized void setTag(Object mark) {
        this.tag = mark;
    }

    @Override
    public synchronized Object getTag(){
        return this.tag;
    }

    @Override
    public void cancel() {
        retrofitCall.cancel();
    }

    @Override
    public boolean isCanceled() {
        return retrofitCall.isCanceled();
    }


    /**
     * The clone copies the context and thread flag but not the tag or the cached request wrapper.
     */
    public ServiceCallImpl cloneCall() {
        return new ServiceCallImpl<>(serviceContext, retrofitCall.clone(),toUiThread);
    }

    @Override
    public RequestWrapper request(){
        // The wrapper is built on the first call and the same one is returned afterwards.
        if(requestWrapper==null){
            requestWrapper=new RequestWrapper(retrofitCall.request());
        }
        return requestWrapper;
    }
}
