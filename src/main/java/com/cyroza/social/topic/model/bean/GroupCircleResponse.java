package com.cyroza.social.topic.model.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

/**
 * The answer of a reply's further replies (social/pageTopicSubReplys).
 */
public class GroupCircleResponse extends MResponse {
    private GroupCircleEntity data;

    public GroupCircleEntity getData() {
        return data;
    }
}
