/*
 * Adds the category list to the shared response type; the class itself never sets data.
 */
package com.cyroza.social.circle.legacy.model.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

import java.util.List;

/**
 * The group square's first-level categories.
 */
public class GetGroupSquareCategoryResponse extends MResponse {
    private List<GroupFirstCategory> data;

    public List<GroupFirstCategory> getData() {
        return data;
    }
}
