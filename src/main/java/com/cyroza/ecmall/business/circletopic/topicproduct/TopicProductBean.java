package com.cyroza.ecmall.business.circletopic.topicproduct;

import com.cyroza.social.business.bean.TopicProductBeanN;

/**
 * Goods picked for a topic on the pickers' pages: the topic publisher's goods element under the
 * name the pickers use, so that the publisher reads the picks back as its own.
 */
public class TopicProductBean extends TopicProductBeanN {
}
