/*
 * Turns raw touch events into a small gesture protocol for a SwipeListener: a down,
 * direction-locked scroll callbacks while moving, and an up carrying the offset and fling
 * velocity. Offsets are measured from the down point in screen coordinates, since lastX and lastY
 * are set only on ACTION_DOWN. The first move beyond touchSlop picks horizontal or vertical, and
 * that choice holds until the next down. A VelocityTracker collects each event and is recycled on
 * up or cancel, then obtained again lazily by addMovement.
 */
package com.jalmenia.briterio.story.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.jalmenia.briterio.util.DensityUtil;
import com.jalmenia.briterio.util.LogUtil;
import com.jalmenia.briterio.application.AppContext;

public class YTSwipeLayout extends View {
    private VelocityTracker velocityTracker;
    private float lastX;
    private float lastY;
    private SwipeListener listener;
    /**
     * Direction lock for the current gesture; at most one becomes true, and both are cleared on
     * ACTION_DOWN.
     */
    private boolean isHorizontal;
    private boolean isVertical;
    private float velocityX;
    private float velocityY;
    /**
     * Upper bound passed to computeCurrentVelocity, so reported velocities never exceed the system
     * fling maximum.
     */
    private float maxFlingVelocity;
    private int touchSlop;
    private boolean hasMoved;

    public interface SwipeListener {
        void onTouchDown(float x, float y, MotionEvent e);

        void onTouchUp(float x, float y, float velocityX, float velocityY, MotionEvent e);

        void onVerticalScroll(float x, float y, MotionEvent e);

        void onHorizontalScroll(float x, float y, MotionEvent e);
    }

    public YTSwipeLayout(Context context) {
        super(context);
        init();
    }

    public YTSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The slop is a fixed 10dp here rather than the touch slop from ViewConfiguration.
        touchSlop = DensityUtil.dp2px(getContext(), 10.0F);
        velocityTracker = VelocityTracker.obtain();
        ViewConfiguration viewConfiguration = ViewConfiguration.get(AppContext.getInstance().getApplication());
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each event, the down included, goes to the tracker before the switch, so the velocity
        // computed on up covers the whole gesture.
        addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastX = event.getRawX();
                lastY = event.getRawY();
                isHorizontal = false;
                isVertical = false;
                hasMoved = false;
                LogUtil.debug("YTSwipeLayout", "ACTION_DOWN lastX:" + lastX + ",lastY:" + lastY);
                if (listener != null) {
                    listener.onTouchDown(lastX, lastY, event);
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                LogUtil.debug("YTSwipeLayout", "ACTION_MOVE dx:" + dx + ",dy:" + dy);

                // 每次至少滑动一定距离后才有响应
                if ((Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) && listener != null) {
                    // Example with a 30px slop: a move of dx 40, dy 25 locks horizontal, and later
                    // moves with dy 80 still call onHorizontalScroll until the next down.
                    if (isHorizontal) {
                        listener.onHorizontalScroll(dx, dy, event);
                    } else if (isVertical) {
                        listener.onVerticalScroll(dx, dy, event);
                    } else if (Math.abs(dx) >= Math.abs(dy)) {
                        isHorizontal = true;
                        listener.onHorizontalScroll(dx, dy, event);
                    } else {
                        isVertical = true;
                        listener.onVerticalScroll(dx, dy, event);
                    }
                }
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // A unit of 1000 gives velocities in pixels per second.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                velocityX = velocityTracker.getXVelocity();
                velocityY = velocityTracker.getYVelocity();
                LogUtil.debug("YTSwipeLayout", "ACTION_UP lastX:" + (event.getRawX() - lastX) + ",lastY:" + (event.getRawY() - lastY) + ",vx:" + velocityX + ",vy:" + velocityY);
                if (listener != null) {
                    listener.onTouchUp(event.getRawX() - lastX, event.getRawY() - lastY, velocityX, velocityY, event);
                }
                // After recycling, the tracker is null between gestures; addMovement obtains a
                // fresh one on the next event.
                resetVelocityTracker();
            }
            break;
            default:
                return super.onTouchEvent(event);
        }
        // Handled actions return true so this view keeps receiving the move and up events of the
        // gesture, even when no listener is set.
        return true;
    }

    public void setListener(SwipeListener listener) {
        this.listener = listener;
    }

    private void addMovement(MotionEvent event) {
        if (null == velocityTracker) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * 重置VelocityTracker
     */
    private void resetVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
