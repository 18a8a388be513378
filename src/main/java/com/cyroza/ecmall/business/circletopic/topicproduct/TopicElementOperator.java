package com.cyroza.ecmall.business.circletopic.topicproduct;

import java.io.Serializable;

/**
 * The goods and shops picked for a topic, handed to the search page in its SearchInputParam.
 */
public class TopicElementOperator implements Serializable {

    /** Told when an element is picked or dropped; says whether an element is picked already. */
    public interface TopicElementChangeListener {
        void onChangeListener(TopicElementBean info, boolean selected);

        boolean isContainTopicElement(TopicElementBean bean);
    }
}
