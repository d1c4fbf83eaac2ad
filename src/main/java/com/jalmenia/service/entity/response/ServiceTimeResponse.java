/*
 * Exposes the server timestamp as an int, through a getter only.
 */
package com.jalmenia.service.entity.response;

public class ServiceTimeResponse {

    private int serverTimestamp;

    public int getServerTimestamp() {
        return serverTimestamp;
    }
}
