/*
 * Vertical progress bar that fills upward from the bottom. onDraw paints a translucent background
 * over the whole view, then the secondary and primary progress rectangles. Each rectangle's height
 * is proportional to its value over max, and the primary is painted last so it covers the
 * secondary. The setters clamp their values and request a redraw.
 */
package com.jalmenia.briterio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jalmenia.briterio.R;

public class YTVerticalProgressBar extends View {

    private int viewWidth, viewHeight;
    private int progressColor, secondProgressColor, backgroundColor;
    private Paint paint;
    private int max, progress, secondProgress;

    public YTVerticalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YTVerticalProgressBar(Context context) {
        super(context);
        init();
    }

    private void init() {
        progressColor = getResources().getColor(R.color.yt_color_yellow);
        secondProgressColor = Color.parseColor("#9FFFFFFF");
        backgroundColor = Color.parseColor("#3FFFFFFF");

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setColor(backgroundColor);
        canvas.drawRect(0, 0, viewWidth, viewHeight, paint);
        // With max at 0 only the background is drawn, which also avoids dividing by zero.
        if (max > 0) {
            paint.setColor(secondProgressColor);
            // The top edge is computed with integer math, multiplying before dividing; e.g. height
            // 200, max 100 and secondProgress 30 give a top of 200 - 60 = 140.
            canvas.drawRect(0, viewHeight - (secondProgress * viewHeight / max), viewWidth, viewHeight, paint);
            paint.setColor(progressColor);
            canvas.drawRect(0, viewHeight - (progress * viewHeight / max), viewWidth, viewHeight, paint);
        }
    }

    public void setMax(int max) {
        this.max = max;
        // Negative maxima become 0, which leaves the bar empty.
        if (this.max < 0) {
            this.max = 0;
        }
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if (this.progress < 0) {
            this.progress = 0;
        }
        // Clamping uses the max set at the time of the call and is not redone by setMax, so set
        // max first; with max still 0, setProgress(50) stores 0.
        if (this.progress > max) {
            this.progress = max;
        }
        invalidate();
    }

    public void setSecondProgress(int colorSecondProgress) {
        this.secondProgress = colorSecondProgress;
        if (this.secondProgress < 0) {
            this.secondProgress = 0;
        }
        // The secondary value is clamped the same way, to the range 0 to max.
        if (this.secondProgress > max) {
            this.secondProgress = max;
        }
        invalidate();
    }
}
