/*
 * Draws a toggle switch: a rounded track in an active or inactive color, with a white circular
 * thumb. onSizeChanged derives the track and thumb geometry from the view size. onDraw paints from
 * that geometry and the checked flag. A click flips the flag and then forwards to the listener
 * given to setListener.
 */
package com.jalmenia.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalmenia.briterio.util.DensityUtil;

public class YTSwitchButton extends View implements View.OnClickListener {

    private Paint paint;
    /**
     * Length of the thumb slide in milliseconds.
     */
    private long animDuration = 100;
    private long animStartTime;
    private int width;
    private int height;
    private RectF trackRect;
    private float radius;
    private float diameter;
    private int padding;
    private boolean checked;
    private int thumbColor;
    private int activeColor;
    private int inactiveColor;
    private OnClickListener listener;

    public YTSwitchButton(Context context) {
        super(context);
        initPaint();
    }

    public YTSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        thumbColor = Color.parseColor("#FFFFFF");
        activeColor = Color.parseColor("#FBCD04");
        inactiveColor = Color.parseColor("#CFCFCF");

        // Gap between the thumb and the track edge: 2 dp.
        padding = DensityUtil.dp2px(getContext(), 2);

        // The view handles its own clicks. Callers must use setListener, because
        // setOnClickListener would replace this handler and stop the toggling.
        setOnClickListener(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        width = w;
        height = h;
        // The track height is the width divided by 1.8, centered vertically. A 90×60 view gives a
        // diameter of 50, a track from y = 5 to 55 and a corner radius of 25, so the ends are
        // semicircles.
        diameter = width / 1.8f;
        trackRect = new RectF(0, (height - diameter) / 2, width, (height + diameter) / 2);
        radius = diameter / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (checked) {
            paint.setColor(activeColor);
        } else {
            paint.setColor(inactiveColor);
        }
        canvas.drawRoundRect(trackRect, radius, radius, paint);
        paint.setColor(thumbColor);
        if (animStartTime > 0) {
            long now = System.currentTimeMillis();
            // Progress is elapsed time over animDuration, clamped to 1. The thumb center moves
            // from diameter/2 to width − diameter/2: 50 ms into 100 ms on a 90 px view puts it at
            // 25 + 40 × 0.5 = 45.
            float progress = (now - animStartTime) * 1.0f / animDuration;
            if (progress > 1) {
                progress = 1;
            }
            float cx = diameter / 2 + (width - diameter) * progress;
            canvas.drawCircle(cx, height / 2, diameter / 2 - padding, paint);
            // Redraws until progress reaches 1, then clears animStartTime so later draws use the
            // fixed position.
            if (progress >= 1) {
                animStartTime = 0;
            } else {
                invalidate();
            }
        } else {
            // A checked switch puts the thumb at the right end and an unchecked one at the left.
            if (checked) {
                canvas.drawCircle(width - diameter / 2, height / 2, diameter / 2 - padding, paint);
            } else {
                canvas.drawCircle(diameter / 2, height / 2, diameter / 2 - padding, paint);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Toggles before calling the listener, so isChecked inside the callback returns the new
        // state.
        setChecked(!checked);
        if (listener != null) {
            listener.onClick(v);
        }
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Redraws at once in the final position, without animation.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }
}
