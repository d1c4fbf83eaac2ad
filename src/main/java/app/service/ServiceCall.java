/*
 * Call handle returned by Retrofit service methods: enqueue it with a ServiceCallback, cancel it,
 * tag it, or read its request.
 */
package app.service;

import app.net.RequestWrapper;

public interface ServiceCall<T> extends Cloneable {
    void enqueue(ServiceCallback<T> callback);
    void setTag(Object mark);
    Object getTag();
    void cancel();
    boolean isCanceled();
    RequestWrapper request();
}
