package com.cyroza.im.message;

import com.cyroza.im.business.group.bean.GroupInfoBody;

/**
 * Told when a group's info changes: with the new info, or with only the id of the changed group.
 */
public interface GroupInfoUpdateListener {
    void onGroupInfoUpdate(GroupInfoBody groupInfo);

    void onGroupInfoUpdate(String groupId);
}
