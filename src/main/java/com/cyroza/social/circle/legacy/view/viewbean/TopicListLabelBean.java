package com.cyroza.social.circle.legacy.view.viewbean;

import java.util.List;
import com.cyroza.fxbim.domain.entity.im_entity.CircleListLabelEntity;

/**
 * A topic list's row of a topic's labels, with the strip's scroll place (offset, first item).
 */
public class TopicListLabelBean extends TopicListBaseEntity {
    private List<CircleListLabelEntity> labels;
    private int[] position;

    public List<CircleListLabelEntity> getLabels() {
        return labels;
    }

    public void setLabels(List<CircleListLabelEntity> labels) {
        this.labels = labels;
    }

    public int[] getPosition() {
        return position;
    }

    public void setPosition(int[] position) {
        this.position = position;
    }
}
