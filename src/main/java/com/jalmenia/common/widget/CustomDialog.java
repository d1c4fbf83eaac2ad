/*
 * Wraps an Android Dialog as an alert with a title, a message and two text buttons, all inflated
 * from one layout in the constructor. The Builder creates the CustomDialog at once, and its text
 * setters write straight into the views and reveal them, so they can be called in any order before
 * show. Both buttons send clicks to the single onClick. It finds a listener by the clicked view's
 * id in the listeners array, runs it if present, and then dismisses. show sets the window to 80%
 * of screen width and does nothing when the host activity reports itself destroyed.
 */
package com.jalmenia.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalmenia.common.base.YTBaseActivity;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.ScreenUtils;

public class CustomDialog implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Each Builder makes exactly one CustomDialog. create and show both return that same instance,
     * so calling both still yields one dialog.
     */
    public static class Builder {

        private Context context;
        private CustomDialog dialog;
        private Resources resources;
        private String title;
        private String message;
        private String leftText;
        private String rightText;

        public Builder(Context context) {
            this.context = context;
            resources = context.getResources();
            // The dialog and its views exist from this point on, which is why every setter can use
            // dialog.titleView and the other views directly.
            dialog = new CustomDialog(context);
        }

        public Builder setTitle(int titleId) {
            return setTitle(resources.getString(titleId));
        }

        /**
         * Setting text also makes the title visible; if this is never called, the title keeps the
         * visibility the layout gives it.
         */
        public Builder setTitle(String title) {
            this.title = title;
            dialog.titleView.setText(title);
            dialog.titleView.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(resources.getString(messageId));
        }

        public Builder setMessage(String message) {
            this.message = message;
            dialog.messageView.setText(message);
            dialog.messageView.setVisibility(View.VISIBLE);

            return this;
        }

        /**
         * Registers the listener under the left button's view id, and a second call replaces the
         * earlier listener. A null listener leaves the button only dismissing, because onClick
         * checks for null.
         */
        public Builder setLeftButton(String left,
                                     Listeners.ButtonListener listener) {
            this.leftText = left;
            dialog.leftButton.setText(left);
            dialog.leftButton.setVisibility(View.VISIBLE);
            dialog.listeners.put(dialog.leftButton.getId(), listener);

            return this;
        }

        /**
         * Same as setLeftButton, but keyed by the right button's id.
         */
        public Builder setRightButton(String right,
                                      Listeners.ButtonListener listener) {
            this.rightText = right;
            dialog.rightButton.setText(right);
            dialog.rightButton.setVisibility(View.VISIBLE);
            dialog.listeners.put(dialog.rightButton.getId(), listener);

            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancelOnTouchOutside) {
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            return this;
        }


        /**
         * Returns the dialog without showing it; the caller must call show later.
         */
        public CustomDialog create() {
            return dialog;
        }

        public CustomDialog show() {
            dialog.show();
            return dialog;
        }
    }


    protected Context context;
    protected LayoutInflater inflater;
    protected View contentView;
    protected TextView titleView;
    protected TextView messageView;
    protected TextView leftButton;
    protected TextView rightButton;
    protected Dialog dialog;
    protected boolean checked;
    /**
     * Maps a button's view id to its callback. The Builder fills it and onClick reads it.
     */
    protected SparseArray<Listeners.ButtonListener> listeners = new SparseArray<>();

    protected CustomDialog(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        // With a null parent, the layout's root layout params are not applied; show sizes the
        // window itself instead.
        contentView = inflater.inflate(R.layout.layout_custom_dialog,
                null);
        titleView = (TextView) contentView.findViewById(R.id.dialog_title);
        messageView = (TextView) contentView.findViewById(R.id.dialog_message);
        messageView = (TextView) contentView.findViewById(R.id.dialog_message);
        leftButton = (TextView) contentView.findViewById(R.id.dialog_btn_left);
        rightButton = (TextView) contentView.findViewById(R.id.dialog_btn_right);

        // Both buttons send their clicks to this object's onClick.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        dialog = new Dialog(context, R.style.YTDialog);
        dialog.setContentView(contentView);
    }

    @Override
    public void onClick(View v) {
        // A button with no registered listener gets null here and only dismisses. Either button
        // passes 0 as the index, so a shared listener cannot tell left from right by index. The
        // checked value is whatever onCheckedChanged last recorded.
        Listeners.ButtonListener listener = listeners.get(v.getId());
        if (listener != null) {
            listener.onButtonClick(0, checked);
        }

        // Runs after the callback, whether or not a listener was found.
        dismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stores the latest state so onClick can pass it on to the button listener.
        checked = isChecked;
    }

    public void show() {
        // Does nothing if the dialog is already showing, so repeated calls do not reapply window
        // attributes.
        if (dialog != null && !dialog.isShowing()) {
            // Only a YTBaseActivity context gets this destroyed check; other contexts show without
            // it.
            if (context instanceof YTBaseActivity && ((YTBaseActivity) context).isActivityDestroyed()) {
                return;
            }

            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);

            WindowManager.LayoutParams lp = window.getAttributes();
            // The width is 80% of the screen width, truncated to int: a 1080 px screen gives 864
            // px. The height follows the content.
            lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public void setCanceledOnTouchOutside(boolean cancelOnTouchOutside) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        }
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }

        return false;
    }

    public TextView getRightButton() {
        return rightButton;
    }
}
