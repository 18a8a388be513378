package com.cyroza.social.circle.legacy.model.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

/**
 * The answer of a request to join a circle: status 0 joined, any other the request waits for the
 * circle's owner.
 */
public class JoinGroupResponse extends MResponse {
    private JoinGroupData data;

    public JoinGroupData getData() {
        return data;
    }

    public static class JoinGroupData {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
