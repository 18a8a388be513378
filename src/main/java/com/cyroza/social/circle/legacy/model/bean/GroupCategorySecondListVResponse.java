/*
 * Adds a page to the shared response type, with its circles in the nested resultList; reaching
 * them takes getData then getResultList, and either stays null if never set.
 */
package com.cyroza.social.circle.legacy.model.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

import java.util.List;

/**
 * A page of the circles of one category.
 */
public class GroupCategorySecondListVResponse extends MResponse {
    private GroupCategorySecondListData data;

    public GroupCategorySecondListData getData() {
        return data;
    }

    public static class GroupCategorySecondListData {
        private List<GroupCategorySecondListBeanResponse> resultList;

        public List<GroupCategorySecondListBeanResponse> getResultList() {
            return resultList;
        }
    }
}
