/*
 * Stretches the duration of every scroll started through startScroll: setScrollFactor stores a
 * multiplier and a floor, and each later scroll reads both.
 */
package com.jalmenia.briterio.widget;

import android.content.Context;
import android.widget.Scroller;

/**
 * Scroller whose scroll durations are stretched by a factor, for a slower page change in
 * YTVerticalViewPager.
 */
public class FixedSpeedScroller extends Scroller {
    /**
     * At 1, durations pass unchanged until setScrollFactor is called.
     */
    private double scrollFactor = 1;
    private int slowThreshold;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    /**
     * @param scrollFactor  each duration is multiplied by it
     * @param slowThreshold least duration in ms after scaling
     */
    public void setScrollFactor(double scrollFactor, int slowThreshold) {
        this.scrollFactor = scrollFactor;
        this.slowThreshold = slowThreshold;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Example: 250 ms at factor 4 with a floor of 600 gives max(1000, 600) = 1000 ms, and at
        // factor 2 gives 600 ms.
        super.startScroll(startX, startY, dx, dy, Math.max((int) (duration * scrollFactor), slowThreshold));
    }
}
