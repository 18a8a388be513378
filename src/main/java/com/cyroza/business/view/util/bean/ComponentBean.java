/*
 * Plain data holder pairing a description with lists of topics, matches and mentioned friends,
 * each with a repeat flag.
 */
package com.cyroza.business.view.util.bean;

import java.util.List;

public class ComponentBean {
    public boolean isRepeatTopics;
    public boolean isRepeatMatches;
    public boolean isRepeatFriend;
    public String describe;
    public List<TopicBean> componentTopics;
    public List<MatchBean> componentMatches;
    public List<AtFriendBean> componentFriends;
}
