/*
 * Same fields as ExitedMemberBody: a groupQuitMemberList page with lastPullTime and hasNextPage.
 */
package com.cyroza.im.business.group.bean;

import java.util.List;

public class ExitedMembersBody {

    public long lastPullTime;
    public boolean hasNextPage;
    public List<GroupMember> groupQuitMemberList;
}
