/*
 * Holds one cached story's key, level and timestamp, set at construction; path and complete are
 * set later.
 */
package com.jalmenia.briterio.story.cache;

public class StoryCacheInfo {
    public StoryCacheInfo(String key, int level, long timestamp){
        this.key=key;
        this.level=level;
        this.tms=timestamp;
    }
    public String key;
    public int level;
    public long tms;
    public String path;
    public boolean complete;
}
