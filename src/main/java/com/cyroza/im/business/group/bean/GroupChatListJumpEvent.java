/*
 * Broadcast event carrying a group id, chat type and group nickname, built on GBroadcastEvent.
 */
package com.cyroza.im.business.group.bean;

import com.mx.telrozo.common.event.GBroadcastEvent;

public class GroupChatListJumpEvent extends GBroadcastEvent {

	public String groupId;
	public int groupChatType;
	public String groupNickName;
}
