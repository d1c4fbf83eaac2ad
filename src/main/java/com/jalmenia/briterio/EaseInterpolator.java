package com.jalmenia.briterio;

import android.animation.TimeInterpolator;

/**
 * Ease-in-out (cubic): slow start, fast middle, slow end; 0 maps to 0 and 1 to 1.
 */
public class EaseInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        if (input < 0.5f) {
            return 4 * input * input * input;
        }
        float f = -2 * input + 2;
        return 1 - f * f * f / 2;
    }
}
