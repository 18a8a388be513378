package com.cyroza.rtc.model.impl.base;

import java.util.List;

/**
 * A call as the signalling carries it: who calls, the room, the call type (1 video), the IM
 * group, the users invited and the action (1 invite).
 */
public class CallModel {
    public String callId;
    public int roomId;
    public int callType;
    public String groupId;
    public int action;
    public List<String> invitedList;
}
