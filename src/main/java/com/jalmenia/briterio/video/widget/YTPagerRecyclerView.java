/*
 * A RecyclerView that pages vertically one item at a time by handling the drag itself.
 * onInterceptTouchEvent classifies each gesture once it passes the slop: horizontal moves are left
 * to children, vertical moves are claimed as a drag. onTouchEvent then scrolls along with the
 * finger and reports progress through ScrollListener.onScroll. On release, settle() picks the
 * next, previous or same position from distance or velocity, smooth-scrolls there and posts
 * onPageChanged shortly after. The built-in fling is neutralized, and the caller keeps curPosition
 * and itemHeight current through the setters.
 */
package com.jalmenia.briterio.video.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.jalmenia.briterio.util.DensityUtil;
import com.jalmenia.briterio.util.ScreenUtils;
import com.jalmenia.briterio.application.BaseActivity;

public class YTPagerRecyclerView extends RecyclerView {
    private int screenWidth;
    private int screenHeight;
    private int itemHeight;

    private int touchSlop;

    private int curPosition;

    private float downRawX,downRawY;
    private float lastRawX,lastRawY;
    private float xVelocity,yVelocity;
    private float maxFlingVelocity;

    private boolean isDragging;
    private boolean isHorizontalScroll;

    private boolean enableTouch = true;

    private ScrollListener scrollListener;

    private VelocityTracker velocityTracker;

