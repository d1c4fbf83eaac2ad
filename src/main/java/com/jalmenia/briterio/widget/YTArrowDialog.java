/*
 * Dialog built on CustomDialog with an arrow background, shown near the bottom of the screen,
 * centred, at 80% of screen width and raised by 50 dp. The Builder creates the dialog up front,
 * and each setter writes straight into its views and makes them visible. setRightButton also
 * registers the button's listener. build returns that same instance.
 */
package com.jalmenia.briterio.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalmenia.common.base.YTBaseActivity;
import com.jalmenia.common.widget.CustomDialog;
import com.jalmenia.common.widget.Listeners;
import com.jalmenia.briterio.R;

import com.jalmenia.briterio.util.DensityUtil;
import com.jalmenia.briterio.util.ScreenUtils;

public class YTArrowDialog extends CustomDialog {

    private int yOffset;

    public YTArrowDialog(Context context) {
        super(context);
        contentView.setBackgroundResource(R.drawable.bg_dialog_arrow);
        // The lift from the bottom edge is 50 dp in pixels; show applies it as the window's y
        // offset.
        yOffset = DensityUtil.dp2px(context, 50);
    }

    @Override
    public void show() {
        // show does nothing if the dialog is absent or already on screen, or if the owning
        // YTBaseActivity reports itself destroyed.
        if (null != dialog && !dialog.isShowing()) {
            if (context instanceof YTBaseActivity) {
                if (((YTBaseActivity) context).isActivityDestroyed()) {
                    return;
                }
            }
            android.view.Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is 80% of the screen; e.g. a 1080 px wide screen gives an 864 px dialog.
            lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // With bottom gravity, a positive y moves the window up from the bottom edge by that
            // many pixels.
            lp.y = yOffset;
            window.setAttributes(lp);
            dialog.show();
        }
    }

    public static class Builder {

        private Context context;
        private Resources resources;
        private String rightText, message, title;
        private YTArrowDialog dialog;

        public Builder(Context context) {
            this.context = context;
            this.resources = context.getResources();
            // The dialog exists from the start, so setters act on live views and can be called in
            // any order.
            this.dialog = new YTArrowDialog(context);
        }

        public Builder setTitle(String title) {
            this.title = title;
            dialog.titleView.setText(title);
            dialog.titleView.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            dialog.messageView.setText(message);
            dialog.messageView.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setRightButton(String right, Listeners.ButtonListener l) {
            this.rightText = right;
            dialog.rightButton.setText(right);
            dialog.rightButton.setVisibility(View.VISIBLE);
            // The listener is keyed by the button's view id in the dialog's listener map.
            dialog.listeners.put(dialog.rightButton.getId(), l);
            return this;
        }

        public YTArrowDialog build() {
            // Returns the same instance each time; calling build twice does not create a second
            // dialog.
            return dialog;
        }
    }

}
