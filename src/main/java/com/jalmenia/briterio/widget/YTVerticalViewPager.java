/*
 * Turns ViewPager into a vertical pager. Each touch has its x and y swapped before ViewPager's
 * horizontal logic sees it, and the page transformer cancels the horizontal slide and moves pages
 * vertically instead. An optional touch listener is also given each event. setScrollFactor
 * configures a FixedSpeedScroller and installs it into ViewPager's private mScroller through
 * reflection; any failure there is ignored, leaving the existing scroller in place.
 */
package com.jalmenia.briterio.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;

public class YTVerticalViewPager extends ViewPager {
    private FixedSpeedScroller scroller;
    private View.OnTouchListener touchListener;

    public YTVerticalViewPager(Context context) {
        super( context);
        init();
    }

    public YTVerticalViewPager(Context context, AttributeSet attrs) {
        super( context, attrs);
        init();
    }

    private void init() {
        setPageTransformer(true, new YTVerticalViewPager.VerticalPageTransformer());
        setOverScrollMode( View.OVER_SCROLL_NEVER);
        scroller = new FixedSpeedScroller( getContext());
    }

    public void setScrollFactor(double scrollFactor, int slowThreshold) {
        scroller.setScrollFactor(scrollFactor, slowThreshold);
        replaceScroller();
    }

    public void setTouchListener(OnTouchListener listener) {
        this.touchListener = listener;
    }

    private static class VerticalPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            if (position < -1) {
                view.setAlpha( 0);
            } else if (position <= 1) {
                view.setAlpha( 1);
                // translationX cancels ViewPager's horizontal offset, and translationY puts the
                // page that many heights away: position 0.5 on an 800px page moves it down 400px.
                view.setTranslationX( view.getWidth() * -position);
                float yPosition = position * view.getHeight();
                view.setTranslationY( yPosition);
            } else {
                view.setAlpha( 0);
            }
        }
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Each coordinate is scaled to the other axis: on a 400x800 view, y 400 (half the height)
        // becomes x 200 (half the width).
        float newX = ( ev.getY() / height) * width;
        float newY = ( ev.getX() / width) * height;
        ev.setLocation( newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent( swapXY( ev));
        // Swapping again with the same size restores the original coordinates, so the listener and
        // the caller see the unswapped event.
        swapXY( ev);
        if (touchListener != null) {
            touchListener.onTouch( this, ev);
        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchListener != null) {
            touchListener.onTouch( this, ev);
        }
        // The listener sees the original coordinates here, but the event stays swapped after super
        // handles it.
        return super.onTouchEvent( swapXY( ev));
    }

    private void replaceScroller() {
        try {
            Class<?> viewPager = ViewPager.class;
            Field scroller = viewPager.getDeclaredField( "mScroller");
            scroller.setAccessible( true);
            // Only the private mScroller is replaced; any reflection exception is swallowed and
            // the default scroller remains.
            scroller.set( this, this.scroller);

        } catch (Exception e) {
        }
    }
}
