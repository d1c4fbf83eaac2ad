// Stand-in for the jsbridge library (com.github.lzyzsd.jsbridge.BridgeHandler): Java code the page
// calls by name.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
