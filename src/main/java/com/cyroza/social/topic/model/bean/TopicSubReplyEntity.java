/*
 * Holds one sub-reply as a Serializable bean: its topic, its parent reply by topicReplyId, its
 * text and creation time, and two UserEntity values. TopicReplayEntity keeps a list of these under
 * each reply. Every field has a plain getter and setter with no checks.
 */
package com.cyroza.social.topic.model.bean;

import com.cyroza.im.user.bean.UserEntity;
import java.io.Serializable;

/**
 * A sub-reply: an answer under a topic's reply, to the reply or to another sub-reply's author.
 */
public class TopicSubReplyEntity implements Serializable {
    private String id;
    private String topicId;
    /**
     * topicReplyId links this sub-reply to the TopicReplayEntity with the matching id. Nothing
     * here checks that such a parent exists.
     */
    private String topicReplyId;
    private String content;
    private long createTime;
    /**
     * Unlike TopicReplayEntity, this class has only the Creator spelling of the topic and circle
     * creator ids. They are primitive longs that read 0 when unset.
     */
    private long topicCreatorId;
    private long groupCreatorId;
    private UserEntity user;
    /**
     * topicSubReplyUser is held apart from user. Both are object fields, so either reads null when
     * it was never set.
     */
    private UserEntity topicSubReplyUser;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicReplyId() {
        return topicReplyId;
    }

    public void setTopicReplyId(String topicReplyId) {
        this.topicReplyId = topicReplyId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getTopicCreatorId() {
        return topicCreatorId;
    }

    public void setTopicCreatorId(long topicCreatorId) {
        this.topicCreatorId = topicCreatorId;
    }

    public long getGroupCreatorId() {
        return groupCreatorId;
    }

    public void setGroupCreatorId(long groupCreatorId) {
        this.groupCreatorId = groupCreatorId;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public UserEntity getTopicSubReplyUser() {
        return topicSubReplyUser;
    }

    public void setTopicSubReplyUser(UserEntity topicSubReplyUser) {
        this.topicSubReplyUser = topicSubReplyUser;
    }
}
