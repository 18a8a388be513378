package com.cyroza.social.circletab.bean.response;

import com.cyroza.ecmall.core.hybrid.bean.AbsHybridPlugin;

import java.util.List;

/** One of a recommended user's topics: its name and pictures. */
public class TopicBean extends AbsHybridPlugin {
    public String topicName;
    public List<ImageBean> contentList;
}
