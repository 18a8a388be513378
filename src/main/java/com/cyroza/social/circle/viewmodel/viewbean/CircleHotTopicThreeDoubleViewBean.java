package com.cyroza.social.circle.viewmodel.viewbean;

import com.mx.elnedex.legacy.model.bean.TopicEntity;

/** A feed row: two topics side by side (right null when the feed ends on the left one). */
public class CircleHotTopicThreeDoubleViewBean extends CircleTabHomeBaseItemViewBean {
    private TopicEntity left;
    private TopicEntity right;

    public CircleHotTopicThreeDoubleViewBean(TopicEntity left, TopicEntity right) {
        this.left = left;
        this.right = right;
    }

    public TopicEntity getLeft() {
        return left;
    }

    public TopicEntity getRight() {
        return right;
    }
}
