package com.cyroza.im.business.group.bean;

/**
 * Seq ids are longs. When the server omits them, senderId stays 0 and senderName stays empty
 * rather than null.
 */
public class GreetingResp {
	public String groupId;
	/**
	 * 是否出于群消息屏蔽中 boolean true 是 false 否
	 */
	public boolean msgBlocked;
	/**
	 * 群聊最后的seqId
	 */
	public long maxSeqId;

	/**
	 * 客户端已收到的消息的seqId
	 */
	public long receiveSeqId;
	/**
	 * 群聊消息对应最后一条已读 seqId
	 */
	public long readSeqId;
	/**
	 * 初始seqId
	 */
	public long initSeqId;
	/**
	 * 群聊回复<p>
	 * 0：内容为json字符串消息(例如:JSON.toJSONString(JobResponeBody))</p>
	 * <p>
	 * 1：直接是显示内容</p>
	 * <p>
	 * 2.群消息屏蔽</p>
	 * <p>
	 * 3:连到客服</p>
	 * <p>
	 * 10:管家任务拒单<p/>
	 * <p>
	 * 11:停靠在服务工单节点，刷新已读提示节点<p/>
	 * <p>
	 * 12:管家任务确认时间<p/>
	 */
	public int msgType;
	/**
	 * 是否含有‘群消息接受时间段’的信息<p>
	 * 0:没有，无需单独处理</p>
	 * <p>
	 * 1 :有，需保存本地时间段到本地</p>
	 */
	public int groupType;
	/**
	 * 群聊名称
	 */
	public String title;

	/**
	 * 群聊消息内容， 由header部分的msgType 来区分
	 */
	public String content;

	/** 眉信会话类型 */
	public int groupChatType;

	/*** 发送者id */
	public long senderId = 0;

	/*** 发送者名称 */
	public String senderName = "";


}
