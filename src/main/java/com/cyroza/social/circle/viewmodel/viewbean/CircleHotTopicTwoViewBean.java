/*
 * Holds a topic's id, picture address and goods list for a QualityLifeItemViewModel row. The
 * constructor sets them, and there are no setters.
 */
package com.cyroza.social.circle.viewmodel.viewbean;

import java.util.List;

/** A topic shown with its goods beside its picture. */
public class CircleHotTopicTwoViewBean extends CircleTabHomeBaseItemViewBean {
    private String topicId;
    private String picUrl;
    /**
     * Stored and returned as passed in, not copied; each element feeds one
     * QualityLifeChildItemViewModel.
     */
    private List<CircleHotTopicTwoInnerViewBean> products;

    public CircleHotTopicTwoViewBean(String topicId, String picUrl, List<CircleHotTopicTwoInnerViewBean> products) {
        this.topicId = topicId;
        this.picUrl = picUrl;
        this.products = products;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public List<CircleHotTopicTwoInnerViewBean> getProducts() {
        return products;
    }
}
