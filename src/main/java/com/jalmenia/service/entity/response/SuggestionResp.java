/*
 * Wraps a list of tag suggestions. Each Suggestion carries only a tag name and implements
 * Parcelable, so it can be passed between Android components inside a Bundle or Intent.
 */
package com.jalmenia.service.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 标签联想结果
 */
public class SuggestionResp {
    private List<Suggestion> suggestions;

    public List<Suggestion> getSuggestions() {
        return suggestions;
    }

    public void setSuggestions(List<Suggestion> suggestions) {
        this.suggestions = suggestions;
    }

    /**
     * 标签
     */
    public static class Suggestion implements Parcelable {
        private String tagName;

        public Suggestion(String tagName) {
            this.tagName = tagName;
        }

        /**
         * Reads fields in the same order writeToParcel writes them. With one string this holds
         * trivially, but any new field must be added to both methods in the same position.
         */
        protected Suggestion(Parcel in) {
            tagName = in.readString();
        }

        /**
         * Required by Parcelable: the platform calls createFromParcel to rebuild one Suggestion
         * and newArray to size arrays of them.
         */
        public static final Creator<Suggestion> CREATOR = new Creator<Suggestion>() {
            @Override
            public Suggestion createFromParcel(Parcel in) {
                return new Suggestion(in);
            }

            @Override
            public Suggestion[] newArray(int size) {
                return new Suggestion[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(tagName);
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors or other special objects.
            return 0;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }
}
