package com.cyroza.social.topic.model.bean;

import java.util.List;

/**
 * The user ids invited into a circle.
 */
public class AddGroupMemberRequestBody {
    private List<Long> ids;

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }
}
