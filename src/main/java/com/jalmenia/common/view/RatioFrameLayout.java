/*
 * FrameLayout that measures itself from an aspect ratio read from XML attributes and can then
 * scale the result by a percentage. With ratio 0, the width spec size is multiplied by percentageX
 * and the height spec size by percentageY. Otherwise one side is the base: width, or height when
 * adjust_to is 1. The other side is derived from it, and both sides are scaled by a single
 * percentage. setRatio does not request a layout.
 */
package com.jalmenia.common.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jalmenia.briterio.R;

public class RatioFrameLayout extends FrameLayout {

    /**
     * Height divided by width. Width-based sizing uses height = width * ratio and height-based
     * sizing uses width = height / ratio. 0 turns ratio sizing off.
     */
    private float ratio = 0;
    /**
     * 1 makes height the base side. Any other value makes width the base.
     */
    private int adjustTo = 0;
    /**
     * In ratio mode only one of these is used, and it scales both sides: percentageY for
     * height-based sizing, percentageX for width-based sizing.
     */
    private float percentageX = 1;
    private float percentageY = 1;

    public RatioFrameLayout(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Any attribute that is not set falls back to the default argument passed in the reads
        // below.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatioFrameLayout);
        ratio = ta.getFloat(R.styleable.RatioFrameLayout_ratio, 0f);
        adjustTo = ta.getInt(R.styleable.RatioFrameLayout_adjust_to, 0);
        percentageX = ta.getFloat(R.styleable.RatioFrameLayout_percentageX, 1f);
        percentageY = ta.getFloat(R.styleable.RatioFrameLayout_percentageY, 1f);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        if (ratio != 0) {
            if (adjustTo == 1) {
                // adjust to height with ratio
                switch (hMode) {
                    // If the height is not exact, a trial pass with width h / ratio lets the
                    // children settle the height. There is no break, so it falls through and that
                    // height is treated as exact. Example: AT_MOST 600 and ratio 0.5 give a trial
                    // width of 1200. If the children need 400, the final width is 400 / 0.5 = 800.
                    case MeasureSpec.AT_MOST:
                    case MeasureSpec.UNSPECIFIED:
                        w = (int) (h / ratio);
                        wMode = hMode;
                        super.onMeasure(MeasureSpec.makeMeasureSpec(w, wMode), MeasureSpec.makeMeasureSpec(h, hMode));
                        h = getMeasuredHeight();
                        hMode = MeasureSpec.EXACTLY;
                    case MeasureSpec.EXACTLY:
                        w = (int) (h / ratio);
                        wMode = MeasureSpec.EXACTLY;
                        break;
                }
                // Scaling both sides by the same factor keeps the ratio. Example: 800 x 400 with
                // percentageY 0.5 becomes 400 x 200, and both modes are EXACTLY after the switch.
                w = (int) (w * percentageY);
                h = (int) (h * percentageY);
            } else {
                // adjust to width with ratio
                switch (wMode) {
                    // Mirror of the height case. Example: width EXACTLY 1000 and ratio 0.75 skip
                    // the trial pass and give a height of 750. percentageX 0.8 then gives 800 x
                    // 600.
                    case MeasureSpec.AT_MOST:
                    case MeasureSpec.UNSPECIFIED:
                        h = (int) (w * ratio);
                        hMode = wMode;
                        super.onMeasure(MeasureSpec.makeMeasureSpec(w, wMode), MeasureSpec.makeMeasureSpec(h, hMode));
                        w = getMeasuredWidth();
                        wMode = MeasureSpec.EXACTLY;
                    case MeasureSpec.EXACTLY:
                        h = (int) (w * ratio);
                        hMode = MeasureSpec.EXACTLY;
                        break;
                }
                w = (int) (w * percentageX);
                h = (int) (h * percentageX);
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(w, wMode), MeasureSpec.makeMeasureSpec(h, hMode));
        } else {
            // Modes are kept and only the sizes scale. Example: width AT_MOST 1000 with
            // percentageX 0.5 becomes AT_MOST 500.
            int wms = MeasureSpec.makeMeasureSpec((int) (w * percentageX), wMode);
            int hms = MeasureSpec.makeMeasureSpec((int) (h * percentageY), hMode);
            super.onMeasure(wms, hms);
        }
    }

    public void setRatio(float ratio) {
        // Negative values are ignored. 0 is accepted and turns ratio sizing off. A new value only
        // takes effect on the next measure pass.
        if (ratio < 0)
            return;
        this.ratio = ratio;
    }

    public float getRatio() {
        return ratio;
    }

}
