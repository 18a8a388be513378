package com.cyroza.social.circle.legacy.model.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

import java.util.List;

/**
 * The circles' categories, each with those under it.
 */
public class GetGroupCategoryResponse extends MResponse {
    private List<GroupCategoryLevelOne> data;

    public List<GroupCategoryLevelOne> getData() {
        return data;
    }
}
