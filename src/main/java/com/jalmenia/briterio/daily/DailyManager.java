/*
 * Keeps a lazily created singleton holding the daily video list, a card list that stays empty, and
 * the last page and position, both of which start at 0. setVideoList replaces the videos and
 * appendVideoList extends them. Both work in place, so anyone holding the list from getVideos sees
 * the change.
 */
package com.jalmenia.briterio.daily;

import com.jalmenia.service.entity.bean.DailyInfo;
import com.jalmenia.service.entity.bean.VideoInfo;
import com.jalmenia.service.entity.response.VideoListResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide cache of the daily video pages, with the page and position the daily screen had
 * reached, so re-entering it restores both without reloading.
 */
public class DailyManager {
    private static DailyManager instance;

    private final List<VideoInfo> videos = new ArrayList<>();
    /** Daily cards shown with the daily-video entry (StoryFragment); none is stored yet. */
    private final List<DailyInfo> cards = new ArrayList<>();
    private int page;
    private int position;

    /**
     * Synchronized so that two threads cannot create two instances; the other methods are not
     * synchronized.
     */
    public static synchronized DailyManager getInstance() {
        if (instance == null) {
            instance = new DailyManager();
        }
        return instance;
    }

    /**
     * The same list object for the life of the process; setVideoList and appendVideoList change
     * it in place.
     */
    public List<VideoInfo> getVideos() {
        return videos;
    }

    public List<DailyInfo> getCards() {
        return cards;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setVideoList(VideoListResp resp) {
        videos.clear();
        appendVideoList(resp);
    }

    public void appendVideoList(VideoListResp resp) {
        // A null response or a null video list adds nothing, so setVideoList(null) leaves the list
        // empty; duplicates are not filtered.
        if (resp != null && resp.getVideoList() != null) {
            videos.addAll(resp.getVideoList());
        }
    }
}
