package com.cyroza.friend.event;

/**
 * Posted by a new-friend row when its accept button is tapped; the list's view model agrees to the
 * request and then opens the remark page with the row's data.
 */
public class AcceptRequestEvent {
    public long userId;
    public int useType;
    public int relatedUseType;
    public String icon;
    public String nick;
    public String extraInfo;
}
