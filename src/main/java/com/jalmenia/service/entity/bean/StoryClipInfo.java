/*
 * Describes one clip in a story: its id, image URL, the entity it points to, and guide text.
 * entityType is compared against the TYPE_ constants to tell what the entity is. A VideoInfo can
 * be attached to the clip separately.
 */
package com.jalmenia.service.entity.bean;

public class StoryClipInfo {

    /**
     * These are the values for entityType.
     */
    public static final int TYPE_NONE = 0;
    /**
     * The codes 1 to 3 select video, topic and H5 targets. TYPE_NONE (0) is also the field's
     * default.
     */
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_TOPIC = 2;
    public static final int TYPE_H5 = 3;

    /**
     * clipId : MC000000400030001
     * clipUrl : http://**.jpg
     * entityId : V777
     * entityType : 1
     * guideText : 小姐姐你能告诉我XXXX吗
     */

    private String clipId;
    private String clipUrl;
    private String entityId;
    private int entityType;
    private String guideText;

    /**
     * Only entityType 1 counts as video. Topic, H5, none and any unknown code return false.
     */
    public boolean isVideo() {
        return entityType == TYPE_VIDEO;
    }

    /**
     * Being transient, this is skipped by Java serialization and by serializers that honor the
     * modifier. It is only filled through setVideoInfo.
     */
    private transient VideoInfo videoInfo;

    public String getClipId() {
        return clipId;
    }

    public void setClipId(String clipId) {
        this.clipId = clipId;
    }

    public String getClipUrl() {
        return clipUrl;
    }

    public void setClipUrl(String clipUrl) {
        this.clipUrl = clipUrl;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public String getGuideText() {
        return guideText;
    }

    public void setGuideText(String guideText) {
        this.guideText = guideText;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }
}
