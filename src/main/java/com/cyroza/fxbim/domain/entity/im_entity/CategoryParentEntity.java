package com.cyroza.fxbim.domain.entity.im_entity;

/**
 * The category an expert is listed under.
 */
public class CategoryParentEntity {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
