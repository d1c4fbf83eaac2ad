/*
 * Shows text with a typing effect. setTyperText stores the full text and starts a Handler loop,
 * and each message reveals one more character until all are visible. Pending messages are
 * cancelled when new text is set or the view is detached.
 */
package com.jalmenia.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalmenia.common.base.YTBaseActivity;

public class YTTyperText extends TextView {

    /**
     * Static, so all instances share one code. Each instance has its own Handler, so
     * removeMessages affects only that instance's queue.
     */
    private static final int typeMessageWhat = YTBaseActivity.nextRequestCode();
    private int visibleCount;
    private CharSequence fullText;
    // Reveals one more character every 10 ms until the whole text is shown.
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == typeMessageWhat) {
                visibleCount++;
                setText(fullText.subSequence(0, visibleCount));
                if (visibleCount < fullText.length()) {
                    sendEmptyMessageDelayed(typeMessageWhat, 10);
                }
            }
        }
    };

    public YTTyperText(Context context) {
        super(context);
    }

    public YTTyperText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YTTyperText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops the loop so no pending message updates a detached view.
        handler.removeMessages(typeMessageWhat);
    }

    public void setTyperText(CharSequence text) {
        // Cancels any typing in progress so two loops never write into the same view.
        handler.removeMessages(typeMessageWhat);
        fullText = text;
        visibleCount = 0;
        // Clears the view first; null or empty text leaves it empty and starts no loop.
        setText("");

        if (fullText != null && fullText.length() > 0) {
            // Only the last 15 characters are typed out. For 40 characters, visibleCount starts at
            // 25, the first message shows 26, and 15 messages reach all 40. Text of 15 characters
            // or fewer starts at 0, so the first message shows one character.
            visibleCount = text.length() - 15;
            if (visibleCount < 0) {
                visibleCount = 0;
            }

            handler.sendEmptyMessage(typeMessageWhat);
        }

    }
}
