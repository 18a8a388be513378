package com.cyroza.ecmall.friendcircle.model.bean;

import cn.com.cyroza.dalmevan.bean.mine.UserEntity;

/**
 * A reply to a dynamic (entryId), by user, to beReplyedUser when it answers someone.
 */
public class ReplysEntity {
    public long id;
    public long entryId;
    public String contents;
    public long userId;
    public long createTime;
    public long updateTime;
    public long beReplyedUserId;
    public UserEntity user;
    public UserEntity beReplyedUser;
}
