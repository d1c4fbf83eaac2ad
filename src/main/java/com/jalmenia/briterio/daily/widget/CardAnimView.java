/*
 * Draws a timed intro animation for the daily card on a canvas: a background image that opens
 * outward from the centre, the month sliding up beside a "00" sliding down, a text image fading
 * in, then the day digits rolling up to today's date. startAnimation records the start time and
 * sets a flag, and onDraw works out the phase from the elapsed time and calls invalidate() to get
 * the next frame until the final phase. The view's size comes from the background bitmap unless
 * the parent gives an exact size. Bitmaps are released on detach and decoded again on attach.
 */
package com.jalmenia.briterio.daily.widget;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.jalmenia.briterio.util.DensityUtil;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.YTTimeUtil;
import com.jalmenia.briterio.util.ViewUtils;

import java.util.Calendar;

public class CardAnimView extends View {

    /**
     * Decoded in init and reloaded in onAttachedToWindow after being recycled on detach; onDraw
     * uses them without a null check.
     */
    private Bitmap backgroundBitmap, textBitmap;
    /**
     * Taken from the background bitmap's size in init and never updated, so they also set the size
     * used for measuring and for laying out the text.
     */
    private int viewWidth, viewHeight;
    private Paint paint;
    private Rect bounds;
    private String monthText;
    private String dayText;
    private int accentColor;
    private int textColor;
    private int padding;
    private int textSize;
    private Calendar calendar;
    private DecelerateInterpolator interpolator;

    /**
     * Stays false until startAnimation, so onDraw draws nothing before that.
     */
    private boolean animating;

    private AnimatorListenerAdapter animationListener;

    private long startTime;

    public CardAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CardAnimView(Context context) {
        super(context);
        init();
    }

