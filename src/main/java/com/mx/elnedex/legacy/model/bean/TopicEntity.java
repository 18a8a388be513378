package com.mx.elnedex.legacy.model.bean;

import com.cyroza.fxbim.domain.entity.im_entity.CircleListLabelEntity;
import com.cyroza.im.user.bean.UserEntity;
import com.mx.velrivex.legacy.model.bean.GroupEntity;

import java.util.List;

/**
 * A topic posted in a group: its title, body parts, labels, author, counts and times (ms).
 * style 1 marks an interview topic.
 */
public class TopicEntity {
    private String name;
    private int style;
    private GroupEntity group;
    private UserEntity user;
    private List<Components> components;
    private List<CircleListLabelEntity> labels;
    private long createTime;
    private long updateTime;
    private String replyTotalQuantityText;
    private String likeNumText;
    private String pageviewText;

    public String getName() {
        return name;
    }

    public int getStyle() {
        return style;
    }

    public GroupEntity getGroup() {
        return group;
    }

    public UserEntity getUser() {
        return user;
    }

    public List<Components> getComponents() {
        return components;
    }

    public List<CircleListLabelEntity> getLabels() {
        return labels;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getReplyTotalQuantityText() {
        return replyTotalQuantityText;
    }

    public String getLikeNumText() {
        return likeNumText;
    }

    public String getPageviewText() {
        return pageviewText;
    }
}
