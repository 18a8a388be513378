package com.cyroza.social.topic.model.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

/**
 * The answer of a label made (ext/social/customLabel): the label with its new id.
 */
public class TopicLabelAddedBean extends MResponse {
    private TopicLabelEntity data;

    public TopicLabelEntity getData() {
        return data;
    }
}
