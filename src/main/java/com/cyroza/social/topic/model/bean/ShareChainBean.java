package com.cyroza.social.topic.model.bean;

import java.io.Serializable;

/**
 * The share chain asked for a topic that shows goods (rebate/shareChain/kid).
 */
public class ShareChainBean implements Serializable {
}
