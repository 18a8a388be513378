package com.cyroza.social.circle.legacy.model.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

/**
 * The answer to a circle created: the new circle's id and name; a refusal names its reason's code
 * in error (1: no more circles may be created, 2: the name is taken).
 */
public class GroupCreateEntity extends MResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
