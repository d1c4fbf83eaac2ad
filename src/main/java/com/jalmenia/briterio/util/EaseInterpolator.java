/*
 * Maps animation progress t in 0..1 onto a cubic that is slow at both ends; both halves give 0.5
 * at t = 0.5, so the curve is continuous.
 */
package com.jalmenia.briterio.util;

import android.view.animation.Interpolator;

/**
 * 缓入缓出 (cubic ease-in-out)
 */
public class EaseInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        if (t < 0.5f) {
            return 4 * t * t * t;
        }
        float f = 2 * t - 2;
        return 0.5f * f * f * f + 1;
    }
}
