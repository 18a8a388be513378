package com.cyroza.ecmall.business.circletopic.topicproduct;

import java.io.Serializable;

/**
 * The goods and shops picked for a topic, handed to the search page in its SearchInputParam.
 */
public class TopicElementOperator implements Serializable {
}
