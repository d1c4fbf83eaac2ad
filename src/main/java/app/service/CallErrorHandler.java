/*
 * Sorts a failed ServiceCall into a cancellation, a model-conversion error or a network error, and
 * invokes the matching callback.
 */
package app.service;

import com.jalmenia.service.exception.ModelConvertException;

import java.io.IOException;

public class CallErrorHandler {

    /**
     * 检查是否是网络错误
     */
    public static boolean isNetworkError(Throwable t) {
        // A ModelConvertException never counts as a network error, even though this check looks
        // for IOException.
        return (t instanceof IOException) && !(t instanceof ModelConvertException);
    }

    public static boolean isModelConvertError(Throwable e) {
        return (e instanceof ModelConvertException);
    }

    public static void handleError(ServiceCall call,Throwable t,ErrorCallbacks result){
        // Cancellation is checked first, so a canceled call reports onCancel whatever throwable it
        // failed with. A throwable that matches none of the three cases invokes no callback.
        if(call.isCanceled()){
            result.onCancel();
            return;
        }
        if(CallErrorHandler.isModelConvertError(t)){
            result.onModelError();
            return;
        }
        if(CallErrorHandler.isNetworkError(t)){
            result.onNetworkError();
            return;
        }
    }


    public interface ErrorCallbacks{
        void onNetworkError();
        void onModelError();
        void onCancel();
    }
}
