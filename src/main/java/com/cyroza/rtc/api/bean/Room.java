package com.cyroza.rtc.api.bean;

import java.io.Serializable;

/**
 * The call's room as the server gives it: its id, IM groups, group type (1 one-to-one) and call
 * type.
 */
public class Room implements Serializable {
    private int id;
    private String groupId;
    private String sGroupId;
    private int groupType;
    private int callType;

    public int getId() {
        return id;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getsGroupId() {
        return sGroupId;
    }

    public int getGroupType() {
        return groupType;
    }

    public int getCallType() {
        return callType;
    }
}
