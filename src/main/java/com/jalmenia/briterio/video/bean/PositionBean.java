/*
 * Captures a view's on-screen rectangle so it can be passed to another screen as a Parcelable. The
 * view constructor reads the position with getLocationOnScreen and subtracts the status bar height
 * from the vertical coordinate. Only left, top, width and height are written to the parcel; when
 * it is read back, x and y are set again from left and top.
 */
package com.jalmenia.briterio.video.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.jalmenia.briterio.util.ScreenUtils;

/**
 * Where a card sits on screen, handed to the next screen for its cover transition. left/top
 * (and the same corner as x/y) are measured below the status bar.
 */
public class PositionBean implements Parcelable {
    public int left;
    public int top;
    /**
     * x and y are not written to the parcel, so a change made only to them is lost after
     * parcelling.
     */
    public int x;
    public int y;
    public int width;
    public int height;

    public PositionBean(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        left = x = location[0];
        // For example, a view at screen y 300 under a 75 px status bar gets a top of 225.
        top = y = location[1] - ScreenUtils.getStatusBarHeight(view.getContext());
        width = view.getWidth();
        height = view.getHeight();
    }

    protected PositionBean(Parcel in) {
        left = x = in.readInt();
        top = y = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    public static final Creator<PositionBean> CREATOR = new Creator<PositionBean>() {
        @Override
        public PositionBean createFromParcel(Parcel in) {
            return new PositionBean(in);
        }

        @Override
        public PositionBean[] newArray(int size) {
            return new PositionBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, or the fields come
        // back mixed up.
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
