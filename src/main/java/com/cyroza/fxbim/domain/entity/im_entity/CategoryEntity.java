/*
 * Holds an id and a name with getters only; nothing in the class writes its fields.
 */
package com.cyroza.fxbim.domain.entity.im_entity;

import java.io.Serializable;

/**
 * The category of a circle.
 */
public class CategoryEntity implements Serializable {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
