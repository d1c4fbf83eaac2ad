// Stand-in for the jsbridge library (com.github.lzyzsd.jsbridge.DefaultHandler): takes calls to
// names no handler is registered under, and answers them with an empty string.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            // The library's handler answers with a fixed non-empty text.
            function.onCallBack("");
        }
    }
}
