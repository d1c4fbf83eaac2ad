/*
 * Draws a row of equal rounded bars, one per story item, as a segmented progress indicator.
 * setCount splits the current view width into bar widths, so it has to run after onSizeChanged has
 * stored a non-zero width. setProgress picks the active bar and how much of it is filled. onDraw
 * paints every bar in the unselected colour, then repaints the bars before the active one fully
 * and the active one partly in the selected colour.
 */
package com.jalmenia.briterio.story.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalmenia.briterio.util.DensityUtil;

public class YTStoryProgress extends View {

    private int count;
    private int currentIndex;
    private float progress;
    private Paint paint;
    private int unselectedColor;
    private int selectedColor;

    private int itemMargin;
    private int itemRadius;
    private int viewWidth;
    private int viewHeight;
    /**
     * Width of each bar in pixels, computed by setCount; itemRadius doubles as bar height, corner
     * radius and the gap between neighbouring bars.
     */
    private int itemWidth;

    public YTStoryProgress(Context context) {
        super(context);
        init();
    }

    public YTStoryProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YTStoryProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        itemRadius = DensityUtil.dp2px(getContext(), 2.0F);
        itemMargin = DensityUtil.dp2px(getContext(), 4.0F);
        unselectedColor = Color.parseColor("#5FFFFFFF");
        selectedColor = Color.parseColor("#B2FFFFFF");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (count > 0) {
            paint.setColor(unselectedColor);

            RectF rectF = new RectF(itemMargin, 0, itemMargin + itemWidth, itemRadius);
            for (int i = 0; i < count; i++) {
                rectF.offsetTo(itemMargin + (itemRadius + itemWidth) * i, 0);
                canvas.drawRoundRect(rectF, itemRadius, itemRadius, paint);
            }
            paint.setColor(selectedColor);
            rectF.offsetTo(itemMargin, 0);
            // Bars up to currentIndex are overdrawn in the selected colour; the active bar's right
            // edge is left + itemWidth * progress, so progress 0.5 on a 348px bar fills 174px.
            for (int i = 0; i <= currentIndex; i++) {
                if (i == currentIndex) {
                    int left = itemMargin + (itemRadius + itemWidth) * i;
                    RectF currentRectF = new RectF(left, 0, left + itemWidth * progress, itemRadius);
                    canvas.drawRoundRect(currentRectF, itemRadius, itemRadius, paint);
                } else {
                    rectF.offsetTo(itemMargin + (itemRadius + itemWidth) * i, 0);
                    canvas.drawRoundRect(rectF, itemRadius, itemRadius, paint);
                }
            }
        }
    }

    public void setCount(int count) {
        this.count = count;
        if (count > 0) {
            // The width left after a margin at each end and count - 1 gaps is split evenly: with
            // width 1080, margin 12, radius 6 and count 3, (1080 - 24 - 12) / 3 = 348, and integer
            // division drops any remainder.
            itemWidth = (viewWidth - itemMargin * 2 - itemRadius * (count - 1)) / count;
            invalidate();
        }
    }

    public void setProgress(float progress, int index) {
        this.progress = progress;
        // Clamps index into [0, count - 1]; with count 0 it becomes -1, which does no harm because
        // onDraw draws nothing then.
        if (index < 0) {
            index = 0;
        } else if (index >= count) {
            index = count - 1;
        }
        this.currentIndex = index;
        invalidate();
    }
}
