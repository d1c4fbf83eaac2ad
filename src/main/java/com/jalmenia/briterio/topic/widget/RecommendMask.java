/*
 * Draws a filled, anti-aliased circle centred in the view that either grows or shrinks over 250 ms
 * when startAnimation is called. Which way it goes is read from the checked flag at each frame, so
 * setCheck should be called first. Each animated frame requests the next until progress reaches
 * its end, then the circle is shown at full size only while checked.
 */
package com.jalmenia.briterio.topic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class RecommendMask extends View {

    private Paint paint;
    private int color;
    /**
     * Peak alpha of the circle; animated frames scale it by progress.
     */
    private int alpha;

    private int viewWidth;
    private int viewHeight;

    private DecelerateInterpolator interpolator;

    private static final int ANIMATION_DURATION = 250;

    private boolean checked;
    private boolean animating;
    private long startTime;

    private int maxRadius;

    /**
     * Cleared after the first size change, so later resizes keep the first dimensions.
     */
    private boolean sizePending = true;

    public RecommendMask(Context context) {
        super(context);
        initPaint();
    }

    public RecommendMask(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        color = Color.parseColor("#FBCD04");
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        alpha = 229;
        interpolator = new DecelerateInterpolator();
    }

    public void setCheck(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizePending) {
            // Only allow size update of view once
            sizePending = false;

            viewWidth = w;
            viewHeight = h;

            // A 100x100 view gives sqrt(20000 / 2) = 100, which is larger than the half diagonal
            // of about 70.7, so the circle reaches the corners.
            maxRadius = (int) Math.sqrt((w * w + h * h) / 2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animating) {
            long time = System.currentTimeMillis();
            // At 125 ms elapsed, percent is 125 / 250 = 0.5.
            float percent = (time - startTime) * 1.0f / ANIMATION_DURATION;
            if (checked) {
                if (percent >= 1.0f) {
                    percent = 1.0f;
                    animating = false;
                }
            } else {
                // Unchecked plays in reverse, shrinking from 1 to 0.
                percent = 1.0f - percent;
                if (percent < 0.0f) {
                    percent = 0.0f;
                    animating = false;
                }
            }
            percent = interpolator.getInterpolation(percent);
            paint.setAlpha((int) (alpha * percent));
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, maxRadius * percent, paint);
            // Schedules the next frame; the final frame still calls this once more, and that
            // redraw takes the static branch.
            invalidate();
        } else {
            if (checked) {
                paint.setAlpha(alpha);
                canvas.drawCircle(viewWidth / 2, viewHeight / 2, maxRadius, paint);
            }
        }
    }

    /**
     * Calls made while an animation runs are ignored and do not restart the clock.
     */
    public void startAnimation(int x, int y) {
        if (!animating) {
            animating = true;
            startTime = System.currentTimeMillis();
            invalidate();
        }
    }
}
