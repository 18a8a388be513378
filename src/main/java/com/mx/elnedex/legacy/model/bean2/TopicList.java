package com.mx.elnedex.legacy.model.bean2;

import cn.com.cyroza.dalmevan.api.response.MResponse;

/**
 * A page of topics as the topic list answers carry it: a message on failure, the topics in data.
 */
public class TopicList extends MResponse {
    private TopicListEntity data;

    public TopicListEntity getData() {
        return data;
    }
}
