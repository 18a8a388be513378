/*
 * Holds the group square's hot circles two levels down, read as getData().getPeas(). Nothing here
 * sets either level, so each may be null.
 */
package com.cyroza.social.circle.legacy.model.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

import com.mx.velrivex.legacy.model.bean.GroupEntity;

import java.util.List;

/**
 * The group square's hot circles.
 */
public class GroupSplendidHotListResponse extends MResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<GroupEntity> peas;

        public List<GroupEntity> getPeas() {
            return peas;
        }
    }
}
