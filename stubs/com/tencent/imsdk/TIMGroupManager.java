// Stand-in for the IM SDK, which no registry serves: the groups, kept in this process. The first
// user to join a group owns it.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;

import java.util.HashMap;
import java.util.Map;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();
    private final Map<String, TIMGroupDetailInfo> groups = new HashMap<>();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public synchronized void joinGroup(String groupId, String userId) {
        TIMGroupDetailInfo info = groups.get(groupId);
        if (info == null) {
            info = new TIMGroupDetailInfo(userId);
            groups.put(groupId, info);
        }
        info.getMembers().add(userId);
    }

    /** False when the user is not in the group. */
    public synchronized boolean quitGroup(String groupId, String userId) {
        TIMGroupDetailInfo info = groups.get(groupId);
        return info != null && info.getMembers().remove(userId);
    }

    public synchronized boolean isMember(String groupId, String userId) {
        TIMGroupDetailInfo info = groups.get(groupId);
        return info != null && info.getMembers().contains(userId);
    }

    /** The group, or null when nobody has joined it. */
    public synchronized TIMGroupDetailInfo queryGroupInfo(String groupId) {
        return groups.get(groupId);
    }
}
