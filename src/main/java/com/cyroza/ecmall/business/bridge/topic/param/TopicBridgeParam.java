package com.cyroza.ecmall.business.bridge.topic.param;

/**
 * 原始参数桥梁对象
 */
public class TopicBridgeParam {
	/**
	 * 组id
	 */
	public String groupId;
	
	/**
	 * 话题id
	 */
	public String topicId;
	
	/**
	 * 标签id
	 */
	public String tagId;
	
	/**
	 * 标签名
	 */
	public String tagName;

}
