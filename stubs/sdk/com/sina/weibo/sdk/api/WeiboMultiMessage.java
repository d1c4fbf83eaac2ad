// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.WeiboMultiMessage): what one share sends.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
