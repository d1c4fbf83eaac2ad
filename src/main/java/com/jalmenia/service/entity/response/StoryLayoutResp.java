/*
 * Response for a page of magazine layouts, each entry a StoryLayoutInfo, plus a 0/1 flag for
 * whether more pages exist.
 */
package com.jalmenia.service.entity.response;

import com.jalmenia.service.entity.bean.StoryLayoutInfo;

import java.util.List;

public class StoryLayoutResp {

    /**
     * magazineList : [{"magazineCoverUrl":"http://**","magazineId":"19","magazineName":"三庆","magazineisread":"0/1","magazinelogo":"http://**","magazinestory":[{"magazineStoryIsread":"0/1","magazineStoryName":"湖南湘西现实版桃花源 黄金茶保护区直击","magazineStorystyle":"2","magazineStoryurl":"http://**"},{"magazineStoryIsread":"1","magazineStoryName":"西夏皇帝曾驾到 “唐诗村”留下“大唐盛世”","magazineStorystyle":"1","magazineStoryurl":"http://**"}]}]
     * hasMore : 0/1
     */

    private int hasMore;
    private List<StoryLayoutInfo> magazineList;

    public List<StoryLayoutInfo> getMagazineList() {
        return magazineList;
    }

    /**
     * The list is stored as given. An absent list stays null.
     */
    public void setMagazineList(List<StoryLayoutInfo> magazineList) {
        this.magazineList = magazineList;
    }

    /**
     * As in the other responses, only the stored value 1 reads as true. setHasMore(false) stores
     * 0.
     */
    public boolean isHasMore() {
        return hasMore == 1;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore ? 1 : 0;
    }
}
