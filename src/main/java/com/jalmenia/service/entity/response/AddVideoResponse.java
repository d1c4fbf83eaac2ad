/*
 * Exposes the id of an added video through a getter only.
 */
package com.jalmenia.service.entity.response;

public class AddVideoResponse {

    private String videoId;

    public String getVideoId() {
        return videoId;
    }
}
