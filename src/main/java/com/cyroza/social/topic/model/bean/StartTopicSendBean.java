/*
 * Collects a topic to publish through its setters: name, circle, business id, type, components and
 * labels. Components are typed as the base class, so product, image, shop, link and own-shop beans
 * share one list. The list order is kept as set.
 */
package com.cyroza.social.topic.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A topic to publish (POST social/topic): its name, circle, components and labels.
 */
public class StartTopicSendBean implements Serializable {
    private String name;
    private String groupId;
    /**
     * Stored as given with no check; left null when never set.
     */
    private String businessId;
    /**
     * A primitive int, so it is 0 when never set.
     */
    private int extTopicType;
    /**
     * Holds mixed component subclasses; read back, each is a StartTopicBaseEntity until cast.
     */
    private List<StartTopicBaseEntity> components;
    private List<TopicLabelBean> labels;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public int getExtTopicType() {
        return extTopicType;
    }

    public void setExtTopicType(int extTopicType) {
        this.extTopicType = extTopicType;
    }

    public List<StartTopicBaseEntity> getComponents() {
        return components;
    }

    /**
     * Keeps the list given, not a copy, so later changes to it show in the bean.
     */
    public void setComponents(List<StartTopicBaseEntity> components) {
        this.components = components;
    }

    public List<TopicLabelBean> getLabels() {
        return labels;
    }

    public void setLabels(List<TopicLabelBean> labels) {
        this.labels = labels;
    }
}
