/*
 * Holds an OkHttp Request so callers can read it through getRequest().
 */
package app.net;

import okhttp3.Request;

public final class RequestWrapper {
    private Request request;

    public RequestWrapper(Request request) {
        this.request=request;
    }

    public Request getRequest() {
        return request;
    }
}
