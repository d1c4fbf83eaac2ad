/*
 * Draws the standard ProgressBar, then a thin vertical line at each progress value passed to
 * setSegmentProgress. Markers build up in a list until clearSegments empties it.
 */
package com.jalmenia.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class YTRecorderProgressBar extends ProgressBar {

    private int paintColor;
    private Paint paint;
    private List<Integer> segments = new ArrayList<>();

    public YTRecorderProgressBar(Context context) {
        super(context);
        initPaint();
    }

    public YTRecorderProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {

        paintColor = getResources().getColor(R.color.yt_color_black_bg);

        paint = new Paint();
        paint.setAntiAlias(true);
        // Marker lines are 1 dp wide and use a fixed color from resources.
        paint.setStrokeWidth(DensityUtil.dp2px(getContext(), 1));
        paint.setColor(paintColor);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float startX;
        float startY = 0;
        for (int progess : segments) {
            // Maps a progress value to x by its share of getMax. With max 100 and a width of 500
            // px, a marker at 30 is drawn at x = 150. Each line spans the full view height.
            startX = getWidth() * (progess * 1.0f / getMax());
            canvas.drawLine(startX, startY, startX, startY + getHeight(), paint);
        }
    }

    /**
     * Adds a marker without invalidating, so it appears at the next redraw. Duplicate values draw
     * on top of each other.
     */
    public void setSegmentProgress(int progress) {
        segments.add(progress);
    }

    /**
     * Removes all markers; like adding, this shows only at the next redraw.
     */
    public void clearSegments() {
        segments.clear();
    }

}
