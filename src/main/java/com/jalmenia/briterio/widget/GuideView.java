/*
 * Shows a picture in a popup sized to the image. The constructor wires one click handler that
 * calls the optional listener and then closes the popup, while show and hide skip calls that would
 * show or close it twice.
 */
package com.jalmenia.briterio.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * One-time guide: a picture shown in a popup under an anchor view. A tap on it calls the guide
 * click listener (if any) and closes it.
 */
public class GuideView extends PopupWindow {

    /**
     * Null by default, so a tap just closes the popup.
     */
    private View.OnClickListener onGuideClickListener;

    public GuideView(Context context, int drawableRes) {
        super(new ImageView(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView image = (ImageView) getContentView();
        image.setImageResource(drawableRes);
        setBackgroundDrawable(new ColorDrawable(0));
        // With the background drawable set, a touch outside the popup also closes it.
        setOutsideTouchable(true);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onGuideClickListener != null) {
                    onGuideClickListener.onClick(v);
                }
                // Runs after the listener, so the listener sees the popup still open.
                dismiss();
            }
        });
    }

    public void setOnGuideClickListener(View.OnClickListener listener) {
        this.onGuideClickListener = listener;
    }

    /**
     * Shows the guide below the anchor, shifted by the offsets; does nothing when the anchor is
     * not attached to a window.
     */
    public void show(View anchor, int xOffset, int yOffset) {
        // showAsDropDown needs the anchor's window token, and the isShowing check stops a second
        // show.
        if (anchor != null && anchor.getWindowToken() != null && !isShowing()) {
            showAsDropDown(anchor, xOffset, yOffset);
        }
    }

    public void hide() {
        if (isShowing()) {
            dismiss();
        }
    }
}
