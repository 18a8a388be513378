package com.cyroza.tuicalling.ui.base;

import com.cyroza.rtc.api.bean.MeetingParams;
import com.cyroza.rtc.model.GMVideoUserInfo;

import java.util.List;

/**
 * What happens to the group call, for its screen: 1 the call was hung up, 2 it ended before it
 * was answered, 3 users were invited (users tells whom), 4 and 5 one user refused or left (params
 * tell which user).
 */
public class TuiCallingEvent {
    public final int eventType;
    public final MeetingParams params;
    public final List<GMVideoUserInfo> users;

    public TuiCallingEvent(int eventType) {
        this(eventType, (MeetingParams) null);
    }

    public TuiCallingEvent(int eventType, MeetingParams params) {
        this.eventType = eventType;
        this.params = params;
        this.users = null;
    }

    public TuiCallingEvent(int eventType, List<GMVideoUserInfo> users) {
        this.eventType = eventType;
        this.params = null;
        this.users = users;
    }
}
