/*
 * Response wrapper holding a list of GroupInfoBody entries under groupList.
 */
package com.cyroza.im.business.group.bean;

import java.util.List;

public class GroupInfoListBody {
    public List<GroupInfoBody> groupList;
}
