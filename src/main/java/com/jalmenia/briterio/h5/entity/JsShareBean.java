/*
 * Plain data holder for a URL, video name, video id and image.
 */
package com.jalmenia.briterio.h5.entity;

public class JsShareBean {
    public String url;
    public String videoName;
    public String videoId;
    public String image;

}
