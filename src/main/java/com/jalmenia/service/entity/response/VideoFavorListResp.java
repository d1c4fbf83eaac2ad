/*
 * Declares an isEnd String and a list of LikeVideoInfo topics.
 */
package com.jalmenia.service.entity.response;

import java.util.List;

public class VideoFavorListResp {
    private String isEnd;
    private List<LikeVideoInfo> topics;
}
