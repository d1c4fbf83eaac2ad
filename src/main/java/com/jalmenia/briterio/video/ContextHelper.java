/*
 * Wraps a context so that requests for the audio service are answered by the application context,
 * while every other service still comes from the wrapped base.
 */
package com.jalmenia.briterio.video;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Base context for screens that host a VideoView: the AudioManager is taken from the application
 * context, so the VideoView's audio focus does not keep the Activity alive after it is destroyed.
 */
public class ContextHelper {

    public static Context wrap(Context base) {
        return new ContextWrapper(base) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name)) {
                    // The wrapper's getApplicationContext goes through to the base, so this is the
                    // base's application context.
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        };
    }
}
