package com.cyroza.social.circle.legacy.model.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

import com.mx.velrivex.legacy.model.bean.GroupEntity;

import java.util.List;

/**
 * The answer of the circle search: a page of circles found.
 */
public class SearchGroupResponse extends MResponse {
    private Groups data;

    public Groups getData() {
        return data;
    }

    public static class Groups {
        private List<GroupEntity> groups;

        public List<GroupEntity> getGroups() {
            return groups;
        }
    }
}
