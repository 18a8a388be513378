/*
 * Response page of GroupInfoBody entries in collectGroupInfo, with lastPullTime and hasNextPage.
 */
package com.cyroza.im.business.group.bean;

import java.util.List;

public class GroupChatListRepBody {
	public long lastPullTime;
	public boolean hasNextPage;
	public List<GroupInfoBody> collectGroupInfo;
}
