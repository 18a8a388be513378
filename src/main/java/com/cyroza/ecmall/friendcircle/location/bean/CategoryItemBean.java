package com.cyroza.ecmall.friendcircle.location.bean;

import java.io.Serializable;

/**
 * A kind of place (the category page's row), given to a place the user adds.
 */
public class CategoryItemBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
