package com.cyroza.social.circle.legacy.model.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

import com.mx.velrivex.legacy.model.bean.GroupEntity;

/**
 * The circle home page's answer: a message on failure, the circle in data.
 */
public class GroupPageEntity extends MResponse {
    private GroupEntity data;

    public GroupEntity getData() {
        return data;
    }
}
