package com.cyroza.ecmall.friendcircle.homepage.bean;

/**
 * The tags to give a friend: the ids of the user's tags, and the names of new ones, each joined
 * with commas.
 */
public class FriendTagsBody {
    public long friendId;
    public String tagIds;
    public String tagNames;
}
