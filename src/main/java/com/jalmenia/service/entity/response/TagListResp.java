/*
 * Holds selectable topic tags, each a Tag with an id and a display name. The list field is named
 * topics even though its elements are Tag objects, not TopicInfo.
 */
package com.jalmenia.service.entity.response;

import java.util.List;

/**
 * 可选话题标签列表
 */
public class TagListResp {
    private List<Tag> topics;

    public List<Tag> getTopics() {
        return topics;
    }

    public void setTopics(List<Tag> topics) {
        this.topics = topics;
    }

    /**
     * Carries only an id and a name, which is enough to show and select a tag.
     */
    public static class Tag {
        private String topicId;
        private String topicName;

        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }
    }
}
