package com.cyroza.fxbim.domain.entity.im_entity;

/**
 * A label of a topic, shown in the topic rows' label strip.
 */
public class CircleListLabelEntity {
    private String name;

    public String getName() {
        return name;
    }
}
