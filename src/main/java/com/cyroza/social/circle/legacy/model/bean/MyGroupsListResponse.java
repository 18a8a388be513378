package com.cyroza.social.circle.legacy.model.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

/**
 * The circles of a user: a message on failure, the circles in data.
 */
public class MyGroupsListResponse extends MResponse {
    private MyGroupListData data;

    public MyGroupListData getData() {
        return data;
    }
}
