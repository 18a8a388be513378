/*
 * Request with lastPullTime; traceId is a long here, zero unless assigned.
 */
package com.cyroza.im.business.group.bean;

public class GroupChatListReq extends IMBaseParams {
	public long lastPullTime;
	public long traceId;
}
