// Stand-in for the jsbridge library (com.github.lzyzsd.jsbridge.CallBackFunction): where a
// handler sends its answer back to the page.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
