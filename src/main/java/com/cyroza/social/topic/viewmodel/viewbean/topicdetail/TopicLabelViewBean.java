/*
 * Holds a topic's label entities under type code 10, set at construction through the inherited
 * setType; setLabels keeps the caller's list itself rather than a copy.
 */
package com.cyroza.social.topic.viewmodel.viewbean.topicdetail;

import com.cyroza.fxbim.domain.entity.im_entity.CircleListLabelEntity;
import java.util.List;

/**
 * The topic's labels.
 */
public class TopicLabelViewBean extends TopicBaseViewBean {
    private List<CircleListLabelEntity> labels;

    public TopicLabelViewBean() {
        setType(10);
    }

    public List<CircleListLabelEntity> getLabels() {
        return labels;
    }

    public void setLabels(List<CircleListLabelEntity> labels) {
        this.labels = labels;
    }
}
