package com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef;

/**
 * An anchor in the room (the streamer or one who links in), with the room, the URL their stream
 * plays from and what they send.
 */
public class AnchorInfo {
    public String userID;
    public String userName;
    public String userAvatar;
    public String roomId;
    public String accelerateURL;
    public boolean isVideo = true;
    public boolean isAudio = true;
}
