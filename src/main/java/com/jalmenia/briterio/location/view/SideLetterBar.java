/*
 * Draws a vertical index bar and turns touches on it into section picks. onDraw splits the height
 * into equal slots, one per LETTERS entry, highlighting choosePosition; dispatchTouchEvent maps
 * touch y to a slot, reports it to the listener, mirrors it in the optional overlay and redraws,
 * and lifting the finger clears the choice and hides the overlay.
 */
package com.jalmenia.briterio.location.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalmenia.briterio.R;

import com.jalmenia.briterio.util.DensityUtil;

/**
 * 侧边栏
 */
public class SideLetterBar extends View {
    /**
     * There are 24 entries: two text labels, then 22 letters, with I, O, U and V not present; slot
     * indices in both drawing and touch handling are positions in this array.
     */
    private static final String[] LETTERS = {"定位", "热门",
            "A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "P",
            "Q", "R", "S", "T", "W", "X", "Y", "Z",};
    private OnLetterChangedListener letterChangedListener;
    /**
     * -1 means no slot is highlighted; a slot is chosen only while a finger is down and a listener
     * is attached.
     */
    private int choosePosition = -1;// 选中
    private Paint paint = new Paint();

    private TextView overlayView;
    private boolean touching = false;

    public SideLetterBar(Context context) {
        super(context);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideLetterBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置提示信息
     *
     * @param overlay View
     */
    public void setOverlay(TextView overlay) {
        this.overlayView = overlay;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (touching) {
            canvas.drawColor(0);
        }

        int height = getHeight();
        int width = getWidth();
        // Integer division: with height 480 each slot is 20 px and entry i gets its baseline at 20
        // * (i + 1), so the last baseline sits at 480.
        int singleHeight = height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setTextSize(DensityUtil.dp2px(getContext(), 14));
            paint.setColor(getResources().getColor(R.color.yt_color_gray_light));
            paint.setAntiAlias(true);
            if (i == choosePosition) {
                paint.setColor(getResources().getColor(R.color.yt_color_gray));
            }
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // Clears the highlight color and the text size so the next entry starts from defaults;
            // each loop pass sets them again.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choosePosition;
        final OnLetterChangedListener listener = letterChangedListener;
        // Scales y to a slot: with height 480, y = 250 gives (int)(250 / 480 * 24) = 12, the entry
        // "L". The cast truncates toward zero, so y = -10 still maps to 0; indices outside the
        // array are rejected below.
        final int c = (int) (y / getHeight() * LETTERS.length);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;

                // Fires only when the slot changes, so small moves within one slot don't repeat
                // the callback.
                if (oldChoose != c) {
                    if (listener != null) {
                        if (c >= 0 && c < LETTERS.length) {
                            listener.onLetterChanged(LETTERS[c]);
                            choosePosition = c;
                            invalidate();
                            if (overlayView != null) {
                                overlayView.setVisibility(View.VISIBLE);
                                overlayView.setText(LETTERS[c]);
                            }
                        }
                    }
                }

                break;

            case MotionEvent.ACTION_MOVE:

                if (oldChoose != c) {
                    if (listener != null) {
                        if (c >= 0 && c < LETTERS.length) {
                            listener.onLetterChanged(LETTERS[c]);
                            choosePosition = c;
                            invalidate();
                            if (overlayView != null) {
                                overlayView.setVisibility(VISIBLE);
                                overlayView.setText(LETTERS[c]);
                            }
                        }
                    }
                }

                break;

            case MotionEvent.ACTION_UP:
                touching = false;
                choosePosition = -1;
                invalidate();

                if (overlayView != null) {
                    overlayView.setVisibility(GONE);
                }
                break;
        }
        // Returning true consumes every event, so the view keeps receiving the gesture through
        // ACTION_UP; super is not called, so onTouchEvent is not reached from here.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

    /**
     * 向外公开的方法
     *
     * @param onLetterChangedListener OnLetterChangedListener
     */
    public void setOnLetterChangedListener(OnLetterChangedListener onLetterChangedListener) {
        this.letterChangedListener = onLetterChangedListener;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String s);
    }
}
