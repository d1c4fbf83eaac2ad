// Stand-in for the Getui push SDK (com.igexin.sdk.PushManager). There is no push service here, so
// initialize only keeps the context it was given (getContext: null until initialised).
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Context context;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context;
    }

    /** The context the push service was initialised with, or null. */
    public Context getContext() {
        return context;
    }
}
