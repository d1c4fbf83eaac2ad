/*
 * Lets Retrofit service methods return ServiceCall<T>. The factory claims only that return type,
 * and its adapter wraps each Retrofit Call in a ServiceCallImpl. Every ServiceCallImpl shares one
 * ServiceContext and one delivery-thread flag.
 */
package app.service;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

class ServiceCallAdapterFactory extends CallAdapter.Factory {

    private ServiceContext serviceContext;
    private boolean toUiThread=false;

    @Override
    public CallAdapter get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        return createAdapter(returnType,annotations,retrofit);
    }

    public ServiceCallAdapterFactory(ServiceContext serviceContext,boolean toUiThread) {
        this.serviceContext = serviceContext;
        this.toUiThread=toUiThread;
    }

    public CallAdapterImpl createAdapter(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit to ask its next adapter factory, so other return types are
        // left alone.
        if (getRawType(returnType) != ServiceCall.class) {
            return null;
        }
        // The return type must be parameterized, as in ServiceCall<ResponseBase<User>>. Its first
        // argument, here ResponseBase<User>, becomes the type the converter decodes. A raw
        // ServiceCall fails this cast.
        return new CallAdapterImpl(serviceContext, getParameterUpperBound(0, (ParameterizedType) returnType),toUiThread);
    }

    private static class CallAdapterImpl implements CallAdapter {
        private ServiceContext serviceContext;
        private boolean toUiThread;
        Type responseType;

        @Override
        public Object adapt(Call call) {
            return adaptCall(call);
        }

        public CallAdapterImpl(ServiceContext serviceContext, Type type,boolean toUiThread) {
            this.serviceContext = serviceContext;
            this.responseType = type;
            this.toUiThread=toUiThread;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        /**
         * Each Retrofit Call gets its own ServiceCallImpl.
         */
        public <R> ServiceCallImpl<R> adaptCall(Call<R> call) {
            return new ServiceCallImpl<>(serviceContext, call,toUiThread);
        }
    }
}
