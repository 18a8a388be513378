package com.mx.velrivex.legacy.model.bean;

/**
 * The group (circle) a topic was posted in.
 */
public class GroupEntity {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