    private static final int scrollMessage = BaseActivity.nextRequestCode();
    /**
     * A Handler made with no looper argument uses the constructing thread's looper; it delivers
     * the delayed page-change callback with the position in arg1 and the direction in arg2.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == scrollMessage && scrollListener != null){
                scrollListener.onPageChanged(msg.arg1,msg.arg2);
            }
        }
    };

    public YTPagerRecyclerView(Context context) {
        super(context);
        init();
    }

    public YTPagerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YTPagerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if(!enableTouch){
            return false;
        }

        int action = e.getAction();

        // getAction() is compared raw, so pointer down/up actions carrying an index fall through
        // to default and reach super.
        switch (action){
            case MotionEvent.ACTION_DOWN:
                downRawX = e.getRawX();
                downRawY = e.getRawY();
                lastRawX = e.getRawX();
                lastRawY = e.getRawY();
                isHorizontalScroll = false;
                isDragging = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isHorizontalScroll = false;
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getRawX() - downRawX;
                float dy = e.getRawY() - downRawY;

                // Once a gesture has been claimed as a vertical drag, every later move keeps being
                // intercepted.
                if(isDragging){
                    return true;
                }

                // A horizontal gesture still lets super update its own tracking but is never
                // intercepted, so the child keeps receiving it.
                if(isHorizontalScroll){
                    super.onInterceptTouchEvent(e);
                    return false;
                }

                // The direction is decided only once either axis passes touchSlop (10dp); dx 15
                // with dy 5 counts as horizontal, and a tie counts as vertical.
                if(Math.abs(dy) > touchSlop || Math.abs(dx) > touchSlop){
                    if(Math.abs(dx) > Math.abs(dy)){
                        super.onInterceptTouchEvent(e);
                        isHorizontalScroll = true;
                        return false;
                    }
                    isDragging = true;

                    return true;
                }

                break;
            default:
        }

        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if(!enableTouch){
            return false;
        }

        // Every event, including down, feeds the tracker so that the release velocity covers the
        // whole gesture.
        trackVelocity(e);

        int pointerCount = e.getPointerCount();

        int action = e.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if(isDragging) {
                    float markDx = e.getRawX() - downRawX;
                    float markDy = e.getRawY() - downRawY;

                    // Velocity is computed in pixels per second (units of 1000 ms) and capped at
                    // the system maximum fling velocity.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

                    xVelocity = velocityTracker.getXVelocity();
                    yVelocity = velocityTracker.getYVelocity();

                    // Displacement is measured from the down point rather than the last move, so
                    // settle sees the whole drag.
                    settle(markDx,markDy,xVelocity,yVelocity);
                }

                resetVelocityTracker();

                isHorizontalScroll = false;
                isDragging = false;

                break;
            case MotionEvent.ACTION_DOWN:
                downRawX = e.getRawX();
                downRawY = e.getRawY();
                lastRawX = e.getRawX();
                lastRawY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getRawX() - downRawX;
                float dy = e.getRawY() - downRawY;

                // Moves inside the slop, horizontal gestures and multi-touch moves are ignored
                // without scrolling.
                if((Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) || isHorizontalScroll || pointerCount > 1){
                    break;
                }

                // A positive dy means the finger moved down, toward earlier items; at the top or
                // the bottom edge the drag is dropped instead of scrolling.
                if(dy > 0){
                    if(!canScrollVertically(-1)){
                        isDragging = false;
                        break;
                    }
                }else if(dy < 0){
                    if(!canScrollVertically(1)){
                        isDragging = false;
                        break;
                    }
                }

                // Once the finger has travelled a full item height, the event is rewritten as a
                // cancel and fed back through dispatch so the release path ends the drag, which
                // keeps one drag to at most one page.
                if(Math.abs(dy) >= itemHeight){
                    e.setAction(MotionEvent.ACTION_CANCEL);
                    dispatchTouchEvent(e);
                    break;
                }

                isDragging = true;

                // Scrolls by the change since the previous event: the finger moving up 20px gives
                // 20, and scrollBy(0, 20) moves the content up.
                int scroll = (int) (lastRawY - e.getRawY());

                scrollBy(0,scroll);

                if(scrollListener != null){
                    // The ratio is the total drag over one item, so 300px on a 600px item reports
                    // 0.5; the direction is 1 for a downward finger and -1 for an upward one.
                    scrollListener.onScroll(curPosition,Math.abs(dy) * 1f / itemHeight,dy > 0 ? 1 : -1);
                }

                lastRawX = e.getRawX();
                lastRawY = e.getRawY();

                break;
        }

        return true;
    }

    // Regular flinging is suppressed; paging is handled in settle()
    @Override
    public boolean fling(int velocityX, int velocityY) {
        super.fling(0, 0);

        return true;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setEnableTouch(boolean enableTouch) {
        this.enableTouch = enableTouch;
    }

    public interface ScrollListener{
        void onScroll(int position,float ratio, int direction);
        void onPageChanged(int position, int direction);
    }

    private void init(){
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        screenHeight = ScreenUtils.getScreenHeight(getContext());

        touchSlop = DensityUtil.dp2px(getContext(),10);

        // The default item height is a 16:9 frame at screen width: 1080 / 1.777... gives 607 after
        // truncation.
        itemHeight = (int) (screenWidth / (float)(16 / 9f));

        velocityTracker = VelocityTracker.obtain();

        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
    }

    /**
     * dy below zero (finger moved up) advances when the drag exceeds half an item or vy is below
     * -2000 px/s; dy of zero falls into the else branch, which only ever steps back.
     */
    private void settle(float dx,float dy,float vx,float vy){

        if(dy < 0){
            boolean canScroll = false;

            if(Math.abs(dy) > itemHeight / 2 || vy < -2000){
                curPosition ++;
                canScroll = true;
            }

            smoothScrollToPosition(curPosition);

            // arg2 is -1 when the page advanced and 1 when it snapped back to the same position.
            Message message = handler.obtainMessage(scrollMessage,curPosition,canScroll ? -1 : 1);

            // The 30 ms delay sends the callback after the smooth scroll has been started.
            handler.sendMessageDelayed(message,30);

        }else{
            boolean canScroll = false;

            // Stepping back needs the same half-item distance or a vy above 2000 px/s, and the
            // position is clamped at 0.
            if(Math.abs(dy) > itemHeight / 2 || vy > 2000){
                curPosition --;
                if(curPosition < 0){
                    curPosition = 0;
                }
                canScroll = true;
            }

            smoothScrollToPosition(curPosition);

            Message msg = handler.obtainMessage(scrollMessage,curPosition,canScroll ? 1 : -1);

            handler.sendMessageDelayed(msg,30);
        }

    }

    /**
     * The tracker is re-obtained lazily because resetVelocityTracker recycles and nulls it at the
     * end of each gesture.
     */
    private void trackVelocity(MotionEvent e){
        if(velocityTracker == null){
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);
    }

    private void resetVelocityTracker(){
        if(velocityTracker != null){
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
