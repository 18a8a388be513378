package com.cyroza.ecmall.friendcircle.model.bean;

import cn.com.cyroza.dalmevan.bean.mine.Expert;
import cn.com.cyroza.dalmevan.bean.mine.UserEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A dynamic as the server sends it: its author, its components (text, images, a video or a card),
 * its praises, replies, reminded friends and place. The quantities are -1 when the server leaves
 * them out, and the list sizes stand for them.
 */
public class MainInfo {
    public long id;
    public long userId;
    public long createTime;
    public long updateTime;
    public UserEntity user;
    public Expert expertInfo;
    public List<Components> components = new ArrayList<>();
    public boolean isPraise;
    public List<UserEntity> praiseUsers = new ArrayList<>();
    public List<ReplysEntity> replys = new ArrayList<>();
    public List<UserEntity> remindFriends = new ArrayList<>();
    public PlaceEntity place;
    public boolean isLocked;
    public boolean isRemind;
    public boolean remindMe;
    public int showType;
    public int replyQuantity = -1;
    public int praiseQuantity = -1;
}
