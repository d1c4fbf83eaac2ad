/*
 * Base for the JS bridge handlers in this package: every call from the page is logged and then
 * passed to the subclass's handleRequest, while buildUrl turns a page's navigation request into
 * the URL that a new web screen loads.
 */
package com.jalmenia.briterio.h5;

import android.net.Uri;
import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import com.jalmenia.briterio.util.LogUtil;

import java.util.Iterator;

import org.json.JSONObject;

public abstract class AbstractBridgeHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        LogUtil.debug("YTBridgeHandler", "handler data:" + data);
        handleRequest(data, function);
    }

    abstract void handleRequest(String data, CallBackFunction function);

    /**
     * Uses url when it is non-empty, else an asset template named from filename, then always
     * appends a query; for filename "order" and params {a:1, b:"x y"} the result is the asset path
     * ending in order-template.html?a=1&b=x%20y.
     */
    public String buildUrl(String url, String filename, JSONObject params) {
        StringBuilder myUrl = new StringBuilder();
        if (!TextUtils.isEmpty(url)) {
            myUrl.append(url);
        } else if (!TextUtils.isEmpty(filename)) {
            myUrl.append(String.format("file:///android_asset/page/%s-template.html", filename));
        }
        if (params == null) {
            // With null params the result still ends in a bare "?".
            return myUrl.append("?").toString();
        }
        Iterator<String> it = params.keys();
        myUrl.append("?");
        while (it.hasNext()) {
            String key = it.next();
            myUrl.append(key).append("=");
            myUrl.append(Uri.encode(String.valueOf(params.opt(key))));
            if (it.hasNext()) {
                myUrl.append("&");
            }
        }
        return myUrl.toString();
    }
}
