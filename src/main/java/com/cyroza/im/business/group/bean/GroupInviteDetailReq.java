/*
 * Request for the details of one invitation, identified by groupId, inviterId and createTime, sent
 * with a random traceId and the token as nickname.
 */
package com.cyroza.im.business.group.bean;

import com.cyroza.common.config.CommonConfig;

import java.util.Random;

public class GroupInviteDetailReq extends IMBaseParams {

	/**
	 * 群id
	 */
	public String groupId;

	public String inviterId;

	public long createTime;

	/**
	 * 链路Id
	 */
	public String traceId = String.valueOf(new Random().nextDouble()).substring(2, 13);
	/**
	 * 昵称
	 */
	public String nickname = CommonConfig.getToken();
}