    private void init(){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        Typeface typeface = ViewUtils.getTypeface();
        if (typeface != null) {
            paint.setTypeface(typeface);
        }

        accentColor = Color.parseColor("#FFFBCD04");
        textColor = Color.parseColor("#000000");
        // Padding and text size are in dp, converted to pixels for this screen's density.
        padding = DensityUtil.dp2px(getContext(), 30.0f);
        textSize = DensityUtil.dp2px(getContext(), 36.0f);
        interpolator = new DecelerateInterpolator();

        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_card_anim);
        textBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_card_text);
        viewWidth = backgroundBitmap.getWidth();
        viewHeight = backgroundBitmap.getHeight();
        bounds = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());

        calendar = Calendar.getInstance();
        monthText = YTTimeUtil.MONTHS[calendar.get(Calendar.MONTH)];
        // Zero-padded to two digits, for example day 5 becomes "05", which drawDigitRoll parses
        // back to 5.
        dayText = String.format("%02d", calendar.get(Calendar.DATE));

    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dimension is the bitmap's size unless the spec is EXACTLY.
        int w = resolveDimension(viewWidth, widthMeasureSpec);
        int h = resolveDimension(viewHeight, heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Decodes again only the bitmaps that onDetachedFromWindow recycled and set to null.
        if (backgroundBitmap == null) {
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_card_anim);
        }
        if (textBitmap == null) {
            textBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_card_text);
        }
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Bitmaps are recycled here and decoded again in onAttachedToWindow when the view is
        // reattached.
        if (backgroundBitmap != null) {
            if (!backgroundBitmap.isRecycled()) {
                backgroundBitmap.recycle();
            }
            backgroundBitmap = null;
        }
        if (textBitmap != null) {
            if (!textBitmap.isRecycled()) {
                textBitmap.recycle();
            }
            textBitmap = null;
        }
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!animating){
            return;
        }

        Rect src;
        long current = System.currentTimeMillis();
        // Each frame's phase comes from wall-clock time since startAnimation, not from a frame
        // count, so a slow frame skips ahead rather than slowing the animation.
        int duration = (int)(current-startTime);
        paint.setAlpha(255);
        // First 400 ms: a centred strip of the background grows outward. At 200 ms the raw
        // progress is 0.5, which the decelerate curve turns into 0.75, so s is width times 0.25
        // over 2, one eighth of the width on each side, and the middle three quarters are drawn.
        if(duration<=400){
            float progress = interpolator.getInterpolation(duration*1.0f/400);
            int s = (int) (backgroundBitmap.getWidth()*(1-progress)/2);
            src= new Rect(s, 0, backgroundBitmap.getWidth() - s, backgroundBitmap.getHeight());
            canvas.drawBitmap(backgroundBitmap, src, src, paint);
            invalidate();
        }else{
            // After 400 ms the whole background is drawn on each frame, under whatever later
            // phases add.
            canvas.drawBitmap(backgroundBitmap, bounds, bounds, paint);
        }

        // Text starts 300 ms in, overlapping the last 100 ms of the background opening.
        if(duration<=300){
            return;
        }
        // From 300 to 700 ms the month text and the "00" slide toward the shared baseline from
        // opposite directions, inside a clip inset by padding at the top and bottom.
        if(duration-300<=400){
            float progress = interpolator.getInterpolation((duration-300)*1.0f/400);
            float x = padding*1.5f;

            paint.setTextSize(textSize);
            float measure = measureText(monthText, paint);

            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // fm.top is negative, so subtracting top and bottom and halving puts the text's visual
            // centre on the view's vertical centre.
            int baseLine = (viewHeight - fm.bottom - fm.top) / 2;
            // At progress 0 the month starts one baseline-to-bottom distance below its baseline
            // and the "00" the same distance above it; both reach the baseline at progress 1.
            float textY = baseLine  + (viewHeight-baseLine)*(1-progress);
            float textY2 = baseLine  - (viewHeight-baseLine)*(1-progress);
            src= new Rect(bounds.left,bounds.top+padding,bounds.right,bounds.bottom-padding);
            canvas.save();
            canvas.clipRect(src);
            paint.setColor(textColor);
            canvas.drawText(monthText, x, textY, paint);
            paint.setColor(accentColor);
            canvas.drawText("00", x + measure, textY2, paint);
            canvas.restore();

            // The text bitmap fades in with the same progress while its right margin shrinks from
            // 1.7 to 1.5 times the padding.
            paint.setAlpha((int) (255*progress));
            canvas.drawBitmap(textBitmap,
                    viewWidth - textBitmap.getWidth() - padding*(1.7f-progress*0.2f),
                    (viewHeight-textBitmap.getHeight())/2,
                    paint);
            invalidate();
            return;
        }

        // From 700 to 1400 ms the month and text bitmap stay still while the day digits roll from
        // 0 up to today's value.
        if(duration-300-400<=700){
            float x = padding*1.5f;
            float measure = measureText(monthText, paint);
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            int baseLine = (viewHeight - fm.bottom - fm.top) / 2;
            float textY = baseLine;
            paint.setTextSize(textSize);
            paint.setColor(textColor);
            canvas.drawText(monthText, x, textY, paint);
            canvas.drawBitmap(textBitmap,
                    viewWidth - textBitmap.getWidth() - padding*1.5f,
                    (viewHeight-textBitmap.getHeight())/2,
                    paint);
            // Clamped to 0 to 1 because the raw value goes outside that range at both ends of this
            // phase.
            float progress = (duration-400-400)*1.0f/600;
            if(progress>1.0f){
                progress=1.0f;
            }else if(progress<0){
                progress = 0.0f;
            }
            paint.setColor(accentColor);
            drawDigitRoll(canvas, progress, x+measure, textY);
            invalidate();
            return;
        }

        // Final phase: static month, day and text bitmap; no invalidate() is requested, so frames
        // stop here unless something else redraws the view.
        float x = padding*1.5f;
        float measure = measureText(monthText, paint);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int baseLine = (viewHeight - fm.bottom - fm.top) / 2;
        float textY = baseLine;
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        canvas.drawText(monthText, x, textY, paint);
        paint.setColor(accentColor);
        canvas.drawText(dayText, x + measure, textY, paint);
        canvas.drawBitmap(textBitmap,
                viewWidth - textBitmap.getWidth() - padding*1.5f,
                (viewHeight-textBitmap.getHeight())/2,
                paint);

        // The listener is called with a null animator on every draw that reaches this final phase,
        // not only the first one.
        if(animationListener!=null){
            animationListener.onAnimationEnd(null);
        }
    }

    public void setListener(AnimatorListenerAdapter listener){
        this.animationListener = listener;
    }

    /**
     * Restarting resets the clock, so the whole sequence plays again from the first phase.
     */
    public void startAnimation(){
        this.animating = true;
        startTime = System.currentTimeMillis();
        invalidate();
    }

    // -------- private --------------
    private void drawDigitRoll(Canvas canvas, float p, float x, float baseLine){
        // The two digits roll separately; for day 25, tens is 2 and units is 5.
        int day = Integer.parseInt(dayText);
        int tens = day / 10;
        int units = day % 10;
        p = interpolator.getInterpolation(p);
        // The clip bottom is textSize above the view bottom, so digits still below the baseline
        // stay hidden until they roll into place.
        Rect src = new Rect(bounds.left, bounds.top+padding, bounds.right, bounds.bottom-textSize);
        float measure = measureText("0", paint);
        float tensOffset = tens * p * textSize;
        float unitsOffset = units * p * textSize;
        canvas.save();
        canvas.clipRect(src);
        // Digit i starts i text heights above the baseline and moves down by tens×p×textSize; at p
        // = 1 with tens 2, digit 2 sits on the baseline and digits 0 and 1 have moved below the
        // clip.
        for (int i = 0; i <= tens; i ++) {
            float y = baseLine - i * textSize + tensOffset;
            canvas.drawText(String.valueOf(i), x, y, paint);
        }
        for (int i = 0; i <= units; i ++) {
            float y = baseLine - i * textSize + unitsOffset;
            canvas.drawText(String.valueOf(i), x + measure, y, paint);
        }
        canvas.restore();

    }

    /**
     * Only an EXACTLY spec overrides the intrinsic size; AT_MOST still returns the bitmap size
     * even when it is larger than the limit.
     */
    private int resolveDimension(int size, int spec) {
        int result = size;
        int specMode = MeasureSpec.getMode(spec);
        int specSize = MeasureSpec.getSize(spec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                result = size;
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            default:
                break;
        }
        return result;
    }

    private float measureText(String text, Paint paint) {
        // A null paint measures as zero width instead of throwing.
        return paint == null ? 0 : paint.measureText(text);
    }

}
