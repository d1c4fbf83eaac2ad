/*
 * Receives a ServiceCall's outcome: either a response or a failure throwable.
 */
package app.service;

public interface ServiceCallback<T> {
    void onResponse(ServiceCall<T> call, ServiceResponse<T> response);
    void onFailure(ServiceCall<T> call, Throwable t);
}
