package com.jalmenia.briterio.video.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * On-screen place and size of a view (a list card or its button), passed in Intent extras so the
 * opened screen can animate from it. Callers shift top by their status bar / list offset.
 */
public class PositionBean implements Parcelable {
    public int left;
    public int top;
    public int width;
    public int height;

    public PositionBean(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        left = location[0];
        top = location[1];
        width = view.getWidth();
        height = view.getHeight();
    }

    protected PositionBean(Parcel in) {
        left = in.readInt();
        top = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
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
}
