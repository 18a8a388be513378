/*
 * Holds a GroupMember list; unlike its sibling requests, its nickname is initialised from
 * CommonConfig.getUserId rather than getToken, alongside a per-instance random traceId.
 */
package com.cyroza.im.business.group.bean;

import com.cyroza.common.config.CommonConfig;

import java.util.List;
import java.util.Random;

public class GroupInviteDetailBody extends IMBaseParams {

	/**
	 * 群成员
	 */
	public List<GroupMember> groupMembers;

	/**
	 * 链路Id
	 */
	public String traceId = String.valueOf(new Random().nextDouble()).substring(2, 13);
	/**
	 * 昵称
	 */
	public String nickname = CommonConfig.getUserId();
}
