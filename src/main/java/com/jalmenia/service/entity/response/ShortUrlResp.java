/*
 * Holds the single URL returned by a short-URL request.
 */
package com.jalmenia.service.entity.response;

public class ShortUrlResp {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
