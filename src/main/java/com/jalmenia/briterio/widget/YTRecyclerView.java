/*
 * A RecyclerView that refuses to intercept a move when the finger has gone further horizontally
 * than vertically since the down, so horizontally scrolling children keep that gesture; all other
 * cases go to the default interception.
 */
package com.jalmenia.briterio.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class YTRecyclerView extends RecyclerView {
    private float downX, downY;

    public YTRecyclerView(Context context) {
        super( context);
    }

    public YTRecyclerView(Context context, AttributeSet attrs) {
        super( context, attrs);
    }

    public YTRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super( context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                float dY = Math.abs( downY - moveY);
                float dX = Math.abs( downX - moveX);
                // dX 30 with dY 10 returns false and leaves the event to the child; an equal
                // distance falls through to super.
                if (dX > dY) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent( ev);
    }
}
