package com.cyroza.fxbim.domain.entity.im_entity;

/**
 * A label of a topic, shown in the topic rows' label strip.
 */
public class CircleListLabelEntity {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
