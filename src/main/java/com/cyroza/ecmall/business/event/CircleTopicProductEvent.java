/*
 * Carries a topic element operator together with a finish flag, so a product event in the circle
 * topic's mixed element feed can be posted and read back through two getters.
 */
package com.cyroza.ecmall.business.event;

import com.cyroza.ecmall.business.circletopic.topicproduct.TopicElementOperator;

/**
 * 圈子中话题，话题元素混排中的的商品事件
 *
 */
public class CircleTopicProductEvent {
    private TopicElementOperator topicElementOperator;
    private boolean isFinish = false;
    public CircleTopicProductEvent(TopicElementOperator topicElementOperator,boolean isFinish){
        this.topicElementOperator = topicElementOperator;
        this.isFinish = isFinish;
    }

    public TopicElementOperator getTopicElementOperator() {
        return topicElementOperator;
    }

    public boolean isFinish() {
        return isFinish;
    }
}
