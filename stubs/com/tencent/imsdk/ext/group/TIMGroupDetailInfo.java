// Stand-in for the IM SDK, which no registry serves: a group's owner and members.
package com.tencent.imsdk.ext.group;

import java.util.LinkedHashSet;
import java.util.Set;

public class TIMGroupDetailInfo {
    private final String groupOwner;
    private final Set<String> members = new LinkedHashSet<>();

    public TIMGroupDetailInfo(String groupOwner) {
        this.groupOwner = groupOwner;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    public Set<String> getMembers() {
        return members;
    }
}
