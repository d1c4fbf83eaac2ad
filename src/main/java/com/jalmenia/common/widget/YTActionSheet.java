/*
 * Shows a sheet of text actions plus a cancel button inside a Dialog anchored to the bottom of the
 * screen. setActions rebuilds the action list from a string array and tags each button with its
 * array position. onClick reports that position to the stored ButtonListener and then dismisses.
 * The cancel button and touches outside only close the sheet. The Type given to setActions
 * restyles only the last action.
 */
package com.jalmenia.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.jalmenia.briterio.R;

public class YTActionSheet implements View.OnClickListener {

    /**
     * Chooses the styling for the last action. Normal leaves it as inflated, Warning applies the
     * warning color, and Disable applies the disabled color and removes its click listener.
     */
    public enum Type {
        Normal,
        Warning,
        Disable
    }

    private Context context;
    private LayoutInflater inflater;
    private LinearLayout actionContainer;
    private TextView cancelButton;
    private Dialog dialog;
    private List<TextView> buttons = new ArrayList<>();
    private Listeners.ButtonListener actionListener;
    private int warningColor;
    private int disableColor;
    private int normalColor;

    public YTActionSheet(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_actionsheet, null);
        actionContainer = (LinearLayout) view.findViewById(R.id.action_sheet_ly);

        cancelButton = (TextView) view.findViewById(R.id.action_sheet_cancel);
        cancelButton.setOnClickListener(this);

        dialog = new Dialog(context, R.style.YTActionSheet);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        // The three colors are resolved once, at construction.
        warningColor = context.getResources().getColor(R.color.yt_color_red);
        disableColor = context.getResources().getColor(R.color.yt_color_gray_light);
        normalColor = context.getResources().getColor(R.color.yt_color_black);
    }

    @Override
    public void onClick(View v) {
        // Acts only for action buttons, recognized by the shared item id and an Integer tag. The
        // cancel button fails the id check and just dismisses. The checked argument is always
        // false here.
        if (v.getId() == R.id.action_sheet_btn &&
                actionListener != null &&
                v.getTag() instanceof Integer) {
            actionListener.onButtonClick((Integer) v.getTag(), false);
        }

        dismiss();
    }

    /**
     * Same as the three-argument form with Type.Normal.
     */
    public YTActionSheet setActions(String[] btnTextArr, Listeners.ButtonListener listener) {
        setActions(btnTextArr, listener, Type.Normal);
        return this;
    }

    public YTActionSheet setActions(String[] btnTextArr,
                                    Listeners.ButtonListener listener,
                                    Type type) {
        // Replaces any earlier listener and buttons, so a second call rebuilds the sheet instead
        // of appending to it.
        actionListener = listener;
        buttons.clear();

        actionContainer.removeAllViews();
        // A null array leaves the sheet with only the cancel button.
        if (btnTextArr != null) {
            int index = 0;
            for (String text : btnTextArr) {
                // Passing the container with attachToRoot false applies the container's layout
                // params; addView below does the actual attaching.
                TextView tv = (TextView) inflater.inflate(R.layout.item_actionsheet,
                        actionContainer,
                        false);

                tv.setText(text);

                // The tag is the index the listener receives: for {"Save","Delete"}, tapping
                // Delete reports 1.
                tv.setTag(index);
                tv.setOnClickListener(this);

                // Only the last entry gets the type styling, and in a one-element array that is
                // the only action. A disabled item has no click listener, so tapping it neither
                // reports an index nor dismisses the sheet.
                if (index == btnTextArr.length - 1) {
                    if (type == Type.Warning) {
                        tv.setTextColor(warningColor);
                    } else if (type == Type.Disable) {
                        tv.setTextColor(disableColor);
                        tv.setOnClickListener(null);
                    }
                }

                actionContainer.addView(tv);
                buttons.add(tv);

                index++;
            }
        }

        return this;
    }


    /**
     * Anchors the window at the bottom at full width each time the sheet is shown.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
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
}
