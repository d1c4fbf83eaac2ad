/*
 * Draws a bar-shaped tab indicator under one of the anchor views and slides it to another anchor.
 * setAnchor supplies the views, and moveTo records the target, start time and duration before
 * requesting a redraw. onDraw moves the bar linearly by the elapsed fraction and keeps
 * invalidating until the fraction reaches 1. It then commits targetIndex as currentIndex, so the
 * next draws leave the bar resting under that anchor.
 */
package com.jalmenia.briterio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.jalmenia.briterio.util.DensityUtil;

public class YTAnimTabBg extends View {

    private View[] anchors;
    private Paint paint;
    private int selectedColor, fadedColor;
    private int viewWidth, viewHeight;
    private int indicatorThickness, indicatorWidth;
    private int currentIndex, targetIndex;
    private long animStartTime, animDuration;
    private AccelerateDecelerateInterpolator interpolator;
    /**
     * Only the first size reported is kept; later size changes leave viewWidth and viewHeight
     * untouched.
     */
    private boolean needsSizeInit = true;

    public YTAnimTabBg(Context context) {
        super(context);
        init();
    }

    public YTAnimTabBg(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        selectedColor = Color.parseColor("#FFFBCD04");
        fadedColor = Color.parseColor("#7FFBCD04");
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(selectedColor);
        // The bar is 5 dp thick and 35 dp wide, converted to pixels for this screen density.
        indicatorThickness = DensityUtil.dp2px(getContext(), 5);
        indicatorWidth = DensityUtil.dp2px(getContext(), 35);
        interpolator = new AccelerateDecelerateInterpolator();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (needsSizeInit) {
            needsSizeInit = false;
            viewWidth = w;
            viewHeight = h;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing until anchors are set and both indices fall below the anchor count.
        if (anchors == null || targetIndex >= anchors.length || currentIndex >= anchors.length) {
            return;
        }
        if (targetIndex != currentIndex) {
            // Slide the indicator from the current anchor towards the target anchor.
            View current = anchors[currentIndex];
            View target = anchors[targetIndex];
            long now = System.currentTimeMillis();
            // The fraction is capped at 1; e.g. with a 400 ms duration and 100 ms elapsed, r =
            // 0.25, so moving from left 0 to left 200 draws the bar at left 50.
            float r = (now - animStartTime) * 1.0f / animDuration;
            if (r > 1) {
                r = 1;
            }

            int left = (int) ((target.getLeft() - current.getLeft()) * r + current.getLeft());
            int bottom = (int) ((target.getBottom() - current.getBottom()) * r + current.getBottom());

            // The bar spans from twice its thickness above the anchor's bottom edge to one
            // thickness above it. getLeft and getBottom are relative to each anchor's parent, so
            // it lines up only when this view shares those coordinates.
            canvas.drawRect(left, bottom - (indicatorThickness * 2), left + indicatorWidth, bottom - (indicatorThickness), paint);
            if (r >= 1) {
                // Committing the index ends the animation; until then each frame requests another
                // draw.
                currentIndex = targetIndex;
            } else {
                invalidate();
            }
        } else {
            View target = anchors[targetIndex];
            canvas.drawRect(target.getLeft(), target.getBottom() - (indicatorThickness * 2), target.getLeft() + indicatorWidth, target.getBottom() - (indicatorThickness), paint);
        }
    }

    public void setAnchor(View... view) {
        anchors = view;
    }

    public void moveTo(int position) {
        targetIndex = position;
        // Moving to the index already shown changes nothing and triggers no redraw.
        if (currentIndex != targetIndex) {
            animStartTime = System.currentTimeMillis();
            // The duration grows with distance, 200 ms per tab; e.g. moving from tab 0 to tab 2
            // takes 400 ms.
            animDuration = Math.abs(currentIndex - targetIndex) * 200;
            invalidate();
        }
    }
}
