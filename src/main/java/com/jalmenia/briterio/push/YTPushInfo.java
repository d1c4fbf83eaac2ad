/*
 * Holds one push message: title, subtitle, target url and message id. Gson fills it from the JSON
 * payload by field name, and it can travel inside an Intent or Bundle as a Parcelable.
 */
package com.jalmenia.briterio.push;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推送信息
 */
public class YTPushInfo implements Parcelable {
    /**
     * Field names must match the JSON keys because Gson maps by name; keys absent from the JSON
     * leave the field null.
     */
    private String title;
    private String subtitle;
    private String url;
    /**
     * Parcelled with the other fields but has no getter here.
     */
    String msgId;

    public static final Creator<YTPushInfo> CREATOR = new Creator<YTPushInfo>() {
        @Override
        public YTPushInfo createFromParcel(Parcel in) {
            return new YTPushInfo(in);
        }

        @Override
        public YTPushInfo[] newArray(int size) {
            return new YTPushInfo[size];
        }
    };

    public YTPushInfo(){}

    /**
     * Reads in exactly the order writeToParcel writes; changing one order without the other shifts
     * every value into the wrong field.
     */
    protected YTPushInfo(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        url = in.readString();
        msgId = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(url);
        dest.writeString(msgId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUrl() {
        return url;
    }
}
