/*
 * Response page of groupQuitMemberList entries with lastPullTime and hasNextPage.
 */
package com.cyroza.im.business.group.bean;

import java.util.List;

public class ExitedMemberBody{

    public long lastPullTime;
    public boolean hasNextPage;
    public List<GroupMember> groupQuitMemberList;
}
