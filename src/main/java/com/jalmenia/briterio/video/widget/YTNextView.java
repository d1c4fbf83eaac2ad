/*
 * Shows a "play next" card whose mask image widens across the background image over three seconds
 * and then runs a callback. setListener stores the callback, records the start time and posts the
 * first message. The handler then resizes the mask every 10 ms, in proportion to elapsed time,
 * until it spans the background's width. At that point it resets startTime and runs the listener.
 * Detaching from the window drops any pending message, which stops the countdown without running
 * the listener.
 */
package com.jalmenia.briterio.video.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseActivity;

import app.callback.Callbacks;

public class YTNextView extends FrameLayout {

    /**
     * One id serves both the what check in the handler and every removeMessages call, so all of
     * them must use this constant.
     */
    private static final int PROGRESS_MSG = BaseActivity.nextRequestCode();
    private long startTime;
    private View rootView;
    private int viewWidth, viewHeight;

    @BindView(R.id.player_iv_next)
    protected ImageView ivBg;
    @BindView(R.id.player_iv_next_mask)
    protected ImageView ivMask;
    @BindView(R.id.player_tv_next_title)
    protected TextView tvTitle;

    private Callbacks.Action listener;

    public YTNextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Because this view is passed as root, the layout is attached to this FrameLayout and the
        // returned view is this view itself, which is what ButterKnife then binds against.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_play_next, this);
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this, a pending message would keep resizing views and could run the listener
        // after the card has left the screen.
        progressHandler.removeMessages(PROGRESS_MSG);
    }

    // Grows the mask over 3 seconds, then notifies the listener.
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == PROGRESS_MSG) {
                long current = System.currentTimeMillis();
                // The width is scaled from elapsed time in long arithmetic, multiplying before
                // dividing; e.g. with ivBg 600 px wide and 1500 ms elapsed, 1500 * 600 / 3000 =
                // 300 px.
                int w = (int) ((current - startTime) * ivBg.getWidth() / 3000);
                // After 3000 ms the product exceeds the full width, so the mask is capped at the
                // background's width.
                if (w > ivBg.getWidth()) {
                    w = ivBg.getWidth();
                }
                ViewGroup.LayoutParams lp = ivMask.getLayoutParams();
                lp.width = w;
                ivMask.setLayoutParams(lp);
                // While the mask is short of full width another tick is queued; reaching full
                // width ends the loop, so the listener runs once per start.
                if (w < ivBg.getWidth()) {
                    sendEmptyMessageDelayed(PROGRESS_MSG, 10);
                } else {
                    startTime = 0;
                    if(listener!=null){
                        listener.run();
                    }
                }
            }
        }
    };

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    public void setListener(Callbacks.Action listener){
        this.listener = listener;
        startTime = System.currentTimeMillis();
        // Clearing queued ticks first makes a repeated call restart the countdown instead of
        // running two overlapping loops.
        progressHandler.removeMessages(PROGRESS_MSG);
        progressHandler.sendEmptyMessage(PROGRESS_MSG);
    }

    public void setTitle(String title){
        tvTitle.setText(title);
    }
}
