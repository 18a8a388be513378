package com.cyroza.social.topic.model.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

import com.cyroza.fxbim.domain.entity.im_entity.FavourEntity;

/**
 * The answer of a topic's favour list: its users in data.
 */
public class FavourListEntity extends MResponse {
    private FavourEntity data;

    public FavourEntity getData() {
        return data;
    }
}
