package com.cyroza.social.circle.legacy.model.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

import java.util.List;

/**
 * A page of a circle's members, as the member list asks for it by page number and size.
 */
public class NewGroupMemberListResponse extends MResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<GroupMemberEntity> members;

        public List<GroupMemberEntity> getMembers() {
            return members;
        }
    }
}
