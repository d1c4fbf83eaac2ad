// Stand-in for the jsbridge library (com.github.lzyzsd.jsbridge.BridgeWebView): a WebView whose
// page calls Java handlers by name. The page side is window.WebViewJavascriptBridge with
// callHandler(name, data, callback) and send(data, callback); each call reaches dispatch (on the
// main thread) through a JavaScript interface, and the handler's answer is passed back to the
// page's callback.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private static final String PORT = "BridgeWebViewPort";
    private static final String PAGE_BRIDGE = "(function(){"
            + "if(window.WebViewJavascriptBridge)return;"
            + "var callbacks={},seq=0;"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var id='';"
            + "if(cb){id='cb_'+(++seq);callbacks[id]=cb;}"
            + "if(data!=null&&typeof data!=='string')data=JSON.stringify(data);"
            + PORT + ".send(name||'',data==null?null:data,id);},"
            + "send:function(data,cb){this.callHandler('',data,cb);},"
            + "_answer:function(id,data){var cb=callbacks[id];if(cb){delete callbacks[id];cb(data);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Port(), PORT);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** Runs the handler registered under handlerName (else the default one) on data. */
    public void dispatch(String handlerName, String data, CallBackFunction callback) {
        BridgeHandler handler = handlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            handler.handler(data, callback);
        }
    }

    void injectBridge() {
        evaluateJavascript(PAGE_BRIDGE, null);
    }

    private class Port {
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            post(new Runnable() {
                @Override
                public void run() {
                    dispatch(handlerName, data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String answer) {
                            if (callbackId == null || callbackId.isEmpty()) {
                                return;
                            }
                            // Handlers may answer from any thread; the page is reached from the main one.
                            final String script = "WebViewJavascriptBridge._answer("
                                    + JSONObject.quote(callbackId) + ","
                                    + (answer == null ? "null" : JSONObject.quote(answer)) + ");";
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    evaluateJavascript(script, null);
                                }
                            });
                        }
                    });
                }
            });
        }
    }
}
