/*
 * Exposes only the body and the success flag of a Retrofit response; only code in this package can
 * create one.
 */
package app.service;

import retrofit2.Response;

public final class ServiceResponse<T> {
    private Response<T> response;

    /* package */ ServiceResponse(Response<T> response) {
        this.response = response;
    }

    public T body(){
        return response.body();
    }

    public boolean isSuccessful(){
        return response.isSuccessful();
    }

}
