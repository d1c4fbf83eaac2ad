/*
 * ImageView that sizes itself from an aspect ratio given in XML, using the same measuring steps as
 * RatioFrameLayout but without percentage scaling. With ratio 0, measuring is left entirely to
 * ImageView. Otherwise width is the base side unless adjust_to is 1, and the other side is derived
 * as width * ratio or height / ratio.
 */
package com.jalmenia.common.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalmenia.briterio.R;

public class RatioImageView extends ImageView {

    /**
     * Height divided by width. 0 turns ratio sizing off and leaves the specs untouched.
     */
    private float ratio = 0;
    /**
     * 1 makes height the base side. Any other value uses width.
     */
    private int adjustTo = 0;

    public RatioImageView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        ratio = ta.getFloat(R.styleable.RatioImageView_ratio, 0f);
        adjustTo = ta.getInt(R.styleable.RatioImageView_adjust_to, 0);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio != 0) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int wMode = MeasureSpec.getMode(widthMeasureSpec);
            int h = MeasureSpec.getSize(heightMeasureSpec);
            int hMode = MeasureSpec.getMode(heightMeasureSpec);
            if (adjustTo == 1) {
                // adjust to height with ratio
                switch (hMode) {
                    // If the height is not exact, the view is first measured with a trial width so
                    // it can settle its own height. There is no break, so that height falls
                    // through as exact. Example: AT_MOST 500 and ratio 2 give a trial width of
                    // 250. If the view then measures 300 high, the final size is 150 x 300.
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
            } else {
                // adjust to width with ratio
                switch (wMode) {
                    // Width-based path. Example: width EXACTLY 720 and ratio 0.5 skip the trial
                    // pass and set height to 360, with both modes EXACTLY.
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
            }
            // The final pass uses the derived specs and replaces whatever the trial pass measured.
            super.onMeasure(MeasureSpec.makeMeasureSpec(w, wMode), MeasureSpec.makeMeasureSpec(h, hMode));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setRatio(float ratio) {
        // Negative values are ignored. requestLayout is not called, so a change only shows on the
        // next measure pass.
        if (ratio < 0)
            return;
        this.ratio = ratio;
    }

    public float getRatio() {
        return ratio;
    }

}
