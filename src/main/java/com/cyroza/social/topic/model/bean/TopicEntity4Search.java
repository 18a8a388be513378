/*
 * Pairs one topic search hit with the GroupEntity of its circle. The nested Topic holds the hit's
 * id, name, creation time and content. Both classes have getters only, so their fields are filled
 * from outside these methods.
 */
package com.cyroza.social.topic.model.bean;

import com.mx.velrivex.legacy.model.bean.GroupEntity;

import org.joda.time.DateTime;

/**
 * A topic found by the topic search (ext/social/searchTopic), with its circle.
 */
public class TopicEntity4Search {
    private Topic topic;
    private GroupEntity group;

    public Topic getTopic() {
        return topic;
    }

    public GroupEntity getGroup() {
        return group;
    }

    public static class Topic {
        private String id;
        private String name;
        /**
         * createTime is a Joda DateTime, while the reply beans keep their times as a long.
         */
        private DateTime createTime;
        private String topicContent;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public DateTime getCreateTime() {
            return createTime;
        }

        public String getTopicContent() {
            return topicContent;
        }
    }
}
