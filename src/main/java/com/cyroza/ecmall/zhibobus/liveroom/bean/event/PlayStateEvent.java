/*
 * Play-state event; status takes one of the four static codes (0 error, 1 start, 2 end, 3
 * pre-living), and from defaults to "0".
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.event;

public class PlayStateEvent {
    public static int STATE_START = 1;
    public static int STATE_END = 2;
    public static int STATE_ERROR = 0;
    public static int PRE_LIVING = 3;

    public int status;
    public String from = "0"; // 0:详情页面IJKPlayVideo,1:房间页面IJkLiveRoom,2:弹幕
    public String content;

    private PlayStateEvent(){}

    public PlayStateEvent(int status){
        this.status = status;
    }
}
