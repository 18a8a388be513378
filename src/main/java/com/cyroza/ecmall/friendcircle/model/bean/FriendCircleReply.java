/*
 * A reply as the server returns it, read only through getters: the reply and dynamic ids, the
 * writer, and, when it answers someone, that user both by id and as an entity.
 */
package com.cyroza.ecmall.friendcircle.model.bean;

import cn.com.cyroza.dalmevan.bean.mine.UserEntity;

/**
 * A reply just sent to a dynamic (entryId), as the server answers it.
 */
public class FriendCircleReply {
    private long id;
    private long entryId;
    private long userId;
    /**
     * Names the answered user; beReplyedUser carries that user's details.
     */
    private long beReplyedUserId;
    private String contents;
    private UserEntity user;
    private UserEntity beReplyedUser;

    public long getId() {
        return id;
    }

    public long getEntryId() {
        return entryId;
    }

    public long getUserId() {
        return userId;
    }

    public long getBeReplyedUserId() {
        return beReplyedUserId;
    }

    public String getContents() {
        return contents;
    }

    public UserEntity getUser() {
        return user;
    }

    public UserEntity getBeReplyedUser() {
        return beReplyedUser;
    }
}
