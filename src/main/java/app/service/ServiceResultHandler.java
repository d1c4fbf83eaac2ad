/*
 * Turns a ServiceResponse into either success or a ServiceError passed to a ResultCallback.
 */
package app.service;

import com.jalmenia.service.entity.ResponseBase;

public class ServiceResultHandler {

    public static void handleResponse(ServiceResponse<? extends ResponseBase<?>> response, ResultCallback result){
        // A null body gives code -1, with the fixed message as the description and command 0.
        // Otherwise isServiceOK decides, and an error copies the body's code, message, description
        // and command.
        if(response.body()==null){
            result.onError(new ResponseBase.ServiceError(-1,"","网络出错啦",0));
        }else {
            if (response.body().isServiceOK()) {
                result.onSuccess();
            } else {
                ResponseBase res = response.body();
                result.onError(new ResponseBase.ServiceError(res.getErrorCode(), res.getErrorMessage(), res.getErrorDescription(), res.getCommand()));
            }
        }
    }
    public interface ResultCallback{
        void onSuccess();
        void onError(ResponseBase.ServiceError error);
    }
}
