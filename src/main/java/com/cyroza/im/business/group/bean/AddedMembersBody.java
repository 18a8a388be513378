/*
 * Response data holding a GroupMember list with lastPullTime and hasNextPage paging fields.
 */
package com.cyroza.im.business.group.bean;

import java.util.List;

public class AddedMembersBody {

    public long lastPullTime;
    public boolean hasNextPage;
    public List<GroupMember> groupMemberList;
}
