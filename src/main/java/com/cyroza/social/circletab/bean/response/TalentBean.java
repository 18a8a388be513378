package com.cyroza.social.circletab.bean.response;

import com.cyroza.ecmall.core.hybrid.bean.AbsHybridPlugin;

import java.util.List;

/** A recommended user of the circle tab: his avatar, name, gender (0 none, 1 female), category, topics. */
public class TalentBean extends AbsHybridPlugin {
    public String userAvatar;
    public String nickName;
    public int gender;
    public String talentCategoryName;
    public String topicQuantity;
    public List<TopicBean> topicList;
}
