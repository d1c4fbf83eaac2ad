// Stand-in for the Baidu map SDK (com.baidu.mapapi.SDKInitializer). The stand-in map needs no
// native library or key, so initialize has nothing to load.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
