/*
 * Draws a vertical column of small dots, one per item, with the dot at the selected index in a
 * highlight color and the rest in a muted color. onSizeChanged stores the view size, and
 * setPosition uses it to find the horizontal center and the first dot's y so the column sits
 * centered vertically. onDraw then paints count circles dotSpacing apart. setPosition has to run
 * after layout, because width and height stay zero until onSizeChanged has been called.
 */
package com.jalmenia.briterio.video.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jalmenia.briterio.util.DensityUtil;
import com.jalmenia.briterio.R;

public class CommentIndicator extends View {
    private int width,height;
    private int centerX,firstDotY;

    private int selectedIndex = -1;
    private int selectedColor;
    private int normalColor;
    private int count = 0;

    private int dotRadius;
    private int dotSpacing;

    private Paint paint;

    public CommentIndicator(Context context) {
        super(context);
        init();
    }

    public CommentIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        selectedColor = getResources().getColor(R.color.yt_color_yellow);
        normalColor = getResources().getColor(R.color.yt_color_gray_divider);

        dotRadius = DensityUtil.dp2px(getContext(),2);
        dotSpacing = DensityUtil.dp2px(getContext(),10);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for(int i = 0;i < count;i++){
            if(i == selectedIndex){
                paint.setColor(selectedColor);
            }else {
                paint.setColor(normalColor);
            }
            int y = firstDotY + i * dotSpacing;
            canvas.drawCircle(centerX,y,dotRadius,paint);
        }
    }

    public void setPosition(int index,int count){
        this.count = count;
        // The index wraps around, so index 7 with count 5 selects dot 2; count must be nonzero,
        // and a negative index gives a negative remainder so no dot is highlighted.
        selectedIndex = index % count;
        centerX = width / 2;
        // Centers the column's span: height 100px, spacing 10px and count 5 gives (100 - 40) / 2 =
        // 30, so the dots fall at 30..70 around the middle 50.
        firstDotY = (height - dotSpacing * (count - 1)) / 2;

        invalidate();
    }

}
