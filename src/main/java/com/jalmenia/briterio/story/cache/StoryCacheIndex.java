/*
 * Pairs a cache key with a timestamp. Two entries are equal when their keys match, whatever their
 * timestamps, while ordering uses the timestamp alone, oldest first.
 */
package com.jalmenia.briterio.story.cache;

import android.text.TextUtils;

public class StoryCacheIndex implements Comparable<StoryCacheIndex> {
    public StoryCacheIndex(String key, long timestamp) {
        this.key = key;
        this.tms = timestamp;
    }

    public String key;
    public long tms;

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof StoryCacheIndex) && TextUtils.equals(key, ((StoryCacheIndex) obj).key);
    }

    /**
     * Examples: tms 5 against 9 gives -1, 9 against 5 gives 1, equal values give 0, and a null
     * argument gives 1.
     */
    @Override
    public int compareTo(StoryCacheIndex o) {
        int flag = 1;
        if (o != null) {
            if (tms == o.tms) {
                flag = 0;
            } else if (tms <= o.tms) {
                flag = -1;
            }
        }
        return flag;
    }
}
